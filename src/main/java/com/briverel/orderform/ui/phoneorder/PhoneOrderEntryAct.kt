/*
 * Activity for phone order entry that only sets its layout and binds a presenter with no requests;
 * initView does nothing.
 */
package com.briverel.orderform.ui.phoneorder

import android.os.Bundle
import com.briverel.base.base.activity.BaseActivity
import com.briverel.orderform.R
import com.briverel.orderform.ui.phoneorder.presenter.IPhoneOrderEntry
import com.briverel.orderform.ui.phoneorder.presenter.PhoneOrderEntryPresenter

class PhoneOrderEntryAct : BaseActivity<PhoneOrderEntryPresenter>(), IPhoneOrderEntry {

    /**
     * The presenter is created and attached to this activity as its view in one step.
     */
    override fun getPresenter(): PhoneOrderEntryPresenter = PhoneOrderEntryPresenter().attachView(this)

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun getLayoutId(): Int = R.layout.act_phone_order_entry

}
