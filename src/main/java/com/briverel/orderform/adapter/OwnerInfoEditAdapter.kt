/*
 * Edit form for the customer part of an InfoEntryEditModel. Each binding wires selectors and
 * inputs so that every change is written straight into the OwnerInfoModel held by that param, and
 * sets changeModel.change to true. setModel must run first, since it fixes which object the
 * callbacks write to. setFieldModel supplies the id-to-name lists, used both as selector choices
 * and to show stored status names. Once the listeners are attached, bindData copies the stored
 * values into the views.
 */
package com.briverel.orderform.adapter

import android.view.View
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.InfoEntryEditModel
import com.briverel.orderform.model.OwnerInfoModel
import briverel.common.model.FieldModel
import briverel.common.model.SortModel
import briverel.common.widget.common.ItemInputLayout
import briverel.common.widget.common.ItemSelectLayout
import briverel.common.widget.common.TitleInputLayout

class OwnerInfoEditAdapter(val act: AbsActivity) : BaseEditAdapter() {

    private var mFieldModel: FieldModel? = null
    private var mInfoEntryEditModel: OwnerInfoModel? = null
    private var param: InfoEntryEditModel? = null

    private val customerPresentType: Array<String> by lazy {
        BaseUtils.getStringArray(R.array.CustomerPresentType)
    }

    /**
     * A non-null param always ends up owning a customerInfo, an empty one if needed, and that same
     * object is kept, so edits here appear in param.customerInfo. With a null param, the callbacks
     * change nothing but the change flag.
     */
    fun setModel(param: InfoEntryEditModel?) {
        this.param = param
        if (param?.customerInfo == null && param != null) {
            param.customerInfo = OwnerInfoModel()
        }
        mInfoEntryEditModel = param?.customerInfo
    }

    fun setFieldModel(model: FieldModel) {
        mFieldModel = model
    }

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_owner_info_edit

    override fun bindData(holder: BaseViewHolder, position: Int, model: Int) {
        super.bindData(holder, position, model)
        val mIsPresent = holder.getView(R.id.mIsPresent) as ItemSelectLayout
        val mCustomerPresentType = holder.getView(R.id.mCustomerPresentType) as ItemSelectLayout
        val mCustomerName = holder.getView(R.id.mCustomerName) as ItemInputLayout
        val mCustomerPhone = holder.getView(R.id.mCustomerPhone) as ItemInputLayout
        val mServiceAddr = holder.getView(R.id.mServiceAddr) as ItemSelectLayout
        val mServiceAddrDetail = holder.getView(R.id.mServiceAddrDetail) as TitleInputLayout
        mCustomerPhone.setNumberPhone()
        // Present status comes from the chosen name, not its id: the fixed label gives 1 and any
        // other choice gives 2; the present-type row is then toggled from that stored value.
        mIsPresent.setOnDatas(act, mFieldModel?.isPresent, object : BaseAdapter.OnItemClickListener<SortModel> {
            override fun onItemClick(itemView: View?, i: Int, model: SortModel) {
                mInfoEntryEditModel?.apply {
                    isPresent = if (model.name == "在场") 1 else 2
                }
                if (mInfoEntryEditModel?.isPresent == 1) {
                    BaseUtils.setVisible(mCustomerPresentType as View, 1)
                } else {
                    BaseUtils.setVisible(mCustomerPresentType as View, -1)
                }
                changeModel?.change = true
            }

        })
        // Unlike the present status, this stores the chosen entry's id unchanged.
        mCustomerPresentType.setOnDatas(act, mFieldModel?.isCustomerPresent, object : BaseAdapter.OnItemClickListener<SortModel> {
            override fun onItemClick(itemView: View?, position: Int, model: SortModel) {
                mInfoEntryEditModel?.apply {
                    isCustomerPresent = model.id
                }
                changeModel?.change = true
            }

        })
        mCustomerName.setaddTextChanged { r ->
            mInfoEntryEditModel?.apply {
                customerName = r
            }
            changeModel?.change = true
        }
        mCustomerPhone.setaddTextChanged { r ->
            mInfoEntryEditModel?.apply {
                customerPhone = r
            }
            changeModel?.change = true
        }
        mServiceAddr.setContent(mInfoEntryEditModel?.getAddr())
        // A pick replaces all three region levels and rebuilds serviceAddr as the picked address
        // followed by any detail already typed.
        mServiceAddr.setOnAddr { r ->
            mInfoEntryEditModel?.apply {
                serviceProvinceId = r.provinceId
                serviceProvinceText = r.province
                serviceCityId = r.cityId
                serviceCityText = r.city
                serviceAreaId = r.areaId
                serviceAreaText = r.area
                serviceAddr = r.addr + (serviceDetailAddr ?: "")
            }
            changeModel?.change = true
        }
        // Rebuilding from getAddr() plus the new detail keeps serviceAddr in step with both the
        // region pick and this field.
        mServiceAddrDetail.setaddTextChanged { r ->
            mInfoEntryEditModel?.apply {
                serviceDetailAddr = r
                serviceAddr = getAddr() + (serviceDetailAddr ?: "")
            }
            changeModel?.change = true
        }


        // Null name, phone or detail fields skip setContent, so those views keep their prior text
        // instead of being cleared.
        mInfoEntryEditModel?.apply {
            isPresent?.apply {
                val id = this.toInt()
                val name = mFieldModel?.isPresent?.firstOrNull { r -> r.id == id }?.name ?: ""
                mIsPresent.setContent(name)
                // Example: stored isPresent 2 shows entry 2's name and passes -1 to setVisible,
                // matching what the selector callback does for 2.
                if (id == 1) {
                    BaseUtils.setVisible(mCustomerPresentType as View, 1)
                } else {
                    BaseUtils.setVisible(mCustomerPresentType as View, -1)
                }
            }

            isCustomerPresent?.apply {
                val id = this.toInt()
                mCustomerPresentType.setContent(mFieldModel?.isCustomerPresent?.firstOrNull { r -> r.id == id }?.name
                        ?: "")
            }

            customerName?.apply {
                mCustomerName.setContent(this)
            }

            customerPhone?.apply {
                mCustomerPhone.setContent(this)
            }

            serviceDetailAddr?.apply {
                mServiceAddrDetail.setContent(this)
            }
        }
    }


    override fun onItemClickListener(itemView: View?, pos: Int, model: Int?) {
    }
}
