/*
 * Binds order rows from DiagramEntity. The text fields show service type, person, phone, examine
 * time and address, and a click on the row container hands the entity to itemClick. A status tag
 * image is picked from two status codes. Text and click setup run only for a non-null model, but
 * the tag is set on every bind.
 */
package com.briverel.my.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import com.briverel.my.entity.DiagramEntity

class DiagramAdapter(
    private val mContext: Context,
    private val itemClick: ((DiagramEntity) -> Unit),
) : BaseAdapter<DiagramEntity>() {

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.item_diagram
    }

    override fun bindData(holder: BaseViewHolder?, position: Int, model: DiagramEntity?) {
        holder?.let {
            val vItemContent = it.getView<LinearLayout>(R.id.vItemContent)
            val vTypeName = it.getView<TextView>(R.id.vTypeName)
            val vCustomerName = it.getView<TextView>(R.id.vCustomerName)
            val vPhone = it.getView<TextView>(R.id.vPhone)
            val vDate = it.getView<TextView>(R.id.vDate)
            val vAddress = it.getView<TextView>(R.id.vAddress)
            val vIvTagOther = it.getView<ImageView>(R.id.vIvTagOther)

            model?.let { entity ->
                vTypeName.text = entity.orderServiceTypeName

                vCustomerName.text = entity.orderPerson

                vPhone.text = entity.orderPersonPhone

                vDate.text = entity.examineTime

                vAddress.text = entity.serviceAddr


                vItemContent.setOnClickListener {
                    itemClick.invoke(entity)
                }
            }

            // Both statuses become null when model is null, so only the else branch can match and
            // the tag falls back to ic_order_ycjs.
            val orderStatus = model?.orderStatus
            val orderFinishStatus = model?.orderFinishStatus

            // Branches are tested in order, and orderStatus wins. For orderStatus 5 with
            // orderFinishStatus 1 the tag is order_shz_hg, not ic_order_hg. The finish status
            // decides only when orderStatus is not 4, 12 or 5.
            when {
                orderStatus == 4 ||orderStatus == 12 -> {
                    vIvTagOther.setImageResource(R.drawable.order_fwz_hg)
                }
                orderStatus == 5 -> {
                    vIvTagOther.setImageResource(R.drawable.order_shz_hg)
                }
                orderFinishStatus == 1 -> {
                    vIvTagOther.setImageResource(R.drawable.ic_order_hg)
                }
                orderFinishStatus == 13 -> {
                    vIvTagOther.setImageResource(R.drawable.ic_order_bhg)
                }
                else -> {
                    vIvTagOther.setImageResource(R.drawable.ic_order_ycjs)
                }
            }
        }
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: DiagramEntity?) {

    }

}
