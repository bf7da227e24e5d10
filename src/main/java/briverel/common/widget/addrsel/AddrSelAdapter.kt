/*
 * Binds each region entry to a row showing its name, and styles the text color and check icon by
 * the entry's selected flag. The click override does nothing.
 */
package briverel.common.widget.addrsel

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils

import briverel.common.R

class AddrSelAdapter  : BaseAdapter<AddrModel>(){
    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_addrsel

    override fun bindData(holder: BaseViewHolder, position: Int, model: AddrModel) {
        val vTv     = holder.getView(R.id.tv_content) as TextView;
        val vSel    = holder.getView(R.id.iv_selected) as ImageView;
        vTv.text = model.name;
        // Only the value 1 counts as ticked, matching the dialog's toggle between 0 and 1. Any
        // other value gets the plain color.
        if(model.selected == 1){
            BaseUtils.setTvColor(vTv,R.color.cl_005B4E);
            BaseUtils.setVisible(vSel, 1);
        }else{
            BaseUtils.setTvColor(vTv,R.color.cl_addr);
            BaseUtils.setVisible(vSel, -1);
        }
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: AddrModel) {
    }
}
