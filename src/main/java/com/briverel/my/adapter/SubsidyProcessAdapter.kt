/*
 * Draws a vertical timeline of SubsidyProcessEntity steps, one row per step. The row's position
 * sets its connector lines, side bar and icon. After that, each text field is shown only when
 * StringUtils.isValue accepts its value, and the status label and description colours come from
 * the descColor code. The constructor's context and click callback are not used in the binding.
 */
package com.briverel.my.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import com.briverel.my.entity.SubsidyProcessEntity

import briverel.common.utils.CommonUtils
import briverel.common.utils.StringUtils

class SubsidyProcessAdapter(private val mContext: Context, private val itemClick: (SubsidyProcessEntity) -> Unit) : BaseAdapter<SubsidyProcessEntity>() {
    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.item_subsidy_process;
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: SubsidyProcessEntity?) {

    }

    /**
     * The row views are looked up before the model check, and a null model leaves the row as it
     * was last bound.
     */
    override fun bindData(holder: BaseViewHolder?, position: Int, model: SubsidyProcessEntity?) {
        if (holder == null) return
        var lineTop: View = holder.getView(R.id.vLineTop);
        var bar: View = holder.getView(R.id.vBar);
        var lineBottom: View = holder.getView(R.id.vLineBottom);
        var processIcon: ImageView = holder.getView(R.id.vProcessIcon);
        var processTitle: TextView = holder.getView(R.id.vProcessTitle);
        var processName: TextView = holder.getView(R.id.vProcessName);
        var processContent: TextView = holder.getView(R.id.vProcessContent);
        var processDate: TextView = holder.getView(R.id.vProcessDate);

        if (model == null) return
        // The when branches are checked in order, so with a single item, where itemCount - 1 is
        // also 0, the row gets the first-row style.
        when (position) {
            // The first row hides its top line but keeps the space, shows the bar and uses the
            // distinct last-process icon.
            0 -> {
                lineTop.visibility = View.INVISIBLE
                lineBottom.visibility = View.VISIBLE
                bar.visibility = View.VISIBLE
                processIcon.setImageResource(R.drawable.ic_process_last)
            }
            // The last row hides its bottom line so the timeline ends there; rows in between show
            // both lines.
            this.itemCount - 1 -> {
                lineTop.visibility = View.VISIBLE
                lineBottom.visibility = View.INVISIBLE
                bar.visibility = View.GONE
                processIcon.setImageResource(R.drawable.shape_process)
            }
            else -> {
                lineTop.visibility = View.VISIBLE
                lineBottom.visibility = View.VISIBLE
                bar.visibility = View.GONE
                processIcon.setImageResource(R.drawable.shape_process)
            }
        }
        // The status label is shown only when buttonName passes isValue; otherwise it is removed
        // from the layout.
        if (StringUtils.isValue(model.buttonName)) {
            processTitle.visibility = View.VISIBLE
            processTitle.text = model.buttonName
        } else {
            processTitle.visibility = View.GONE
        }
        // The description colour is reset to grey on every bind because only code "2" overrides
        // it, so a reused row cannot keep the red.
        processName.setTextColor(CommonUtils.getColor(R.color.cl_9BA0AA))
        // For descColor, "1" gives white text on green, "2" gives white on red plus a red
        // description, "3" gives dark text on grey, and any other value, null included, gives grey
        // text on white.
        when (model.descColor) {
            "1" -> {
                processTitle.setTextColor(CommonUtils.getColor(R.color.white))
                processTitle.setBackgroundResource(R.drawable.ic_bg_green)
            }
            "2" -> {
                processTitle.setTextColor(CommonUtils.getColor(R.color.white))
                processTitle.setBackgroundResource(R.drawable.ic_bg_red)
                processName.setTextColor(CommonUtils.getColor(R.color.cl_FF4600))
            }
            "3" -> {
                processTitle.setTextColor(CommonUtils.getColor(R.color.cl_111928))
                processTitle.setBackgroundResource(R.drawable.ic_bg_gray)
            }
            else -> {
                processTitle.setTextColor(CommonUtils.getColor(R.color.cl_9BA0AA))
                processTitle.setBackgroundColor(CommonUtils.getColor(R.color.white))
            }
        }

        // The description, title and creation time follow the same rule as the label: shown with
        // the value or removed when isValue rejects it.
        if (StringUtils.isValue(model.desc)) {
            processName.visibility = View.VISIBLE
            processName.text = model.desc
        } else {
            processName.visibility = View.GONE
        }
        if (StringUtils.isValue(model.title)) {
            processContent.visibility = View.VISIBLE
            processContent.text = model.title
        } else {
            processContent.visibility = View.GONE
        }
        if (StringUtils.isValue(model.createTime)) {
            processDate.visibility = View.VISIBLE
            processDate.text = model.createTime
        } else {
            processDate.visibility = View.GONE
        }
    }
}
