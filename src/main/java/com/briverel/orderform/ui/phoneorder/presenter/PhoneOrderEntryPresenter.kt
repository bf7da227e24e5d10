/*
 * Presenter for phone order entry with no requests of its own.
 */
package com.briverel.orderform.ui.phoneorder.presenter

import com.briverel.base.base.presenter.BasePresenter

class PhoneOrderEntryPresenter : BasePresenter<IPhoneOrderEntry>() {

}
