/*
 * Shows one ledger of gift money, either incomes or withdrawals, fixed per adapter by the
 * constructor's type (0 for incomes, anything else for withdrawals). That choice picks both the
 * row layout and which branch of bindData runs, so the view ids looked up must exist in the
 * matching layout. Inside each branch the model's own type picks the row wording. Withdrawal rows
 * also depend on withdrawStatus for colour, an info icon and a failure-reason dialog.
 */
package com.briverel.fortune.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.fortune.R
import com.briverel.fortune.model.GiftDetModel
import briverel.common.ui.adapter.BaselineAdapter
import briverel.common.widget.dialog.PromptDialog

/**
 * type is read in both inflaterItemLayout and bindData and never changes, so every row of one
 * adapter shares a layout.
 */
class GiftDetAdapter(val act: AbsActivity, val type: Int = 0) : BaselineAdapter<GiftDetModel>() {

    override fun inflaterItemLayout(viewType: Int): Int {
        if (type == 0) {
            return R.layout.adapter_gift_income
        } else {
            return R.layout.adapter_gift_withdrawal
        }
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: GiftDetModel) {
        super.bindData(holder, position, model)

        if (type == 0) {
            // 收入
            val mTvMoney = holder.getView(R.id.mTvMoney) as TextView
            val mTvPart = holder.getView(R.id.mTvPart) as TextView
            val mTvAddr = holder.getView(R.id.mTvAddr) as TextView
            val mTvTitle = holder.getView(R.id.mTvTitle) as TextView
            val mTvTime = holder.getView(R.id.mTvTime) as TextView

            when (model.type) {
                0 -> {
                    // 试压补贴
                    mTvTitle.text = "试压补贴"
                    // money is joined with the unit as text, so a value of "12.50" shows "12.50元".
                    mTvMoney.text = model.money + "元"
                    mTvPart.text = model.orgName ?: ""
                    mTvAddr.text = model.address ?: ""
                    mTvTime.text = model.createTime ?: ""
                }
                else -> {
                    // 提现退款
                    mTvTitle.text = "提现退款"
                    mTvMoney.text = model.money + "元"
                    // The part field is blanked because a recycled row may still hold an
                    // organisation name from a subsidy entry.
                    mTvPart.text = ""
                    mTvAddr.text = model.remark ?: ""
                    mTvTime.text = model.createTime ?: ""

                }
            }
        } else {
            // 支出
            val mTvMoney = holder.getView(R.id.mTvMoney) as TextView
            val mTvState = holder.getView(R.id.mTvState) as TextView
            val mTvTime = holder.getView(R.id.mTvTime) as TextView
            val mTvWithdrawType = holder.getView(R.id.mTvWithdrawType) as TextView
            val mIvIcon = holder.getView(R.id.mIvIcon) as ImageView
            val vTvQz = holder.getView(R.id.vTvQz) as TextView


            val withdrawTypeInfo = model.withdrawTypeInfo
            // A non-empty withdrawTypeInfo such as "X" is shown as "-X", while null or empty
            // clears the view.
            mTvWithdrawType.text = if (withdrawTypeInfo.isNullOrEmpty()) "" else "-${model.withdrawTypeInfo}"
            when (model.type) {
                1 -> {
                    // 提现
                    vTvQz.text = "提现"
                    mTvMoney.text = model.money + "元"
                    // Any status other than 1 or 2 gets the failure text and red colour, but only
                    // status 3 shows the icon and opens the dialog below.
                    when (model.withdrawStatus) {
                        1 -> {
                            // 待发放
                            BaseUtils.setTvColor(mTvState, R.color.cl_005B4E)
                            mTvState.text = "待发放"
                        }
                        2 -> {
                            // 已发放
                            BaseUtils.setTvColor(mTvState, R.color.cl_1F2736)
                            mTvState.text = "已发放"
                        }
                        else -> {
                            // 提现失败
                            BaseUtils.setTvColor(mTvState, R.color.cl_FF1C1C)
                            mTvState.text = "提现失败"
                        }
                    }

                    when (model.withdrawStatus) {
                        3 -> {
                            BaseUtils.setVisible(mIvIcon, 1)
                        }
                        else -> {
                            BaseUtils.setVisible(mIvIcon, -1)
                        }
                    }


                    // Both the state text and the icon open the same single-button dialog with the
                    // remark as content, and only for status 3. The listeners are set on each bind
                    // so they capture this row's model.
                    mTvState.setOnClickListener {
                        if (model.withdrawStatus == 3) {
                            PromptDialog(act)
                                .setContent(model.remark)
                                .setTitle("提现失败原因")
                                .isSingle()
                                .setRight("知道了").show()
                        }
                    }
                    mIvIcon.setOnClickListener {
                        if (model.withdrawStatus == 3) {
                            PromptDialog(act)
                                .setContent(model.remark)
                                .setTitle("提现失败原因")
                                .isSingle()
                                .setRight("知道了").show()
                        }
                    }
                }
                5 -> {
                    // 积分兑换
                    BaseUtils.setVisible(mIvIcon, -1)
                    mTvState.setOnClickListener(null)
                    vTvQz.text = "积分兑换"
                    BaseUtils.setTvColor(mTvState, R.color.cl_1F2736)
                    mTvState.text = model.sellerName
                    // Unlike the other branches, the amount has no unit suffix and the state text
                    // shows the seller name.
                    mTvMoney.text = model.money.toString()
                }
                else -> {
                    // For all other types, the organisation name is written into the state field
                    // and the remaining views are reset.
                    BaseUtils.setVisible(mIvIcon, -1)
                    mTvState.setOnClickListener(null)
                    vTvQz.text = ""
                    mTvMoney.text = model.money + "元"
                    BaseUtils.setTvColor(mTvState, R.color.cl_1F2736)
                    mTvState.text = model.orgName ?: ""
                }
            }
            // This is set after the type branch so every withdrawal row gets its time, or an empty
            // string when it is null.
            mTvTime.text = model.createTime ?: ""
        }
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: GiftDetModel) {

    }


}
