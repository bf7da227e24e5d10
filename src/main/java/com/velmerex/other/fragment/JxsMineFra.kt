/*
 * Shows a profile page built from three adapters stacked in one list: a header and two
 * JxsMineAdapter sections, created with 1 and 2. request loads the user's info only when
 * CommonApp.user is set, and it runs on start, on pull-to-refresh and on resume when the header's
 * isEnterSetup flag is set. Each userInfo result rebinds the header and the first section and
 * re-registers the header click that calls signIn. onComplete stops the refresh spinner.
 */
package com.velmerex.other.fragment

import android.os.Bundle

import com.prisavel.base.base.fragment.BaseFragment
import com.velmerex.other.R
import com.velmerex.other.adapter.JxsMineAdapter
import com.velmerex.other.adapter.JxsMineTopAdapter
import com.velmerex.other.databinding.FraJxsMineBinding
import com.velmerex.other.viewmodel.JxsMineVM
import com.briverel.base.utils.BaseUtils

import briverel.common.ui.application.CommonApp

class JxsMineFra : BaseFragment<FraJxsMineBinding, JxsMineVM>() {
    private val mJxsMineTopAdapter by lazy {
        JxsMineTopAdapter(mContext)
    }

    private val mJxsMineAdapter1 by lazy {
        JxsMineAdapter(mContext, 1)
    }

    private val mJxsMineAdapter2 by lazy {
        JxsMineAdapter(mContext, 2)
    }

    override fun initView(savedInstanceState: Bundle?) {
        BaseUtils.setBgColor(vStatusBarView, R.color.cl_005B4E)
        getBinding()?.run {
            vRefresh.setColorSchemeResources(
                R.color.cl_005B4E,
                R.color.cl_7FADA6,
                R.color.cl_00B87A,
                R.color.cl_EDF3F3
            )
            vRefresh.setOnRefreshListener {
                vRefresh.isRefreshing = true
                request()
            }
            vRvContent.run {
                addAdapter(mJxsMineTopAdapter)
                // The order of addAdapter sets the order of the sections, and setAdapter is called
                // once all three are added.
                addAdapter(mJxsMineAdapter1)
                addAdapter(mJxsMineAdapter2)
                setAdapter()
            }
        }
        request()
    }

    override fun request() {
        getBinding()?.run {
            // With no user, no request is made, so the spinner is stopped here directly.
            if (CommonApp.user == null) {
                vRefresh.isRefreshing = false
            } else {
                mViewModel?.getUserInfoData()
            }
        }
    }

     override fun onResume() {
         super.onResume()
         // The reload happens once, and clearing the flag stops later resumes from reloading.
         if (mJxsMineTopAdapter.isEnterSetup) {
             request()
             mJxsMineTopAdapter.isEnterSetup = false
         }
     }

    override fun initObserve() {
        liveDataObserve(mViewModel?.signInInfo) {

        }

        liveDataObserve(mViewModel?.userInfo) {
            // The click handler is set again on every emission; it calls show and then signIn.
            mJxsMineTopAdapter.setItemClick {
                show()
                mViewModel?.signIn()
            }
            mJxsMineTopAdapter.updateItem(it)
            // Only the first section gets the user; the second is not updated here.
            mJxsMineAdapter1.setUser(it)
        }
    }

    override fun onComplete() {
        getBinding()?.vRefresh?.isRefreshing = false
    }

    override fun isUseStatus(): Boolean {
        return true
    }
}
