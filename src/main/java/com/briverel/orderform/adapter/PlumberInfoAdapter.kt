/*
 * Shows plumber or contractor information rows, with the card's labels switched by
 * orderServiceType and principal details supplied through setPrincipalInfo. setFieldModel supplies
 * the option lists used to turn stored ids into names for the presence field and the tags. Callers
 * must set these fields before binding, since bindData only reads them and lookups find nothing
 * while they are null. For service types other than 2, a comma-separated string of tag ids is
 * resolved to names and shown as checked, read-only chips in a nested PlumberTagsAdapter. That
 * nested adapter sizes its RecyclerView's height from the number of three-column rows.
 */
package com.briverel.orderform.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.PlumberInfoModel
import com.briverel.orderform.model.PrincipalModel

import briverel.common.model.FieldModel
import briverel.common.model.SortModel
import briverel.common.widget.common.ItemValueSecLayout
import briverel.common.widget.common.ItemValueThirdLayout
import briverel.common.widget.recyclerview.SuperRecyclerView

class PlumberInfoAdapter : BaseAdapter<PlumberInfoModel>() {


    /**
     * Lookup source for the presence options and for the tag list built in setFieldModel.
     */
    private var mFieldModel: FieldModel? = null
    private var principalInfo: PrincipalModel? =null

    /**
     * One instance is shared by every row this adapter binds, so binding a later row refills the
     * same tag adapter.
     */
    private val mAdapter: PlumberTagsAdapter by lazy { PlumberTagsAdapter() }

    /**
     * Good tags followed by bad tags, merged into one list that id lookups search.
     */
    private val plumberTags: MutableList<SortModel> by lazy {
        mutableListOf<SortModel>()
    }

    /**
     * A value of 2 switches titles to the contractor wording and hides the tag, product and
     * subsidy views.
     */
    var orderServiceType: Int = 1

    fun setPrincipalInfo(principalInfo: PrincipalModel? = null) {
        this.principalInfo = principalInfo
    }

    fun setFieldModel(model: FieldModel) {
        mFieldModel = model
        // Clearing first keeps repeated setFieldModel calls from piling up duplicate tags.
        plumberTags.clear()

        model.goodTag?.let { plumberTags.addAll(it) }
        model.badTag?.let { plumberTags.addAll(it) }
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_hydr_info
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: PlumberInfoModel?) {
        val mTvTitle = holder.getView<TextView>(R.id.mTvTitle)
        val mIsPlumberPresent = holder.getView<ItemValueSecLayout>(R.id.mIsPlumberPresent)
        val mPlumber = holder.getView<ItemValueSecLayout>(R.id.mPlumber)
        val mPlumberPhone = holder.getView<ItemValueSecLayout>(R.id.mPlumberPhone)
        val mRvPlumberTags = holder.getView<SuperRecyclerView>(R.id.mRvPlumberTags)
        val mTvTag = holder.getView<TextView>(R.id.mTvTag)
        val divider = holder.getView<View>(R.id.divider)
        val mProductsUse = holder.getView<ItemValueThirdLayout>(R.id.mProductsUse)
        val mSubsidyMoney = holder.getView<ItemValueSecLayout>(R.id.mSubsidyMoney)
        val mPlumberAddr = holder.getView<ItemValueThirdLayout>(R.id.mPlumberAddr)


        if (orderServiceType==2){
            mTvTitle.text = "施工方信息"
            mIsPlumberPresent.setTitle("施工方是否在场")
            mPlumber.setTitle("施工方姓名")
            mPlumberPhone.setTitle("施工方电话")
            mPlumberAddr.setTitle("施工方地址")
            val mllyTag = holder.getView<LinearLayout>(R.id.mllyTag)
            val mView1 = holder.getView<View>(R.id.mView1)
            BaseUtils.setVisible(mllyTag, -1)
            BaseUtils.setVisible(mView1, -1)
            BaseUtils.setVisible(mRvPlumberTags, -1)
            BaseUtils.setVisible(mProductsUse, -1)
            BaseUtils.setVisible(mSubsidyMoney, -1)
        }

        val principalType = holder.getView<ItemValueSecLayout>(R.id.principalType)
        val projectManager = holder.getView<ItemValueSecLayout>(R.id.projectManager)
        val projectManagerPhone = holder.getView<ItemValueSecLayout>(R.id.projectManagerPhone)

        // With no principal info set, these three views keep whatever content they already had.
        principalInfo?.apply {
            principalType.setContent(principalTypeName)
            projectManager.setContent(this.projectManager)
            projectManagerPhone.setContent(this.projectManagerPhone)

        }

        model?.let {

            // The stored value is an option id: it is matched against option ids, and no match or
            // no FieldModel yields an empty string.
            it.isPlumberPresent?.let { value ->
                val name = mFieldModel?.isPlumberPresent?.firstOrNull { it.id ==value }
                mIsPlumberPresent.setContent(name?.name.orEmpty())
            }

            mPlumber.setContent(it.plumber)
            mPlumberPhone.setContent(it.plumberPhone)
            mPlumberAddr.setContent(it.plumberAddr)

            if (orderServiceType != 2){
                // Null or empty tags show the placeholder and divider and hide the chip list.
                if (it.plumberTags==null||it.plumberTags!!.isEmpty()) {
                    BaseUtils.setVisible(mTvTag, 1)
                    BaseUtils.setVisible(divider, 1)
                    BaseUtils.setVisible(mRvPlumberTags, -1)
                } else {
                    BaseUtils.setVisible(mTvTag, -1)
                    BaseUtils.setVisible(mRvPlumberTags, 1)
                    BaseUtils.setVisible(divider, -1)

                    //水暖工Tag
                    it.plumberTags?.let { bb ->
                        val split = bb.split(",")
                        val tempSort = mutableListOf<String>()

                        split.forEach { node ->
                            val topic = plumberTags.firstOrNull { first -> first.id?.toString() == node }
                            topic?.let { ss ->
                                tempSort.add(ss.name ?: "")
                            }
                        }

                        mRvPlumberTags.clear()
                        // notifyData resizes the view before the adapter is attached.
                        mAdapter.notifyData(mRvPlumberTags, tempSort)
                        mRvPlumberTags.addAdapter(mAdapter)
                        mRvPlumberTags.setAdapter()
                    }
                }
            }

        }
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: PlumberInfoModel?) {
    }

    class PlumberTagsAdapter : BaseAdapter<String>() {

        /**
         * Rows are the ceiling of size / 3, so 7 tags give 2 remainder 1, hence 3 rows, and a
         * height of dp_12 + 3 × dp_40. The cast throws ClassCastException unless the view's layout
         * params are LinearLayout.LayoutParams.
         */
        fun notifyData(rv: RecyclerView, datas: List<String>) {

            val size = 3
            val row = if (datas.size % size == 0) {
                datas.size / size
            } else {
                datas.size / size + 1
            }

            rv.layoutParams = (rv.layoutParams as LinearLayout.LayoutParams).apply {
                height = BaseUtils.getDimen(R.dimen.dp_12) + BaseUtils.getDimen(R.dimen.dp_40) * row
            }

            // Clearing before notifyItems replaces the old tags rather than appending to them.
            clear()
            notifyItems(datas)
        }

        override fun inflaterItemLayout(viewType: Int): Int {
            return R.layout.adapter_plumber_tags
        }

        override fun onItemClickListener(itemView: View?, pos: Int, model: String) {
        }

        override fun bindData(holder: BaseViewHolder, position: Int, model: String) {
            val cbTag = holder.getView<CheckBox>(R.id.mCbTag)
            cbTag.text = model
            // Every chip is shown checked and cannot be clicked or focused, so the list is display
            // only.
            cbTag.isChecked = true
            cbTag.isClickable = false
            cbTag.isFocusable = false
        }

        private var value: ((String) -> Unit)? = null

        fun setValue(value: (String) -> Unit) {
            this.value = value
        }

        override fun onCreateLayoutHelper(): LayoutHelper {
            // The span of 3 must match size in notifyData, or the computed height will not fit the
            // rows drawn.
            return GridLayoutHelper(3).apply {
                isAutoExpand = false
                hGap = BaseUtils.getDimen(R.dimen.dp_18)
                marginLeft = BaseUtils.getDimen(R.dimen.dp_20)
                marginRight = BaseUtils.getDimen(R.dimen.dp_20)
            }
        }
    }

}
