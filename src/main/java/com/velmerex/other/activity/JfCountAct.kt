/*
 * Shows score statistics in a list. initView attaches the adapter, sets the load layout and calls
 * request, which asks the view model for scores. initObserve passes each value emitted by
 * getScoreInfo to the adapter's setData.
 */
package com.velmerex.other.activity

import android.app.Activity
import android.os.Bundle

import com.prisavel.base.base.activity.BaseActivity
import com.velmerex.other.adapter.JfCountAdapter
import com.velmerex.other.databinding.ActJfCountBinding
import com.velmerex.other.viewmodel.JfDetailItemVM

import org.jetbrains.anko.internals.AnkoInternals

/**
 * 积分统计
 */
class JfCountAct : BaseActivity<ActJfCountBinding, JfDetailItemVM>() {

    companion object{
        fun start(act: Activity?){
            // A null activity is ignored silently.
            if (act != null) {
                AnkoInternals.internalStartActivity(act, JfCountAct::class.java, arrayOf())
            }
        }
    }

    private val mJfCountAdapter: JfCountAdapter by lazy {
        JfCountAdapter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("积分统计")

        binding?.let {
            it.vRvContent.adapter = mJfCountAdapter
        }

        // The load layout is set up before the first request, so the loading state is in place
        // while the scores are fetched.
        setUiLoadLayout()

        request()
    }

    override fun request() {
        mViewModel?.getScore()
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.getScoreInfo) {
            mJfCountAdapter.setData(it)
        }
    }
}
