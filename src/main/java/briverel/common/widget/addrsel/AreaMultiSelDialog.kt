/*
 * Lets the user walk down a tree of AreaModel levels, pick several entries on the third level, and
 * get them back as one AddressModel. A horizontal tab list holds the chosen path followed by a
 * placeholder entry with id "-1". The vertical list shows the children of the last chosen level.
 * Picking an entry that has children pushes it onto the path and shows its children; once there
 * are three tabs, picks toggle a selected flag instead. Tapping an earlier tab cuts the path back
 * to it, and the confirm button turns the path and the flagged entries into the result.
 */
package briverel.common.widget.addrsel

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.widget.BaseDialogFra
import com.briverel.base.utils.ToastUtils

import briverel.common.R
import briverel.common.model.AddressModel
import briverel.common.utils.CommonUtils

class AreaMultiSelDialog : BaseDialogFra() {

    private val mAddrSelAdpter by lazy { AreaSelAdapter() }
    private val mAddrTabAdpter by lazy { AreaTabAdapter() }
    /**
     * Root level, shown again when the first tab is tapped.
     */
    private var mAreaData: List<AreaModel>? = null
    /**
     * Placeholder tab for the level not yet chosen. Tab clicks skip it by its id "-1", and the
     * path code removes and re-adds it as the same object.
     */
    private val mAddrModel by lazy { AreaModel("-1", "", "-1") }
    /**
     * Scratch list, reused to rebuild the tabs when the user goes back to an earlier level.
     */
    private val curData by lazy { ArrayList<AreaModel>() }
    private var OnAddr: ((AddressModel) -> Unit)? = null
    private var mTvSel: TextView? = null

    fun setOnAddr(OnAddr: (AddressModel) -> Unit) {
        this.OnAddr = OnAddr
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_addrsel
    }

    /**
     * Replaces the selection list with the root level. The adapter is lazy, so this can run before
     * initView.
     */
    fun setAreaData(data: List<AreaModel>) {
        this.mAreaData = data
        mAddrSelAdpter.clear()
        mAddrSelAdpter.notifyItems(data)
    }

    override fun initView() {
        mTvSel = findVId<TextView>(R.id.tv_sel)

        findVId<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        mTvSel?.setOnClickListener {
            // Three tabs are only reached after two entries with children were picked, so the list
            // then holds third-level entries.
            if (mAddrTabAdpter.itemCount != 3) {
                ToastUtils.showToast("请选择")
                return@setOnClickListener
            }

            val filterNewest = mAddrSelAdpter.datas.filter { it.selected == 1 }
            if (filterNewest.isEmpty()){
                ToastUtils.showToast("请选择")
                return@setOnClickListener
            }

            // Tab 0 gives the province and tab 1 the city. At tab 2, the placeholder, the flagged
            // entries are used instead: two picked entries give both names joined in areas and
            // both ids joined in areaIds by CommonUtils.listToString.
            val addressModel = AddressModel()
            var index = 0
            for (area in mAddrTabAdpter.datas) {
                if (index == 0) {
                    addressModel.province = area.name
                    addressModel.provinceId = "${area.id}"
                } else if (index == 1) {
                    addressModel.city = area.name
                    addressModel.cityId = "${area.id}"
                }

                if (index == 2) {
                    val addrs: MutableList<String> = filterNewest.map { it.name }.toMutableList()
                    val addrIds: MutableList<String> = filterNewest.map { "${it.id}" }.toMutableList()
                    addressModel.areas = CommonUtils.listToString(addrs)
                    addressModel.areaIds = CommonUtils.listToString(addrIds)
                }

                index++
            }

            OnAddr?.invoke(addressModel)
            dismiss()
        }

        findVId<RecyclerView>(R.id.tv_tab).let {
            it.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            it.adapter = mAddrTabAdpter
        }
        mAddrTabAdpter.isSelected = false
        mAddrTabAdpter.clear()
        mAddrTabAdpter.notifyItem(mAddrModel)

        mAddrTabAdpter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<AreaModel> {
            override fun onItemClick(itemView: View?, pos: Int, model: AreaModel) {
                if (model.id == "-1") {
                    return
                }

                // A leaf that ends the path is already final, so tapping it does nothing.
                if (mAddrTabAdpter.isSelected && pos == mAddrTabAdpter.itemCount - 1) {
                    return
                }

                mAddrTabAdpter.isSelected = false
                mTvSel?.isSelected = false

                // Going back keeps the tabs before pos, puts the placeholder where the tapped tab
                // was, and shows the choices of that tab's level again.
                val sub = if (pos == 0) mAreaData else mAddrTabAdpter.datas[pos - 1].sub
                if (sub != null) {
                    curData.clear()
                    for (i in 0 until pos) {
                        curData.add(mAddrTabAdpter.datas[i])
                    }
                    curData.add(mAddrModel)

                    mAddrTabAdpter.clear()
                    mAddrTabAdpter.notifyItems(curData)

                    mAddrSelAdpter.clear()
                    mAddrSelAdpter.notifyItems(sub)
                }
            }
        })

        findVId<RecyclerView>(R.id.rv_addr).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = mAddrSelAdpter
        }

        mAddrSelAdpter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<AreaModel> {
            override fun onItemClick(itemView: View?, pos: Int, model: AreaModel) {
                val count = mAddrTabAdpter.itemCount
                // On the third level a tap only flips the flag and redraws; it never pushes a
                // further level.
                if (count == 3) {
                    model.selected = if (model.selected == 1) {
                        0
                    } else {
                        1
                    }

                    mAddrSelAdpter.notifyDataSetChanged()
                    return
                }

                // Entries whose sub is null do nothing when tapped.
                val sub = model.sub
                if (sub != null) {
                    //最后一个
                    if (sub.size <= 0) {
                        // With no leaf picked yet, the leaf takes the placeholder's spot. If a
                        // leaf already ends the path, it is swapped for the new one, so the path
                        // holds at most one leaf.
                        if (!mAddrTabAdpter.isSelected) {
                            mAddrTabAdpter.remove(mAddrModel)
                            mAddrTabAdpter.notifyItem(model)
                        } else {
                            //选择末试末级地址
                            mAddrTabAdpter.remove(mAddrTabAdpter.datas.last())
                            mAddrTabAdpter.notifyItem(model)
                        }
                    } else {
                        // Remove, add and re-add keep the placeholder last, after the newly chosen
                        // level: for example, [placeholder] becomes [province, placeholder].
                        mAddrTabAdpter.remove(mAddrModel)
                        mAddrTabAdpter.add(model)
                        mAddrTabAdpter.notifyItem(mAddrModel)
                        mAddrSelAdpter.clear()
                        mAddrSelAdpter.notifyItems(sub)
                    }

                    // isSelected marks a path that ends in a leaf, which the tab click handler
                    // checks.
                    mAddrTabAdpter.isSelected = sub.size == 0
                    mTvSel?.isSelected = sub.size != 0
                }
            }
        })
    }
}
