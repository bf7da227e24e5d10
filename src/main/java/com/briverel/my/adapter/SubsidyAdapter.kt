/*
 * Binds each SubsidyEntity into an item_susidy row, taking labels, data fields and button texts
 * from the mType fixed at construction, so every row in one list takes the same branch. Types 0
 * and 4 show the booking person's details, and the other types show the subsidy person's. Taps on
 * the row, the cancel button and the apply button all go to the single itemClick callback as
 * "detail", "cancel" or "apply" with the model, and the caller decides what each key means.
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
 * 补贴
 */
class SubsidyAdapter(private val mType: Int, private val itemClick: (String, SubsidyEntity) -> Unit) :
    BaseAdapter<SubsidyEntity>() {

    /**
     * The base adapter inflates this one layout for every view type.
     */
    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.item_susidy;
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: SubsidyEntity?) {

    }

    /**
     * All views are looked up before the null check, so a null holder or model returns with the
     * row left as it was last bound.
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
        // Types 0 and 4 set the same titles and fields and differ only in the texts of the two
        // buttons.
        if (mType == 0) {
            nameTitle.setText("预约人:")
            phoneTitle.setText("联系方式:")
            dateTitle.setText("完成时间:")
            cancel.setText("无补贴")
            apply.setText("补贴申请")
            name.setText(model.orderPersonName)
            phone.setText(model.orderPersonPhone)
            date.setText(model.examineTime)
        } else if (mType == 4) {
            nameTitle.setText("预约人:")
            phoneTitle.setText("联系方式:")
            dateTitle.setText("完成时间:")
            cancel.setText("查看详情")
            apply.setText("撤回无补贴")
            name.setText(model.orderPersonName)
            phone.setText(model.orderPersonPhone)
            date.setText(model.examineTime)
        } else {
            nameTitle.setText("补贴人姓名:")
            phoneTitle.setText("补贴人电话:")
            name.setText(model.subsidyName)
            phone.setText(model.subsidyPhone)
            when (mType) {
                1 -> {//审核中
                    examineState.visibility = View.VISIBLE
                    examineState.text = model.reviewStatusInfo
                    dateTitle.setText("申请时间:")
                    date.setText(model.applyTime)
                    cancel.visibility = View.GONE
                    // The flag is compared as a string, so only exactly "0" hides the button; any
                    // other value, null included, shows the withdraw button.
                    if (model.canCancelApply == "0") {
                        apply.visibility = View.GONE
                    } else {
                        apply.visibility = View.VISIBLE
                        apply.setText("撤回补贴申请")
                    }
                }
                // Type 2 changes only texts and leaves both buttons at their layout visibility.
                2 -> {//已驳回
                    dateTitle.setText("驳回时间:")
                    date.setText(model.reviewTime)
                    apply.setText("重新申请")
                    cancel.setText("撤回补贴申请")
                }
                3 -> {//完成
                    dateTitle.setText("发放时间:")
                    date.setText(model.reviewTime)
                    apply.visibility = View.GONE
                    cancel.setText("查看详情")
                }
            }
        }
        address.setText(model.serviceAddr)
        // Listeners are set again on every bind, replacing those of a reused row, so each tap
        // reports the model now shown.
        itemContent.setOnClickListener {
            //详情
            itemClick.invoke("detail", model)
        }
        // The key does not follow the label: in type 3 this button shows the details text but
        // still reports "cancel".
        cancel.setOnClickListener {
            //取消
            itemClick.invoke("cancel", model)
        }
        apply.setOnClickListener {
            //申请
            itemClick.invoke("apply", model)
        }
    }

}
