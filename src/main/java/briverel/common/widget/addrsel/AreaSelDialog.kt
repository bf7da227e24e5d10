/*
 * Lets the user walk a tree of AreaModel entries one level at a time and returns the chosen path
 * as an AddressModel. A horizontal tab strip holds the entries picked so far and ends with a
 * placeholder tab, while the vertical list shows the children of the last pick. Picking an entry
 * with children adds it to the tabs and lists its children. Picking an entry with an empty child
 * list ends the walk and enables the confirm view, which fires the callback. Tapping an earlier
 * tab cuts the strip back to that level.
 */
package briverel.common.widget.addrsel

import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.briverel.base.base.widget.BaseDialogFra

import briverel.common.R
import briverel.common.model.AddressModel

class AreaSelDialog : BaseDialogFra() {

    private var OnAddr:((AddressModel) ->Unit)? = null
    private val mAddrSelAdpter         by lazy { AreaSelAdapter() }
    private val mAddrTabAdpter         by lazy { AreaTabAdapter() }
    /**
     * Placeholder tab with id "-1"; taps on it are ignored, and it stays the last tab while a
     * level is still open.
     */
    private val mAddrModel             by lazy { AreaModel( "-1","", "-1") }
    /**
     * Scratch list that tab clicks reuse to rebuild the strip.
     */
    private val curData                by lazy { mutableListOf<AreaModel>() }
    private var mTvSel:TextView? = null

    private var mAreaData :List<AreaModel>? = null

    override fun getLayoutId(): Int = R.layout.dialog_addrsel

    override fun initView() {
        mTvSel = findVId<TextView>(R.id.tv_sel)


        findVId<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        mTvSel?.setOnClickListener {
            // Confirming works only after a leaf has been picked. Tabs 0, 1 and 2 map to province,
            // city and area, and any later tabs are ignored.
            if (mTvSel!!.isSelected){
                val model = AddressModel()
                mAddrTabAdpter.datas.forEachIndexed { index, m ->
                    when(index){
                        0 -> {
                            model.province = m.name
                            model.provinceId = m.id.toString()
                        }
                        1 ->{
                            model.city = m.name
                            model.cityId = m.id.toString()
                        }
                    }
                    if (index == 2){
                        model.area = m.name
                        model.areaId = m.id.toString()
                    }
                }
                OnAddr?.invoke(model)
                dismiss()
            }
        }

        val tabRV = findVId<RecyclerView>(R.id.tv_tab)
        tabRV.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        tabRV.adapter = mAddrTabAdpter
        mAddrTabAdpter.isSelected = false
        mAddrTabAdpter.clear()
        // The strip starts with only the placeholder.
        mAddrTabAdpter.notifyItem(mAddrModel)
        mAddrTabAdpter.setOnItemClickListener { v, pos, model ->
            if (model.id == "-1") return@setOnItemClickListener
            // Once a leaf is picked, tapping that last tab does nothing.
            if (mAddrTabAdpter.isSelected && pos == mAddrTabAdpter.itemCount - 1) return@setOnItemClickListener
            mAddrTabAdpter.isSelected = false
            mTvSel?.isSelected = false
            // Example: with tabs [P, C, placeholder], tapping C at pos 1 leaves [P, placeholder]
            // and lists P.sub. Tapping pos 0 lists the root data from setAreaData.
            if (model.sub != null) {
                curData.clear()
                //截取了pos之前的所有项（不含pos位置）
                for (i in 0 until pos){
                    curData.add(mAddrTabAdpter.datas[i])
                }
                curData.add(mAddrModel)
                mAddrTabAdpter.clear()
                mAddrTabAdpter.notifyItems(curData)

                mAddrSelAdpter.clear()
                (if (pos == 0) mAreaData else curData[pos - 1].sub)?.let { mAddrSelAdpter.notifyItems(it) }
            }
        }
        val addrRV = findVId<RecyclerView>(R.id.rv_addr)
        addrRV.layoutManager = LinearLayoutManager(context)
        addrRV.adapter = mAddrSelAdpter
        mAddrSelAdpter.setOnItemClickListener { v, pos, model ->
            if (mAddrTabAdpter.itemCount == 3) {
                model.selected = when(model.selected){
                    1 ->0
                    else -> 1
                }
                mAddrSelAdpter.notifyDataSetChanged()
                return@setOnItemClickListener
            }
            // Entries whose sub is null are ignored.
            val sub = model.sub ?: return@setOnItemClickListener
            when{
                sub.size > 0 ->{
                    // The placeholder is removed and then added again so that it stays after the
                    // new tab.
                    mAddrTabAdpter.remove(mAddrModel)
                    mAddrTabAdpter.add(model)
                    mAddrTabAdpter.notifyItem(mAddrModel)
                    mAddrSelAdpter.clear()
                    mAddrSelAdpter.notifyItems(sub)
                }
                else ->{
                    // The first leaf takes the placeholder's place. A later leaf replaces the
                    // previously picked one, so only one leaf is kept.
                    if (!mAddrTabAdpter.isSelected){
                        mAddrTabAdpter.remove(mAddrModel)
                        mAddrTabAdpter.notifyItem(model)
                    }else{
                        mAddrTabAdpter.remove(mAddrTabAdpter.datas.last())
                        mAddrTabAdpter.notifyItem(model)
                    }
                }
            }
            // Both flags record whether the pick was a leaf. They gate the confirm view and decide
            // how the tabs are drawn.
            mAddrTabAdpter.isSelected = sub.size == 0
            mTvSel?.isSelected = sub.size == 0
        }
    }

    fun setOnAddr(OnAddr: (AddressModel) ->Unit){
        this.OnAddr = OnAddr
    }

    /**
     * Keeps the root level so that a later tap on tab 0 can list it again, and shows it in the
     * list now.
     */
    fun setAreaData(data:List<AreaModel>){
        this.mAreaData = data
        mAddrSelAdpter.clear()
        mAddrSelAdpter.notifyItems(data)
    }
}
