/*
 * Binds one product purchase-info row, reusing a held view per labelled field. Each bind first
 * hides the cooperation rows and blanks every text, then fills them from the model. Brand reason
 * and buy source arrive as ids and are shown as names looked up in the FieldModel lists.
 * orderServiceType picks the heating lists or the general ones. setFieldModel should be called
 * before rows bind; without it those two rows show empty text.
 */
package com.briverel.orderform.adapter

import android.view.View

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.PrdBuyInfoModel

import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.FieldModel
import briverel.common.widget.common.ItemValueSecLayout

/*商品购买信息adapter*/
class PrdBuyInfoAdapter : BaseAdapter<PrdBuyInfoModel>() {

    /**
     * Holds the id-to-name lists. It stays null until setFieldModel is called, and while null both
     * looked-up names render as empty strings.
     */
    private var mFieldModel: FieldModel? = null
    /**
     * Only the value 2 switches lookups to the heating lists; the default 1 and any other value
     * use the general lists.
     */
    var orderServiceType: Int = 1

    fun setFieldModel(model: FieldModel) {
        this.mFieldModel = model
    }

    override fun inflaterItemLayout(viewType: Int) = R.layout.adapter_prdbuy_info

    /**
     * Holders are recycled, so every row is reset before filling; skipping the reset would leave
     * the previous item's text and visibility showing.
     */
    override fun bindData(holder: BaseViewHolder, position: Int, model: PrdBuyInfoModel?) {
        val mServiceCardNo = holder.getView(R.id.mServiceCardNo) as ItemValueSecLayout//服务卡号
        val mCbaName = holder.getView(R.id.mCbaName) as ItemValueSecLayout//购买店面
        val mDistributorName = holder.getView(R.id.mDistributorName) as ItemValueSecLayout//购买经销商
        val mBrandReason = holder.getView(R.id.mBrandReason) as ItemValueSecLayout //品牌选择原因
        val mBuySource = holder.getView(R.id.mBuySource) as ItemValueSecLayout//购买渠道
        val mDealer = holder.getView(R.id.mDealer) as ItemValueSecLayout//经销商业务
        val mDealerPhone = holder.getView(R.id.mDealerPhone) as ItemValueSecLayout//经销商业务电话
        val mDecoration = holder.getView(R.id.mDecoration) as ItemValueSecLayout//装饰公司
        val mOtherSource = holder.getView(R.id.mOtherSource) as ItemValueSecLayout//其它来源
        val cooperateType = holder.getView(R.id.cooperateType) as ItemValueSecLayout//合作种类
        val decorate_company = holder.getView(R.id.decorateCompany) as ItemValueSecLayout//装饰公司
        val sourceManager = holder.getView(R.id.sourceManager) as ItemValueSecLayout//意向来源经理
        val sourceManagerPhone = holder.getView(R.id.sourceManagerPhone) as ItemValueSecLayout//意向来源经理电话

        /*初始化*/
        cooperateType.gone()
        decorate_company.gone()
        sourceManager.gone()
        sourceManagerPhone.gone()

        /*合作*/
        if (model?.buySource == 5) {
            cooperateType.visible()
            cooperateType.setContent(model.cooperateTypeName)

            if (model.cooperateType != 2) {
                decorate_company.gone()
            } else {
                decorate_company.visible()
            }

            sourceManager.visible()
            sourceManagerPhone.visible()
            sourceManager.setContent(model.sourceManager)
            sourceManagerPhone.setContent(model.sourceManagerPhone)

        } else if (model?.buySource == 2) {
            decorate_company.visible()
        }

        // The company text is set even while its row is hidden.
        decorate_company.setContent(model?.decorateCompany)

        /*初始化*/
        BaseUtils.setVisible(mDealer, -1)
        BaseUtils.setVisible(mDealerPhone, -1)
        BaseUtils.setVisible(mDecoration, -1)
        BaseUtils.setVisible(mOtherSource, -1)
        // Blanking first means a null model field shows empty text instead of stale data.
        mServiceCardNo.setContent("")
        mCbaName.setContent("")
        mDistributorName.setContent("")
        mBrandReason.setContent("")
        mBuySource.setContent("")
        mDealer.setContent("")
        mDealerPhone.setContent("")
        mDecoration.setContent("")
        mOtherSource.setContent("")
        model?.apply {
            serviceCardNo1?.let { mServiceCardNo.setContent(it) }//服务卡号
            cbaName?.let { mCbaName.setContent(it) }//购买店面
            distributorName?.let { mDistributorName.setContent(it) }//购买经销商
            // Searches by id and takes the first match. For example, with orderServiceType 2 it
            // searches brandReasonHeating. No match or no field model gives "".
            brandReason?.let { brandReason ->
                //品牌选择原因
                val brandReasonModel = if (orderServiceType == 2) mFieldModel?.brandReasonHeating?.firstOrNull {
                    it.id == brandReason
                } else mFieldModel?.brandReason?.firstOrNull {
                    it.id == brandReason
                }
                mBrandReason.setContent(brandReasonModel?.name ?: "")
            }
            // The elvis default sits inside each branch, so an id missing from the chosen list
            // shows an empty string.
            buySource?.let { buySourceChild ->
                //购买渠道
                val buySourceStr = if (orderServiceType == 2) mFieldModel?.buySourceHeating?.firstOrNull {
                    it.id == buySourceChild
                }?.name ?: "" else mFieldModel?.buySource?.firstOrNull {
                    it.id == buySourceChild
                }?.name ?: ""
                mBuySource.setContent(buySourceStr)
            }
            dealer?.let { mDealer.setContent(it) }//经销商业务
            dealerPhone?.let { mDealerPhone.setContent(it) }//经销商业务电话
            decoration?.let { mDecoration.setContent(it) }//装饰公司
            otherSource?.let { mOtherSource.setContent(it) }//其它来源
        }
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: PrdBuyInfoModel?) {
    }
}
