/*
 * Draws the dialog's tab strip, one tab per AreaModel showing its name. The isSelected flag, set
 * by the dialog, decides how the last tab looks. While a level is still open, the last tab shows
 * the rly_sel view instead of its text. Once a leaf is picked, every tab shows its text.
 */
package briverel.common.widget.addrsel

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils

import briverel.common.R

class AreaTabAdapter : BaseAdapter<AreaModel>() {
    /**
     * bindData reads this for each row, so a change shows only after the rows are bound again.
     */
    var isSelected:Boolean = false
    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_addr_tab

    override fun bindData(holder: BaseViewHolder, position: Int, model: AreaModel) {
        val tvContent = holder.getView<TextView>(R.id.tv_content)
        val rlySel = holder.getView<RelativeLayout>(R.id.rly_sel)

        tvContent.text = model.name
        if (isSelected) {
            BaseUtils.setVisible(rlySel, -1)
            BaseUtils.setVisible(tvContent, 1)
        } else {
            if (position == itemCount - 1) {
                BaseUtils.setVisible(rlySel, 1)
                BaseUtils.setVisible(tvContent, -1)
            } else {
                BaseUtils.setVisible(rlySel, -1)
                BaseUtils.setVisible(tvContent, 1)
            }
        }
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: AreaModel?) {

    }

}
