/*
 * Drives a cascading address picker: a horizontal tab row holds the levels chosen so far plus a
 * trailing placeholder tab, and a vertical list shows the candidates for the open level, first
 * loaded by request(). A candidate click either queries its children through QueryDataHelper and
 * advances a level, or ends the choice and marks both the tab adapter and mTvSel selected. Tapping
 * an earlier tab cuts the row back to it. Confirming through mTvSel builds an AddressModel from
 * the tabs for the setOnAddr callback.
 */
package briverel.common.widget.addrsel

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.widget.BaseDialogFra
import briverel.common.R
import briverel.common.model.AddressModel

class AddrSelDialog(val level: Int = 3) : BaseDialogFra() {

    private val mAddrSelAdpter by lazy { AddrSelAdapter() }
    private val mAddrTabAdpter by lazy { AddrTabAdapter() }
    /**
     * Placeholder tab kept at the end of the tab row while a level is still open; it is removed
     * and re-added by identity, so this same instance must be reused.
     */
    private val mAddrModel by lazy { AddrModel(-1, "", -1) }
    private var mTvSel: TextView? = null
    private var OnAddr: ((AddressModel) -> Unit)? = null
    /**
     * Scratch list reused to rebuild the tabs when an earlier tab is tapped.
     */
    private val  curData by lazy { mutableListOf<AddrModel>() }
    override fun getLayoutId(): Int {
        return R.layout.dialog_addrsel
    }

    override fun initView() {
        mTvSel = findVId(R.id.tv_sel) as TextView
        (findVId(R.id.tv_cancel) as TextView).setOnClickListener {
            dismiss()
        }

        mTvSel?.setOnClickListener {
            // Confirming is ignored until a final level has been reached, which is what sets
            // mTvSel selected.
            if (!mTvSel!!.isSelected) {
                return@setOnClickListener
            }
            val addressModel = AddressModel()
            // Tabs map by position: 0 to province, 1 to city, 2 to area, with ids turned into
            // strings; any further tab is ignored.
            mAddrTabAdpter.datas.forEachIndexed { index, addrModel ->
                when (index) {
                    0 -> {
                        addressModel.province = addrModel.name
                        addressModel.provinceId = addrModel.id.toString()
                    }
                    1 -> {
                        addressModel.city = addrModel.name
                        addressModel.cityId = addrModel.id.toString()
                    }
                }
                if (index == 2) {
                    addressModel.area = addrModel.name
                    addressModel.areaId = addrModel.id.toString()
                }
            }
            OnAddr?.invoke(addressModel)
            dismiss()
        }

        mAddrTabAdpter.apply {
            (findVId(R.id.tv_tab) as RecyclerView).run {
                layoutManager = LinearLayoutManager(this@AddrSelDialog.context, LinearLayoutManager.HORIZONTAL, false)
                adapter = this@apply
            }
            isSelected = false
            clear()
            notifyItem(mAddrModel)
            setOnItemClickListener(object : BaseAdapter.OnItemClickListener<AddrModel> {
                override fun onItemClick(itemView: View, position: Int, model: AddrModel) {
                    if (model.id == -1) {
                        return
                    }
                    if (mAddrTabAdpter.isSelected && position == mAddrTabAdpter.itemCount - 1) {
                        return
                    }
                    // Any other tap reopens the tapped level, so the completed state is cleared
                    // before reloading.
                    mAddrTabAdpter.isSelected = false
                    mTvSel?.isSelected = false
                    // Querying by parentid lists the tapped tab's siblings. For example, with tabs
                    // [A, B, placeholder], tapping B (position 1) leaves [A, placeholder] and
                    // lists the children of B's parent.
                    QueryDataHelper.get().queryLowLevel(this@AddrSelDialog.context as Activity, model.parentid) {dataList->
                        curData.clear()
                        for (pos in 0 until position){
                            curData.add(mAddrTabAdpter.datas[pos])
                        }
                        curData.add(mAddrModel)
                        mAddrTabAdpter.clear()
                        mAddrTabAdpter.notifyItems(curData)
                        mAddrSelAdpter.clear()
                        mAddrSelAdpter.notifyItems(dataList)
                    }
                }
            })
        }


        (findVId(R.id.rv_addr) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@AddrSelDialog.context)
            adapter = mAddrSelAdpter
        }

        request()
        mAddrSelAdpter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<AddrModel> {
            override fun onItemClick(itemView: View, position: Int, model: AddrModel) {
                // With the default level of 3, reaching here with three tabs means this click
                // fills the last slot. The placeholder is replaced by model, or after completion
                // the previous final choice is.
                if (mAddrTabAdpter.itemCount == level) {
                    if (!mAddrTabAdpter.isSelected) {
                        mAddrTabAdpter.remove(mAddrModel)
                        mAddrTabAdpter.notifyItem(model)
                    } else {
                        mAddrTabAdpter.remove(mAddrTabAdpter.datas.last())
                        mAddrTabAdpter.notifyItem(model)
                    }
                    mAddrTabAdpter.isSelected = true
                    mTvSel?.isSelected = true
                }else {
                    // Below level, model's children decide the outcome. A non-empty result puts
                    // model ahead of the placeholder and lists the children; an empty one makes
                    // model the final choice, as above.
                    QueryDataHelper.get().queryLowLevel(context as Activity, parentid = model.id) {
                        if (it.size > 0) {
                            mAddrTabAdpter.remove(mAddrModel)
                            mAddrTabAdpter.add(model)
                            mAddrTabAdpter.notifyItem(mAddrModel)
                            mAddrSelAdpter.clear()
                            mAddrSelAdpter.notifyItems(it)
                        } else {
                            if (!mAddrTabAdpter.isSelected) {
                                mAddrTabAdpter.remove(mAddrModel)
                                mAddrTabAdpter.notifyItem(model)
                            } else {
                                mAddrTabAdpter.remove(mAddrTabAdpter.datas.last())
                                mAddrTabAdpter.notifyItem(model)
                            }
                        }
                        // Completion, which enables mTvSel, is set only when no children came
                        // back.
                        mAddrTabAdpter.isSelected = it.size == 0
                        mTvSel?.isSelected = it.size == 0
                    }

                }


            }
        })

    }

    fun setOnAddr(function: (data: AddressModel) -> Unit) {
        OnAddr = function
    }


    /**
     * Loads the first level into the list; the callback replaces whatever the list held.
     */
    private fun request() {
        QueryDataHelper.get()
                .queryProvice(context as Activity) {
                    mAddrSelAdpter.clear()
                    mAddrSelAdpter.notifyItems(it)
                }
    }


}
