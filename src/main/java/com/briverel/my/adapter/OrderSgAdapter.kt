/*
 * Binds each order into a list row, showing a status icon, a date with a title chosen by whether
 * the order has finished, and the service type, contact name, phone and address. Tapping a row
 * navigates by service type. Type 3 goes through RouterHelper.buildWaterproofDet with the id and
 * 3. Every other type opens OrderInfoActivity with the id. Views are looked up from the holder on
 * every bind, and the row is filled entirely from the model.
 */
package com.briverel.my.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import com.briverel.my.activity.OrderInfoActivity
import com.briverel.my.entity.OrderSgModel

import org.jetbrains.anko.startActivity

import briverel.common.helper.router.RouterHelper

/**
 * ctx is the activity that both click paths navigate from.
 */
class OrderSgAdapter(val ctx: Activity) : BaseAdapter<OrderSgModel>() {

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_order_sg

    override fun bindData(holder: BaseViewHolder, position: Int, model: OrderSgModel) {
        // Each lookup casts with as, so an id that refers to a different widget type in the layout
        // throws ClassCastException here.
        val tvTypeName: TextView = holder.getView(R.id.vTypeName) as TextView
        val tvName: TextView = holder.getView(R.id.vName) as TextView
        val tvPhone: TextView = holder.getView(R.id.vPhone) as TextView
        val tvDateTitle = holder.getView(R.id.vDateTitle) as TextView
        val tvDate: TextView = holder.getView(R.id.vDate) as TextView
        val tvAddress: TextView = holder.getView(R.id.vAddress) as TextView
        val ivState = holder.getView(R.id.vState) as ImageView
        // order status -> state icon; status 0 sets no icon
        when (model.status) {
            // Any status outside 0..7 leaves the image untouched, so the view keeps whatever
            // image it already holds.
            0 -> {
                // Clearing the drawable keeps a recycled row from showing the icon of the order it
                // held before.
                ivState.setImageDrawable(null)
            }
            1 -> {
                ivState.setImageResource(R.drawable.ic_sending)
            }
            2 -> {
                ivState.setImageResource(R.drawable.ic_serviceing)
            }
            3 -> {
                ivState.setImageResource(R.drawable.ic_s_comment)
            }
            4 -> {
                ivState.setImageResource(R.drawable.ic_stoping)
            }
            5 -> {
                ivState.setImageResource(R.drawable.ic_s_stop)
            }
            6 -> {
                ivState.setImageResource(R.drawable.ic_s_cancel)
            }
            7 -> {
                ivState.setImageResource(R.drawable.ic_s_finish)
            }
        }
        // A null or empty finishTime counts as unfinished, so the row falls back to
        // orderServiceTime under the other title.
        if (model.finishTime.isNullOrEmpty()) {
            tvDateTitle.text = "预约时间："
            tvDate.text = model.orderServiceTime
        } else {
            tvDateTitle.text = "完成时间："
            tvDate.text = model.finishTime
        }
        tvTypeName.text = model.orderServiceTypeName
        tvName.text = model.orderPersonName
        tvPhone.text = model.orderPersonPhone
        tvAddress.text = model.customerAddr
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: OrderSgModel) {
        // Only service type 3 takes the router path, and the literal 3 is passed along with the
        // id.
        when (model.orderServiceType) {
            3 -> {
                RouterHelper.buildWaterproofDet(ctx, model.id, 3)
            }
            else -> {
                // Anko builds the intent and puts model.id in it as an extra under the key "id".
                ctx.startActivity<OrderInfoActivity>("id" to model.id)

            }
        }
    }
}
