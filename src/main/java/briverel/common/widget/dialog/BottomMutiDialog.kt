/*
 * Shows a dialog fragment with a multi-select list whose rows toggle a check mark when tapped.
 * Items come either as plain strings through setDatas or as SortModel rows through setListDatas.
 * Each becomes a SelectedModel, checked in advance when its name appears in the select string. If
 * either setter runs before initView, mAdapter is still null, so it only stores the list and
 * select; initView then replays them, preferring OtherDatas when that list is non-empty. Confirm
 * passes the checked names and ids to the setValue callback and dismisses the dialog, while cancel
 * clears every mark and leaves the dialog open.
 */
package briverel.common.widget.dialog

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.base.widget.BaseDialogFra
import com.briverel.base.utils.BaseUtils

import briverel.common.R
import briverel.common.model.SortModel

/**
 * BottomMutiDialog
 * 底部弹窗
 */
class BottomMutiDialog : BaseDialogFra() {
    private var listener: BaseAdapter.OnItemClickListener<String>? = null
    private var mAdapter: BottomAdapter? = null

    /**
     * Called once per confirm with the checked names and their ids in list order. Both lists are
     * empty when nothing is checked. It is not called when no callback has been set.
     */
    private var value: ((seletedNames: List<String>?, selectedIds: List<String>?) -> Unit)? = null
    private var mRvContent: RecyclerView? = null
    /**
     * Holds the names to check in advance. setDatas splits it on "," or "、", while setListDatas
     * splits it on "," only.
     */
    internal var select: String? = null
    internal var datas: List<String>? = null  //不带id的数组
    private var OtherDatas: List<SortModel>? = null //带id的数组

    override fun getLayoutId(): Int {
        return R.layout.dialog_bus_channel
    }

    override fun initView() {
        mRvContent = findVId(R.id.rv_content)

        mRvContent?.layoutManager = LinearLayoutManager(context)
        mAdapter = BottomAdapter()
        mRvContent?.adapter = mAdapter
        // A non-empty SortModel list wins over the plain strings, so the ids come from the models
        // whenever both lists were given.
        if (OtherDatas.isNullOrEmpty()) {
            setDatas(datas, select)

        } else {

            setListDatas(OtherDatas, select)
        }


        findVId<TextView>(R.id.tv_cancel).setOnClickListener {
            reset()
        }
        findVId<TextView>(R.id.tv_ok).setOnClickListener {
            if (value != null) {
                // Reads the adapter's live rows, so toggles made by tapping, reset and setSelect
                // are all reflected here.
                val selected = mAdapter?.datas?.filter {
                    it.selected == 1
                }

                // The ids are the 1-based position for plain strings (third row gives "3") and the
                // SortModel id for setListDatas rows.
                value?.invoke(selected?.map { it.name }, selected?.map { "${it.index}" })

            }
            dismiss()
        }
    }

    fun setValue(value: ((seletedNames: List<String>?, selectedIds: List<String>?) -> Unit)) {
        this.value = value
    }


    /**
     * A null or empty array is ignored, and any list already shown stays as it is.
     */
    fun setDatas(datas: Array<String>?, select: String?) {
        if (datas?.isEmpty() == false) {
            setDatas(datas.toList(), select)

        }
    }


    fun setDatas(datas: List<String>?, select: String?) {
        if (!datas.isNullOrEmpty()) {
            // More than seven rows fixes the list height at seven 60dp rows with full width, so
            // the rest scrolls; for example, ten items show seven at a time. Seven or fewer rows
            // keep the layout's own height.
            if (datas.size > 7) {
                val layoutParams = LinearLayout.LayoutParams(-1, BaseUtils.getDimen(R.dimen.dp_60) * 7)
                mRvContent?.layoutParams = layoutParams
            }
            this.datas = datas
            this.select = select
            // Before initView there is no adapter yet, so only the fields above are updated.
            if (mAdapter != null) {
                val modes = ArrayList<SelectedModel>()
                datas.forEachIndexed { index, s ->
                    if (select?.split(",", "、")?.contains(s) == true) {
                        modes.add(SelectedModel(name = s, selected = 1,index = index + 1))
                    } else {
                        modes.add(SelectedModel(name = s, selected = 0,index = index + 1))
                    }
                }
                // Clearing first makes each call replace the rows instead of adding to them.
                mAdapter?.clear()
                mAdapter?.notifyItems(modes)
            }
        }
    }


    fun setListDatas(datas: List<SortModel>?, select: String?) {
        if (!datas.isNullOrEmpty()) {
            if (datas.size > 7) {
                val layoutParams = LinearLayout.LayoutParams(-1, BaseUtils.getDimen(R.dimen.dp_60) * 7)
                mRvContent?.layoutParams = layoutParams
            }
            this.OtherDatas = datas
            this.select = select
            // A null select leaves every row unchecked.
            val selecteds: List<String>? = select?.split(",")
            if (mAdapter != null) {
                val modes = ArrayList<SelectedModel>()
                datas.forEachIndexed { index, otherData ->
                    val replace = otherData.name?.replace(" ", "") ?: ""
                    if (selecteds?.contains(replace) == true) {
                        // A missing SortModel id is reported as 0.
                        modes.add(SelectedModel(name = replace, selected = 1, index = otherData.id ?: 0))
                    } else {
                        modes.add(SelectedModel(name = replace, selected = 0, index = otherData.id ?: 0))
                    }


                }

                mAdapter?.clear()
                mAdapter?.notifyItems(modes)
            }
        }
    }

    fun reset() {
        mAdapter?.apply {
            datas.forEach {
                it.selected = 0
            }
            notifyDataSetChanged()
        }
    }

    /**
     * A null or empty list changes nothing and does not clear the existing marks. Otherwise only
     * rows whose name appears in the list stay checked.
     */
    fun setSelect(selected: List<String>?) {
        if (!selected.isNullOrEmpty()) {
            mAdapter?.apply {
                datas.forEach {
                    if (selected.contains(it.name)) it.selected = 1
                    else it.selected = 0
                }

                notifyDataSetChanged()
            }
        }
    }

    fun getListener(): BaseAdapter.OnItemClickListener<String>? {
        return listener
    }

    fun setListener(listener: BaseAdapter.OnItemClickListener<String>?) {
        this.listener = listener
    }

    fun setonItemClickListener(listener: BaseAdapter.OnItemClickListener<String>) {
        this.listener = listener
    }

    /**
     * selected is 1 for a checked row and 0 otherwise. index is the id reported on confirm.
     */
    data class SelectedModel(val name: String, var selected: Int = 0/*是否选中了*/, var index: Int)

    inner class BottomAdapter : BaseAdapter<SelectedModel>() {
        override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_bus_channel


        override fun bindData(holder: BaseViewHolder, position: Int, model: SelectedModel) {
            val tvContent = holder.getView<TextView>(R.id.tv_content)
            val addressNext = holder.getView<View>(R.id.view_line)
            val selected = holder.getView<ImageView>(R.id.iv_selected)
            tvContent.text = model.name
            if (model.selected == 1) {
                BaseUtils.setVisible(selected, 1)
                BaseUtils.setTvColor(tvContent, R.color.cl_005B4E)
            } else {
                BaseUtils.setVisible(selected, -1)
                BaseUtils.setTvColor(tvContent, R.color.cl_111928)
            }
            // Hides the divider under the last row only.
            if (position == itemCount - 1) {
                BaseUtils.setVisible(addressNext, -1)
            } else {
                BaseUtils.setVisible(addressNext, 1)

            }
        }

        /**
         * Tapping flips the flag between 0 and 1, then every row is rebound so the check mark and
         * text colour follow it.
         */
        override fun onItemClickListener(itemView: View, pos: Int, model: SelectedModel) {
            model.selected = if (model.selected == 0) 1 else 0
            notifyDataSetChanged()
        }
    }
}
