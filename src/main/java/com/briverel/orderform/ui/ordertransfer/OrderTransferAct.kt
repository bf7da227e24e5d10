/*
 * Order-transfer screen that moves an order to another organization. It starts from an order id
 * and an optional parcelable OrderTransferParamModel. If the model is missing, it loads the
 * details through the presenter. Either path ends in setValue, which fills the address fields and
 * the area state. Tapping the organization field reads the current area and requests
 * organizations, and the getNeedOrgs callback opens a picker that records orgid. The right header
 * button submits the transfer, and success posts RxBus events 12 and 11.
 */
package com.briverel.orderform.ui.ordertransfer

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.NeedOrgsModel
import com.briverel.orderform.model.OrderTransferParamModel
import com.briverel.orderform.ui.ordertransfer.presenter.IOrderTransfer
import com.briverel.orderform.ui.ordertransfer.presenter.OrderTransferPresenter
import briverel.common.widget.common.ItemSelectLayout
import briverel.common.widget.dialog.BottomItemDialog
import briverel.common.widget.prot.SuccessPopUtils

class OrderTransferAct : BaseActivity<OrderTransferPresenter>(), IOrderTransfer {


    companion object {
        fun startAct(ctx: AbsActivity, s: String?,model: OrderTransferParamModel) {
            val intent = Intent(ctx, OrderTransferAct::class.java)
            // A null id is stored as an empty string, so an activity started through this method
            // never reads a null id.
            intent.putExtra("id", s?:"")
            intent.putExtra("model",model)
            ctx.startActivity(intent)
        }
    }

    private val id by lazy { intent.getStringExtra("id") }

    private var model: OrderTransferParamModel? = null

    override fun getPresenter(): OrderTransferPresenter =
        OrderTransferPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.act_order_transfer


    private var areaId = ""
    private var areaName = ""
    private var orgid = ""
    /**
     * One dialog is created lazily and reused; each organization lookup replaces its data and
     * click listener before showing it again.
     */
    private val mDialogOrg by lazy { BottomItemDialog<NeedOrgsModel>() }

    override fun initView(savedInstanceState: Bundle?) {
        model = intent.getParcelableExtra("model")
        mHeaderLayout?.setIvTitleTv("订单转派", "确定")
        mHeaderLayout?.setTvRightSelected(true)
        findViewById<ItemSelectLayout>(R.id.mServiceArea).setOnAddr {
            // Changing the area clears the organization text, so the empty check on submit forces
            // a new pick for the new area.
            findViewById<ItemSelectLayout>(R.id.mOrgs).setContentEmpty()
        }
        findViewById<ItemSelectLayout>(R.id.mOrgs).setOnClick {
            // If the area widget holds no address, areaId and areaName keep their earlier values
            // from setValue or a previous pick.
            findViewById<ItemSelectLayout>(R.id.mServiceArea).addr?.apply {
                this@OrderTransferAct.areaId = areaId
                this@OrderTransferAct.areaName = area
            }
            getNeedOrgs()
        }
        // Without a passed model, the screen shows its loading layout and fetches the details;
        // otherwise it fills the fields at once.
        if (model==null){
            setUiLoadLayout()
            request()
        }else
            setValue()
    }

    override fun request() {
        mPresenter?.getReservationDetail(id)
    }

    override fun getOrderDetail(model: OrderTransferParamModel?) {
        this.model = model
        model?.apply {
            // Joins the province, city and area texts and treats nulls as empty; for example "A",
            // null and "C" give "AC".
            serviceArea ="${this.customerProvinceText?:""}${this.customerCityText?:""}${this.customerAreaText?:""}"
        }
        setValue()
    }

    private fun setValue(){
        areaId = intent?.getStringExtra("areaId")?:""
        areaName = intent?.getStringExtra("areaName")?:""
        areaId = model?.customerArea?:""
        areaName = model?.customerAreaText?:""
        findViewById<TextView>(R.id.mTvAddr).text = model?.serviceArea
        findViewById<TextView>(R.id.mTvTime).text = model?.customerAddr
        findViewById<ItemSelectLayout>(R.id.mServiceArea).setContent(model?.serviceArea)
    }

    fun getNeedOrgs() {
        show()
        mPresenter.getNeedOrgs(areaId,areaName)
    }

    override fun onTvRightClick() {
        if(findViewById<ItemSelectLayout>(R.id.mOrgs).isEmpty()){
            ToastUtils.showToast("不能为空")
            return
        }

        // When no model is loaded, the tap does nothing after passing the empty check.
        model?.let {
            mPresenter.orderChange(
                id,
                orgid,
                it.customerProvinceText ?: "",
                it.customerCityText ?: "",
                it.customerAreaText ?: ""
            )
        }

    }

    override fun orderChangeSuc() {
        SuccessPopUtils.getInstance().createSuccessPrompt(this).setContent("订单转派成功!").show(mRootView)
            .dismissDelayed(this)
        RxBus.instance().post(12, 1)
        RxBus.instance().post(11, 1)
    }

    override fun getNeedOrgs(list: MutableList<NeedOrgsModel?>?){
        // Null entries are dropped before the list is shown.
        mDialogOrg.setDatas(list?.filterNotNull())
        mDialogOrg.setonItemClickListener(object : BaseAdapter.OnItemClickListener<NeedOrgsModel> {
            override fun onItemClick(itemView: View?, position: Int, cmodel: NeedOrgsModel) {
                cmodel.apply {
                    // Picking the organization the order already belongs to only shows a toast;
                    // the return leaves orgid and the field unchanged.
                    if (id== model?.orgId){
                        ToastUtils.showToast("订单已在该机构下")
                        return
                    }
                    orgid = id?:""
                    findViewById<ItemSelectLayout>(R.id.mOrgs).setContent(name)
                }
            }

        })
        mDialogOrg.show(supportFragmentManager,"mDialogOrg")
    }
}
