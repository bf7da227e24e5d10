/*
 * Binds each SubsidyEntity into an item_susidy_examine row that shows the plumber's name and
 * phone, the visit service time and the service address. Only a tap on the whole row is reported,
 * to the itemClick callback as the key "0" with the model; nothing in the binding depends on
 * mType.
 */
package com.briverel.my.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import com.briverel.my.entity.SubsidyEntity

/**
 * 补贴审核
 */
class SubsidyExamineAdapter(private val mType: Int, private val itemClick: (String, SubsidyEntity) -> Unit) :
    BaseAdapter<SubsidyEntity>() {
    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.item_susidy_examine;
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: SubsidyEntity?) {

    }

    /**
     * The views are looked up before the model check, so a null model leaves the row's previous
     * texts in place.
     */
    override fun bindData(holder: BaseViewHolder?, position: Int, model: SubsidyEntity?) {
        if (holder == null) return
        val itemContent: LinearLayout = holder.getView(R.id.vItemContent);
        val nameContent: LinearLayout = holder.getView(R.id.vNameContent);
        val nameTitle: TextView = holder.getView(R.id.vNameTitle);
        val name: TextView = holder.getView(R.id.vName);
        val examineState: TextView = holder.getView(R.id.vExamineState);
        val phoneTitle: TextView = holder.getView(R.id.vPhoneTitle);
        val phone: TextView = holder.getView(R.id.vPhone);
        val dateTitle: TextView = holder.getView(R.id.vDateTitle);
        val date: TextView = holder.getView(R.id.vDate);
        val addressTitle: TextView = holder.getView(R.id.vAddressTitle);
        val address: TextView = holder.getView(R.id.vAddress);
        val cancel: TextView = holder.getView(R.id.vCancel);
        val apply: TextView = holder.getView(R.id.vApply);
        if (model == null) return
        name.setText(model.plumberName)
        phone.setText(model.plumberPhone)
        date.setText(model.visitServiceTime)
        address.setText(model.serviceAddr)
        // The listener is replaced on every bind, so a reused row reports its current model.
        itemContent.setOnClickListener {
            //详情
            itemClick.invoke("0", model)
        }
    }

}
