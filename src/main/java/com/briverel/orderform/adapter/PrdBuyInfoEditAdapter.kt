/*
 * Binds a single edit form for product purchase details. The form has a service card number field
 * that can be typed or filled by scanning a QR code once camera permission is granted, two
 * read-only name fields, and two pickers whose option lists depend on orderServiceType. Every edit
 * writes directly into the PrdBuyInfoModel taken in setModel and sets changeModel's change flag.
 * setModel and setFieldModel need to run before binding, because bindData reads both. The chosen
 * purchase source decides which extra input rows hide shows, and setName can refill the name
 * fields after binding.
 */
package com.briverel.orderform.adapter

import android.net.Uri
import android.view.View
import cn.bingoogolapple.qrcode.QrcodeScanAct
import com.prisavel.base.permission.OnPermissionCallback
import com.prisavel.base.permission.XXPermissions
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.InfoEntryEditModel
import com.briverel.orderform.model.PrdBuyInfoModel
import org.json.JSONObject
import briverel.common.kotlin.getGson
import briverel.common.model.FieldModel
import briverel.common.model.ServiceCardModel
import briverel.common.model.SortModel
import briverel.common.widget.common.ItemInputLayout
import briverel.common.widget.common.ItemSelectLayout

class PrdBuyInfoEditAdapter(val act: AbsActivity) : BaseEditAdapter() {

    /**
     * Holds the picker option lists. It stays null until setFieldModel is called, so both pickers
     * receive a null list.
     */
    private var mFieldModel: FieldModel? = null
    /**
     * Points at the productInfo object of the model passed to setModel. It is edited in place, so
     * the caller's InfoEntryEditModel sees every change.
     */
    private var param: PrdBuyInfoModel? = null
    /**
     * A value of 2 selects the heating option lists, and any other value selects the default
     * lists.
     */
    var orderServiceType = 1

    /**
     * Stored as a field so setName can update these views after bindData; it is null until the
     * first bind.
     */
    var mCbaName: ItemSelectLayout? = null
    var mDistributorName: ItemSelectLayout? = null
    /**
     * Holds the last card number seen, so the text listener can tell a real change from the same
     * text being set again.
     */
    var curServiceCode: String? = null

    private var ServiceCode: ((String) -> Unit)? = null
    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_prdbuy_info_edit
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: Int?) {

    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: Int) {
        super.bindData(holder, position, model)

        val mServiceCardNo = holder.getView<ItemInputLayout>(R.id.mServiceCardNo)
        mServiceCardNo.setHzyw()
        mServiceCardNo.rightClick {
            XXPermissions.with(act)
                .permission("android.permission.CAMERA")
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        // The scan starts only when every requested permission was granted; a
                        // denial does nothing.
                        if (all)
                            QrcodeScanAct.start(act) {
                                // the scanned URL's query parameters make up the service card
                                val model: ServiceCardModel? =
                                    if (!it.isNullOrEmpty()) {
                                        val uri =
                                                if (it.contains("#"))
                                                    Uri.parse(it.replace("/#", "").replace("#", ""))
                                                else
                                                    Uri.parse(it)
                                        // Only non-empty query values go into the JSON object,
                                        // which Gson then maps onto ServiceCardModel. Without
                                        // query parameters the model is null.
                                        if (uri != null && uri.queryParameterNames?.isNotEmpty() == true) {
                                            val mJSONObject = JSONObject()
                                            for (k in uri.queryParameterNames) {
                                                val v = uri.getQueryParameter(k)
                                                if (!v.isNullOrEmpty())
                                                    mJSONObject.put(k, v)
                                            }
                                            mJSONObject.toString().let {
                                                if (it.isNotEmpty()) {
                                                    getGson().fromJson(it, ServiceCardModel::class.java)
                                                } else null
                                            }
                                        } else null
                                    } else null
                                // Puts the parsed card's codeText into the field, or null when
                                // nothing was parsed.
                                mServiceCardNo.setContent(model?.codeText)
                            }
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    }
                })
        }

        mCbaName = holder.getView(R.id.mCbaName)
        mCbaName?.hideEnter()
        mDistributorName = holder.getView(R.id.mDistributorName)
        mDistributorName?.hideEnter()

        // Type 2 uses the heating reason list; picking an entry stores its id, not its name.
        holder.getView<ItemSelectLayout>(R.id.mBrandReason)
            .setOnDatas(act, if (orderServiceType == 2) mFieldModel?.brandReasonHeating else mFieldModel?.brandReason, object : BaseAdapter.OnItemClickListener<SortModel> {
                override fun onItemClick(itemView: View?, position: Int, model: SortModel) {
                    param?.brandReason = model.id
                    changeModel?.change = true
                }
            })

        holder.getView<ItemSelectLayout>(R.id.mBuySource)
            .setOnDatas(act, if (orderServiceType == 2) mFieldModel?.buySourceHeating else mFieldModel?.buySource, object : BaseAdapter.OnItemClickListener<SortModel> {
                override fun onItemClick(itemView: View?, position: Int, model: SortModel) {
                    param?.buySource = model.id
                    changeModel?.change = true
                    // Runs hide again so the extra rows match the newly chosen source.
                    hide(holder)
                }
            })

        mServiceCardNo.setaddTextChanged {
            param?.serviceCardNo = it
            changeModel?.change = true
            // Acts only when the text differs from the last value. For example, "12345" is longer
            // than four characters and is passed to the ServiceCode callback, while "1234" clears
            // both name fields.
            if (curServiceCode != it) {
                if (it.length > 4) {
                    ServiceCode?.invoke(it)
                } else {
                    mCbaName?.setContentEmpty()
                    mDistributorName?.setContentEmpty()
                }
            }
            // Updated after the comparison, so the next call compares against this text.
            curServiceCode = it
        }

        param?.apply {
            // curServiceCode is set before setContent, so if setContent fires the listener above,
            // the text already matches and the callback is not invoked again.
            if (curServiceCode != serviceCardNo) {
                curServiceCode = serviceCardNo
                serviceCardNo?.let { mServiceCardNo.setContent(it) }
            }
            cbaName?.let { mCbaName?.setContent(it) } ?: mCbaName?.setContentEmpty()
            distributorName?.let { mDistributorName?.setContent(it) } ?: mDistributorName?.setContentEmpty()
            brandReason?.let {
                val reasons = if (this@PrdBuyInfoEditAdapter.orderServiceType == 2) mFieldModel?.brandReasonHeating else mFieldModel?.brandReason
                // Shows the name of the option whose id matches the stored id, or an empty string
                // when the list is missing or has no match.
                holder.getView<ItemSelectLayout>(R.id.mBrandReason).setContent(reasons?.firstOrNull { model -> model.id == it }?.name ?: "")
            }
            buySource?.let {
                val sources = if (this@PrdBuyInfoEditAdapter.orderServiceType == 2) mFieldModel?.buySourceHeating else mFieldModel?.buySource
                holder.getView<ItemSelectLayout>(R.id.mBuySource).setContent(sources?.firstOrNull { model -> model.id == it }?.name ?: "")
            }
        }
        hide(holder)
    }


    /**
     * Creates an empty PrdBuyInfoModel when productInfo is missing, so edits have an object to
     * write into. A null argument leaves param null, edits are then dropped, and the type falls
     * back to 1.
     */
    fun setModel(param: InfoEntryEditModel?) {
        if (param?.productInfo == null && param != null)
            param.productInfo = PrdBuyInfoModel()
        orderServiceType = param?.orderServiceType ?: 1
        this.param = param?.productInfo
    }

    fun setFieldModel(model: FieldModel) {
        this.mFieldModel = model
    }

    fun setServiceCode(ServiceCode: (String) -> Unit) {
        this.ServiceCode = ServiceCode
    }

    /**
     * A null argument changes nothing; a null name clears its field.
     */
    fun setName(param: PrdBuyInfoModel?) {
        if (param != null) {
            param.cbaName?.let { mCbaName?.setContent(it) } ?: mCbaName?.setContentEmpty()
            param.distributorName?.let { mDistributorName?.setContent(it) } ?: mDistributorName?.setContentEmpty()
        }
    }

    /**
     * Hides all four optional rows, then shows them by buySource: 1 shows dealer and dealer phone,
     * with the phone capped at 11 characters; 2 shows decoration; 4 shows other source; any other
     * value leaves all four hidden. The text listeners are attached again on every call.
     */
    private fun hide(holder: BaseViewHolder) {
        val mDealer = holder.getView<ItemInputLayout>(R.id.mDealer)
        val mDealerPhone = holder.getView<ItemInputLayout>(R.id.mDealerPhone)
        val mDecoration = holder.getView<ItemInputLayout>(R.id.mDecoration)
        val mOtherSource = holder.getView<ItemInputLayout>(R.id.mOtherSource)
        BaseUtils.setVisible(mDealer, -1)
        BaseUtils.setVisible(mDealerPhone, -1)
        BaseUtils.setVisible(mDecoration, -1)
        BaseUtils.setVisible(mOtherSource, -1)
        when (param?.buySource) {
            1 -> {
                BaseUtils.setVisible(mDealer, 1)
                BaseUtils.setVisible(mDealerPhone, 1)
                mDealerPhone.setMaxLength(11)
            }
            2 -> {
                BaseUtils.setVisible(mDecoration, 1)
            }
            4 -> {
                BaseUtils.setVisible(mOtherSource, 1)
            }
        }
        mDealer.setaddTextChanged {
            param?.dealer = it
            changeModel?.change = true
        }

        mDealerPhone.setaddTextChanged {
            param?.dealerPhone = it
            changeModel?.change = true
        }

        mDecoration.setaddTextChanged {
            param?.decoration = it
            changeModel?.change = true
        }

        mOtherSource.setaddTextChanged {
            param?.otherSource = it
            changeModel?.change = true
        }
        // Refills the rows with stored values. Null values leave a row's current text untouched.
        param?.apply {
            dealer?.let { mDealer.setContent(it) }
            dealerPhone?.let { mDealerPhone.setContent(it) }
            decoration?.let { mDecoration.setContent(it) }
            otherSource?.let { mOtherSource.setContent(it) }
        }
    }
}
