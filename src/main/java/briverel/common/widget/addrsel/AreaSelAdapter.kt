/*
 * Shows one AreaModel per row. Rows whose selected flag is 1 get a different text color and a
 * visible icon. The dialog flips that flag on the third level and refreshes the whole list.
 */
package briverel.common.widget.addrsel

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils

import briverel.common.R

class AreaSelAdapter : BaseAdapter<AreaModel>() {
    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_addrsel
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: AreaModel) {
        val tvContent = holder.getView<TextView>(R.id.tv_content)
        val iv = holder.getView<ImageView>(R.id.iv_selected)
        tvContent?.text = model.name
        // Both branches set the color and the visibility, so a reused row never keeps the look of
        // the model it showed before.
        if (model.selected == 1) {
            tvContent?.let {
                BaseUtils.setTvColor(it, R.color.cl_005B4E)
            }
            iv?.let {
                BaseUtils.setVisible(it, 1)
            }
        } else {
            tvContent?.let {
                BaseUtils.setTvColor(it, R.color.cl_addr)
            }
            iv?.let {
                BaseUtils.setVisible(it, -1)
            }
        }
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: AreaModel?) {

    }
}
