/*
 * Binds a label row that joins title and content text, beside a color swatch whose fill comes from
 * the model's color resource.
 */
package briverel.common.ui.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.alibaba.vlayout.base.BaseViewHolder
import com.prisavel.base.base.adapter.BaseAdapter
import com.briverel.base.utils.BaseUtils
import com.prisavel.base.widget.shape.view.ShapeView
import briverel.common.R
import briverel.common.model.ItemModel

class StaticTotalAdapter(val ctx: Activity) : BaseAdapter<ItemModel>() {

    override fun bindData(holder: BaseViewHolder, position: Int, model: ItemModel) {
        val vTvContent = holder.getView<TextView>(R.id.vTvContent)
        val vColor = holder.getView<ShapeView>(R.id.vColor)
        // String templates print a null title or content as the text null.
        vTvContent.text = "${model.title}：${model.content}"
        // resource must be non-null, or the !! throws NullPointerException.
        vColor.shapeDrawableBuilder.setSolidColor(BaseUtils.getColor(model.resource!!)).intoBackground()
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_static_total
    }

    override fun onItemClickListener(itemView: View, position: Int, model: ItemModel) {
    }
}
