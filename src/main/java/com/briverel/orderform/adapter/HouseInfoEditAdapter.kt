/*
 * Binds the house-info edit row: each selector or input writes the chosen option id or text into
 * the held HouseInfoModel and sets changeModel's change flag, and stored ids are turned back into
 * display names from the option lists. setModel has to run before binding, because it fills in a
 * missing house-info object and records the service type. setFieldModel supplies the option lists
 * that both the pickers and the name lookups use. When the service type is 2, the piping
 * direction, modify type, offer and main fields are hidden and left unfilled. One house-type
 * dialog is created lazily and reused on every click.
 */
package com.briverel.orderform.adapter

import android.view.View

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.HouseInfoModel
import com.briverel.orderform.model.InfoEntryEditModel

import briverel.common.model.FieldModel
import briverel.common.model.SortModel
import briverel.common.widget.common.ItemInputLayout
import briverel.common.widget.common.ItemSelectLayout
import briverel.common.widget.dialog.HouseTypeNewDialog

class HouseInfoEditAdapter(val act: AbsActivity) : BaseEditAdapter() {
    var param: HouseInfoModel? = null
    private var mFieldModel: FieldModel? = null
    var orderServiceType = 1
    /**
     * When an entry is given, an empty HouseInfoModel is attached to it if it has none, so param
     * is non-null and edits are stored on the entry's houseInfo. A null entry leaves param null
     * and the service type at 1, and then every listener write below is skipped by param?.
     */
    fun setModel(param: InfoEntryEditModel?) {
        param?.apply {
            if (houseInfo == null) houseInfo = HouseInfoModel()
        }
        orderServiceType = param?.orderServiceType ?: 1
        this.param = param?.houseInfo
    }

    fun setFieldModel(model: FieldModel) {
        mFieldModel = model
    }

    /**
     * The dialog is built on the first click only, so the activity must already be usable by then.
     * Each click sets a new callback, which sends results to the row that opened it.
     */
    private val mDialogHourseType: HouseTypeNewDialog by lazy {
        HouseTypeNewDialog(act)
    }

    override fun inflaterItemLayout(i: Int) = R.layout.adapter_house_info_edit

    /**
     * Wiring happens before the visibility and content steps, so every field has its listener even
     * when it is hidden or empty.
     */
    override fun bindData(holder: BaseViewHolder, pos: Int, model: Int) {
        super.bindData(holder, pos, model)
        val mblockInfo = holder.getView<ItemSelectLayout>(R.id.mblockInfo).apply {
            setOnDatas(act, mFieldModel?.blockInfo, BaseAdapter.OnItemClickListener<SortModel> { v, position, model ->
                param?.blockInfo = model.id
                changeModel?.change = true
            })
        }
        val mpropertyType = holder.getView<ItemSelectLayout>(R.id.mpropertyType).apply {
            setOnDatas(act, mFieldModel?.propertyType, BaseAdapter.OnItemClickListener<SortModel> { v, position, model ->
                param?.propertyType = model.id
                changeModel?.change = true
            })
        }
        val mhouseType = holder.getView<ItemSelectLayout>(R.id.mhouseType).apply {
            setOnDatas(act, mFieldModel?.houseType, BaseAdapter.OnItemClickListener<SortModel> { v, position, model ->
                param?.houseType = model.id
                changeModel?.change = true
            })
        }
        val mdecorationInfo = holder.getView<ItemSelectLayout>(R.id.mdecorationInfo).apply {
            setOnDatas(act, mFieldModel?.decorationInfo, BaseAdapter.OnItemClickListener<SortModel> { v, position, model ->
                param?.decorationInfo = model.id
                changeModel?.change = true
            })
        }
        val mdecorationType = holder.getView<ItemSelectLayout>(R.id.mdecorationType).apply {
            setOnDatas(act, mFieldModel?.decorationType, BaseAdapter.OnItemClickListener<SortModel> { v, position, model ->
                param?.decorationType = model.id
                changeModel?.change = true
            })
        }
        val mpipingDirection = holder.getView<ItemSelectLayout>(R.id.mpipingDirection).apply {
            setOnDatas(act, mFieldModel?.pipingDirection, BaseAdapter.OnItemClickListener<SortModel> { v, position, model ->
                param?.pipingDirection = model.id?.toString()
                changeModel?.change = true
            })

        }
        val mHouseType = holder.getView<ItemSelectLayout>(R.id.mHouseType).apply {
            setOnClick {
                mFieldModel?.apply {
                    // Without a field model the dialog keeps whatever lists it had before, and it
                    // is still shown.
                    mDialogHourseType.setDatas(roomType, kitchenType, washingroomType)
                }
                mDialogHourseType.setValue { roomType, kitchenType, bathroomType, content ->
                    param?.roomType = roomType
                    param?.kitchenType = kitchenType
                    param?.washingroomType = bathroomType
                    // The dialog's combined text is shown as is, so it can differ from the
                    // concatenation built when the row is rebound.
                    setContent(content)
                    changeModel?.change = true
                }
                mDialogHourseType.show()
            }
        }
        val mmodifyType = holder.getView<ItemSelectLayout>(R.id.mmodifyType).apply {
            setOnDatas(act, mFieldModel?.modifyType, BaseAdapter.OnItemClickListener<SortModel> { v, position, model ->
                param?.modifyType = model.id
                changeModel?.change = true
            })
        }

        val moffer = holder.getView<ItemInputLayout>(R.id.moffer).apply {
            // Limits the offer text to 12 characters, and every text change overwrites
            // param.offer.
            setMaxLength(12)
            setaddTextChanged {
                param?.offer = it
                changeModel?.change = true
            }
        }
        // mMain is looked up on first use, which is the apply block after mMainLocation has been
        // set up.
        val mMain by lazy { holder.getView<ItemSelectLayout>(R.id.mMain) }
        val mMainLocation = holder.getView<ItemSelectLayout>(R.id.mMainLocation).apply {
            setOnDatas(act, mFieldModel?.mainLocation, BaseAdapter.OnItemClickListener<SortModel> { v, position, model ->
                param?.mainLocation = model.id
                changeModel?.change = true
            })
        }
        mMain.apply {
            setOnDatas(act, mFieldModel?.main, BaseAdapter.OnItemClickListener<SortModel> { v, position, model ->
                param?.main = model.id
                // Picking the option with id 1 shows the main-location selector, and any other id
                // hides it. An earlier location choice stays in param either way.
                if (param?.main == 1) {//是
                    BaseUtils.setVisible(mMainLocation, 1)
                } else {
                    BaseUtils.setVisible(mMainLocation, -1)
                }
                changeModel?.change = true
            })

        }
        // service type 2 hides piping direction, modify type, offer and main fields
        if (orderServiceType == 2) {
            BaseUtils.setVisible(mpipingDirection, -1)
            BaseUtils.setVisible(mmodifyType, -1)
            BaseUtils.setVisible(moffer, -1)
            BaseUtils.setVisible(mMain, -1)
        }
        // Each stored id is matched against the option list of the same name. If there is no match
        // or no list, the field gets an empty string. A null id leaves that view's current content
        // untouched.
        param?.apply {
            blockInfo?.let {
                mblockInfo.setContent(mFieldModel?.blockInfo?.find { v ->
                    v.id == it
                }?.name ?: "")
            }
            propertyType?.let {
                mpropertyType.setContent(mFieldModel?.propertyType?.find { v ->
                    v.id == it
                }?.name ?: "")
            }
            houseType?.let {
                mhouseType.setContent(mFieldModel?.houseType?.find { v ->
                    v.id == it
                }?.name ?: "")
            }
            decorationInfo?.let {
                mdecorationInfo.setContent(mFieldModel?.decorationInfo?.find { v ->
                    v.id == it
                }?.name ?: "")
            }
            decorationType?.let {
                mdecorationType.setContent(mFieldModel?.decorationType?.find { v ->
                    v.id == it
                }?.name ?: "")
            }
            // The room, kitchen and washing-room names are joined with no separator. Ids that
            // don't match add nothing, and the house-type view is always set, possibly to an empty
            // string.
            StringBuffer().apply {
                roomType?.let {
                    mFieldModel?.roomType?.find { v ->
                        v.id == it
                    }?.apply {
                        append(name ?: "")
                    }
                }
                kitchenType?.let {
                    mFieldModel?.kitchenType?.find { v ->
                        v.id == it
                    }?.apply {
                        append(name ?: "")
                    }
                }
                washingroomType?.let {
                    mFieldModel?.washingroomType?.find { v ->
                        v.id == it
                    }?.apply {
                        append(name ?: "")
                    }
                }
                mHouseType.setContent(toString())
            }
            // Fields hidden for service type 2 are not filled, so they keep whatever content the
            // view already had.
            if (orderServiceType != 2) {
                pipingDirection?.let {
                    // For example, "3, 5" splits into "3" and "5". The options whose ids print as
                    // 3 or 5 are then joined, in option-list order, as their names separated by
                    // commas.
                    val ids = it.split(",").map { s -> s.trim() }
                    mpipingDirection.setContent(mFieldModel?.pipingDirection?.filter { v ->
                        v.id?.toString() in ids
                    }?.joinToString(",") { v -> v.name ?: "" } ?: "")
                }
                modifyType?.let {
                    mmodifyType.setContent(mFieldModel?.modifyType?.find { v ->
                        v.id == it
                    }?.name ?: "")
                }
                offer?.let {
                    moffer.setContent(it)
                }
                main?.let {
                    // The literal labels stand for yes and no. A main value of 1 also reveals and
                    // fills the location, while any other non-null value hides it.
                    if (it == 1) {//是
                        mMain.setContent("是")
                        BaseUtils.setVisible(mMainLocation, 1)
                        mainLocation?.let {
                            mMainLocation.setContent(mFieldModel?.mainLocation?.find { v ->
                                v.id == it
                            }?.name ?: "")
                        }
                    } else {
                        mMain.setContent("否")
                        BaseUtils.setVisible(mMainLocation, -1)
                    }
                }
            }
        }
    }

    /**
     * Clicks on the row itself do nothing, because each field handles its own input.
     */
    override fun onItemClickListener(v: View?, pos: Int, model: Int) {

    }
}
