/*
 * Shows a payer's current score against its limit as a percentage and an animated progress bar,
 * and fills a two-column grid with the same statistics. initView sets up the list and calls
 * request, which asks PointsEntryVM for statistics by payerInfoId. Each LiveData emission then
 * updates the texts, the bar and the adapter together.
 */
package com.briverel.points.activity

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.prisavel.base.base.activity.BaseActivity
import com.briverel.points.adapter.PointsCountAdapter
import com.briverel.points.databinding.ActPointsCountBinding
import com.briverel.points.viewmodel.PointsEntryVM
import org.jetbrains.anko.internals.AnkoInternals
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.removeTrailingZeros

/**
 *  描述：积分统计
 *
 */
class PointsCountAct : BaseActivity<ActPointsCountBinding, PointsEntryVM>() {

    private val payerInfoId by lazy { getStringExtra("payerInfoId") }
    private val mPointsCountAdapter by lazy { PointsCountAdapter(this) }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("积分统计")
        binding?.apply {
            vRvContent.layoutManager = GridLayoutManager(activity, 2)
            vRvContent.adapter = mPointsCountAdapter
        }
        setUiLoadLayout()
        request()
    }

    override fun request() {
        mViewModel?.getPayerStatistics(payerInfoId)
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.payerStatisticsListLiveData) {
            // Progress treats 10000 as a full bar, giving two decimal places of percent. For
            // example, nowScore 25 and scoreLimit 200 give 25/200*10000 = 1250, and 1250/100 =
            // 12.5 is shown as 12.5 plus "%".
            var percentage = "0%"
            var progress = 10000
            binding?.apply {
                nowScore.text = it?.nowScore
                scoreLimit.text = it?.scoreLimit
                // A missing, unparsable or zero limit shows 0% with an empty bar, and the code
                // never divides by zero.
                if ((it?.scoreLimit?.toDoubleOrNull() ?: 0.0) == 0.0) {
                    percentage = "0%"
                    progress = 0
                } else {
                    if ((it?.nowScore?.toDoubleOrNull() ?: 0.0)
                        > (it?.scoreLimit?.toDoubleOrNull() ?: 0.0)
                    ) {
                        // Progress keeps its starting 10000 here, so an over-limit score shows a
                        // full bar. An equal score takes the else branch and also reaches 10000.
                        percentage = "100%"
                    } else {
                        // toInt truncates, so a score one third of the limit gives 3333 and
                        // 33.33%.
                        val mHolderSchedu = ((it?.nowScore?.toDoubleOrNull() ?: 0.0)
                            .div((it?.scoreLimit?.toDoubleOrNull() ?: 0.0)) * 10000).toInt()
                        progress = mHolderSchedu
                        percentage = (mHolderSchedu / 100f).removeTrailingZeros() + "%"
                    }
                }
                this.percentage.text = percentage//进度

                vProgressBar.setProgressWithAnimation(progress, 1000)
            }
            // The adapter receives the whole response, even when it is null.
            mPointsCountAdapter.notifyData(it)
        }
    }

    companion object {
        fun start(act: Activity) {
            AnkoInternals.internalStartActivity(act, PointsCountAct::class.java, arrayOf<Pair<String, Any?>>())
        }
    }

}
