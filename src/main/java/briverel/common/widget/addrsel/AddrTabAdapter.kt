/*
 * Binds the address tabs. Each row shows its name in tv_content, and while no final level is
 * chosen, the last row gets the setVisible values for tv_content and rly_sel swapped.
 */
package briverel.common.widget.addrsel

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import briverel.common.R

class AddrTabAdapter : BaseAdapter<AddrModel>() {

    /**
     * Set by the dialog once a final level is chosen. When true, every row gets the same
     * setVisible pair and the last row is no longer treated differently.
     */
    var isSelected: Boolean = false
    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_addr_tab
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: AddrModel) {
        val tvContent = holder.getView<TextView>(R.id.tv_content)
        val rlySel = holder.getView<RelativeLayout>(R.id.rly_sel)
        tvContent.text = model.name
        if (isSelected) {
            BaseUtils.setVisible(rlySel, -1)
            BaseUtils.setVisible(tvContent, 1)
        } else {
            // Only the last row, the open level, gets the swapped values.
            if (position == itemCount - 1) {
                BaseUtils.setVisible(rlySel, 1)
                BaseUtils.setVisible(tvContent, -1)
            } else {
                BaseUtils.setVisible(rlySel, -1)
                BaseUtils.setVisible(tvContent, 1)
            }
        }
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: AddrModel) {
    }
}
