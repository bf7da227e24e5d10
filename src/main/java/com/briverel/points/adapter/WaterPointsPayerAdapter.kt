/*
 * Binds one list row per payer, showing the payer's name and current score. It also shows a
 * warning about points that expire at year end, and only when such points exist. The warning text
 * is built with TextSpan so that the expiring amount is drawn in red inside the sentence.
 */
package com.briverel.points.adapter

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.briverel.points.R
import com.briverel.points.databinding.AdapterWaterPointsPayerBinding
import com.briverel.points.model.WaterPointsPayerModel
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.widget.textview.TextSpan

class WaterPointsPayerAdapter(val ctx: FragmentActivity) : BindingAdapter<AdapterWaterPointsPayerBinding, WaterPointsPayerModel>() {

    override fun onCreateViewBinding(parent: ViewGroup): AdapterWaterPointsPayerBinding {
        return inflateBinding(AdapterWaterPointsPayerBinding::inflate,parent)
    }

    override fun bindData(
        holder: BindingVH<AdapterWaterPointsPayerBinding>,
        position: Int,
        model: WaterPointsPayerModel
    ) {
        holder.binding?.let {
            it.payerName.text = model.payerName
            it.nowScore.text = "${model.nowScore}积分"
            //过期积分提醒
            if ((model.expiredScoreYear ?: 0.0) == 0.0) {
                it.vWidgetPrompt.gone()
            } else {
                it.vWidgetPrompt.visible()
                // setTextSpanColor looks for the same formatted number inside the full sentence.
                // The sentence and the search text must therefore be built from the same
                // expression. With 12.5, "12.5" inside "您有12.5积分…" is drawn in R.color.cl_E01616.
                TextSpan(
                    it.vTvPrompt,
                    "您有" + "${model.expiredScoreYear ?: 0}积分年底过期失效，请尽快使用！"
                ).setTextSpanColor("${model.expiredScoreYear ?: 0}", R.color.cl_E01616).text()
            }
        }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: WaterPointsPayerModel?) {

    }
}
