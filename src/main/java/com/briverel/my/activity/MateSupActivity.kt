/*
 * Fills a fixed-title screen with a name and phone number taken from intent extras, and lets the
 * user call that number. initView sets the title, then initData copies both extras into their text
 * views and wires vCall. onClick passes the phone to PhoneUtils.call. No presenter request is
 * made, and every IMateView callback here is empty.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.view.View

import com.briverel.base.base.activity.BaseActivity
import com.briverel.my.R
import com.briverel.my.entity.MateEntity
import com.briverel.my.entity.SupMateEntity
import com.briverel.my.presenter.MatePresenter
import com.briverel.my.view.IMateView

import kotlinx.android.synthetic.main.activity_mate_sup.*

import briverel.common.utils.PhoneUtils

class MateSupActivity : BaseActivity<MatePresenter>(), IMateView, View.OnClickListener {
    companion object {
        const val TYPE = "type"
        const val ID = "id"
        const val USER = "user"
        const val NAME = "name"
        const val PHONE = "phone"
    }

    private val mId by lazy { intent.getStringExtra(ID) }
    private val mType by lazy { intent.getIntExtra(TYPE, 0) }
    /**
     * Either extra may be missing, and a null name or phone leaves its text view empty.
     */
    private val mName: String? by lazy { intent.getStringExtra(NAME) }
    private val mPhone: String? by lazy { intent.getStringExtra(PHONE) }

    override fun getPresenter(): MatePresenter {
        return MatePresenter().attachView(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_mate_sup

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("我的会长")
        initData()
    }

    private fun initData() {
        vName.text = mName
        vPhoneNumber.text = mPhone

        vCall.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            vCall -> {
                // The run block is skipped when no phone extra was given, so PhoneUtils.call never
                // receives null.
                mPhone?.run { PhoneUtils.call(this@MateSupActivity, this) }
            }
        }
    }

    override fun onMateSearchFailData(code: Int, msg: String?) {
    }

    override fun onMateSearchData(result: MateEntity?) {
    }

    override fun onMateAddData(result: String?) {
    }

    override fun onMateDeleteData(result: String?) {
    }

    override fun onMateData(result: SupMateEntity?) {
    }

    override fun onMateRemarkData(result: String?) {
    }
}
