/*
 * Binds points history records and labels each one as an exchange or a write-off, with a status
 * text and color, the amount and the creation time. Because rows are recycled, the first bind
 * saves the status view's layout color in its tag. Later binds use it to undo colors that were set
 * for write-off rows.
 */
package com.velmerex.other.adapter

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.utils.BaseUtils
import com.velmerex.other.R
import com.velmerex.other.databinding.AdapterJfDetailItemBinding
import com.velmerex.other.model.JfDetailModel

class JfDetailItemAdapter(val type: Int) :
    BindingAdapter<AdapterJfDetailItemBinding, JfDetailModel>() {
    override fun onCreateViewBinding(parent: ViewGroup): AdapterJfDetailItemBinding {
        return inflateBinding(AdapterJfDetailItemBinding::inflate, parent)
    }

    override fun bindData(
        holder: BindingVH<AdapterJfDetailItemBinding>,
        position: Int,
        model: JfDetailModel
    ) {
        holder.binding?.run {

            // Keep the layout's original text color so exchange rows can restore it.
            if (vTvFun.tag == null) vTvFun.tag = vTvFun.textColors

            // type 5 is a points exchange, everything else is a write-off
            when (model.type) {
                5 -> {
                    vTvType.text = "积分兑换"
                    vTvFun.text = "${model.realname}(${model.mobile})"
                    // The tag is set a few lines above before this cast is reached, so it holds
                    // the layout's ColorStateList.
                    vTvFun.setTextColor(vTvFun.tag as ColorStateList)
                }
                else -> {
                    vTvType.text = "核销"
                    // Statuses other than 1, 2 or 3 set neither text nor color, so the view keeps
                    // whatever its previous bind left.
                    when (model.status) {
                        1->{
                            vTvFun.text = "审核中"
                            BaseUtils.setTvColor(vTvFun, R.color.cl_9BA0AA)
                        }
                        2->{
                            vTvFun.text = "已发放"
                            BaseUtils.setTvColor(vTvFun, R.color.cl_005B4E)
                        }
                        3->{
                            vTvFun.text = "被退回"
                            BaseUtils.setTvColor(vTvFun, R.color.cl_D01313)
                        }
                    }

                }
            }

            // A missing amount prints as two dashes; for example, money 120 gives "120" followed
            // by the unit suffix.
            vTvMoney.text = "${model.money ?: "--"}分"

            vTvTime.text = model.createTime
        }

    }

    override fun onItemClickListener(itemView: View, pos: Int, model: JfDetailModel?) {
    }
}
