/*
 * Lists points entries for a payer, using an editable layout for itemType 3 rows while isEdit is
 * on and a read-only layout for every other row. getItemViewType maps those editable rows to view
 * type 10, and inflaterItemLayout and bindData both check for that value, so the three must agree.
 * In the editable row, typed text is written straight back into the model, and score changes are
 * also passed to onChange. isEmpty then checks that row before the data is used.
 */
package briverel.common.ui.adapter

import android.view.View
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils

import briverel.common.R
import briverel.common.ui.model.PayerPointsModel
import briverel.common.widget.common.InputWidget

class PayerPointsAdapter : BaseAdapter<PayerPointsModel>() {

    /**
     * Read in getItemViewType, so a change only applies to rows bound afterwards; setEdit itself
     * does not redraw.
     */
    private var isEdit = true
    fun setEdit(isEdit: Boolean) {
        this.isEdit = isEdit
    }

    override fun getItemViewType(position: Int): Int {
        val model = datas[position]
        return when (model.itemType) {
            3 -> if (isEdit) 10 else super.getItemViewType(position)
            else -> super.getItemViewType(position)
        }
    }

    private var onChange: ((String) -> Unit)? = null
    fun setChange(onChange: ((String) -> Unit)? = null) {
        this.onChange = onChange
    }

    /**
     * Only the first itemType 3 row is checked. It returns true and shows a prompt when the remark
     * is missing, otherwise when the score is missing. A list with no such row returns false.
     */
    fun isEmpty(): Boolean {
        datas.firstOrNull { it.itemType == 3 }?.run {
            if (remark.isNullOrEmpty()) {
                ToastUtils.showToast("请输入积分说明")
                return@isEmpty true
            }
            if (itemScore.isNullOrEmpty()) {
                ToastUtils.showToast("请输入分值")
                return@isEmpty true
            }
        }
        return false
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return if (viewType == 10) R.layout.adapter_payer_points_1 else R.layout.adapter_payer_points
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: PayerPointsModel) {
        if (holder.itemViewType == 10) {
            val widgetRemark = holder.getView(R.id.vWidgetRemark) as InputWidget
            val widgetScore = holder.getView(R.id.vWidgetScore) as InputWidget
            widgetRemark.setContent(model.remark)
            widgetScore.setContent(model.itemScore)
            // Listeners are set again on every bind and write into the model bound at that moment.
            widgetRemark.setTextChange {
                model.remark = it
            }
            widgetScore.setTextChange {
                model.itemScore = it
                onChange?.invoke(model.itemScore!!)
            }
        } else {
            val itemName = holder.getView(R.id.itemName) as TextView
            val itemScore = holder.getView(R.id.itemScore) as TextView
            val remark = holder.getView(R.id.remark) as TextView
            itemName.text = model.itemName
            itemScore.text = model.itemScore
            remark.text = model.remark
            when (model.itemType) {
                4 -> {
                    // A missing or non-numeric score counts as 0.0, so "5" gets the first color
                    // while "0", "-2" or null get the second.
                    val toDoubleOrNull = model.itemScore?.toDoubleOrNull() ?: 0.0
                    if (toDoubleOrNull > 0)
                        BaseUtils.setTvColor(itemScore, R.color.cl_E6A23C)
                    else BaseUtils.setTvColor(itemScore, R.color.cl_E01616)
                }
                else -> {
                    BaseUtils.setTvColor(itemScore, R.color.cl_1F2736)
                }
            }
        }
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: PayerPointsModel) {

    }

}
