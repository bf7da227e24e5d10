/*
 * Opens the appointment-detail screen: a layout with a titled header, backed by a presenter that
 * adds no behaviour. startAct launches it with a bare intent carrying no extras, and getPresenter
 * attaches a fresh ServicePresenter to this activity.
 */
package com.briverel.order.ui.detail

import android.content.Intent
import android.os.Bundle

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.order.R
import com.briverel.order.ui.detail.presenter.IService
import com.briverel.order.ui.detail.presenter.ServicePresenter

class ServiceDetAct : BaseActivity<ServicePresenter>(), IService {

    companion object {
        fun startAct(act: AbsActivity) {
            val intent = Intent(act, ServiceDetAct::class.java)
            act.startActivity(intent)
        }
    }

    override fun getPresenter(): ServicePresenter =
        ServicePresenter().attachView(this)
    override fun getLayoutId(): Int = R.layout.act_service_det

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("预约详情")
    }
}
