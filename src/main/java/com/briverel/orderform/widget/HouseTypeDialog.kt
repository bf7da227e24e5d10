/*
 * Lets the user build a room-layout description by picking one entry from each of three lists
 * filled from the roomType, kitchenType and washingroomType string arrays. Each list is a
 * RecyclerView whose adapter keeps its own selected index and redraws when tapped. Confirm reads
 * the three indices, makes them 1-based, joins the chosen titles into one string and passes all
 * four to the callback stored by setValue. Cancel and a successful confirm both dismiss the
 * dialog.
 */
package com.briverel.orderform.widget

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.base.widget.BaseDialogFra
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.R

import briverel.common.model.ItemModel

class HouseTypeDialog : BaseDialogFra() {

    private val roomType by lazy { BaseUtils.getStringArray(R.array.roomType) }
    private val kitchenType by lazy { BaseUtils.getStringArray(R.array.kitchenType) }
    private val washingroomType by lazy { BaseUtils.getStringArray(R.array.washingroomType) }
    /**
     * Receives the three 1-based selections and the joined titles. If setValue was never called,
     * confirm just dismisses.
     */
    private var value: ((Int, Int, Int, content: String) -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_house_type
    }

    override fun initView() {
        // 左侧
        val mRvLeft = findVId<RecyclerView>(R.id.mRvLeft)!!
        mRvLeft.layoutManager = LinearLayoutManager(context)
        val leftAdapter = LeftAdapter()
        for ((index, content) in roomType.withIndex()) {
            // Each label is stored with index + 1 beside it, so the stored number matches the
            // 1-based value that confirm reports.
            leftAdapter.add(ItemModel(content, index + 1))
        }
        mRvLeft.adapter = leftAdapter
        // 中间
        val mRvCenter = findVId<RecyclerView>(R.id.mRvCenter)!!
        mRvCenter.layoutManager = LinearLayoutManager(context)
        val centerAdapter = CommonAdapter()
        for ((index, content) in kitchenType.withIndex()) {
            centerAdapter.add(ItemModel(content, index + 1))
        }
        mRvCenter.adapter = centerAdapter
        // 右侧
        val mRvRight = findVId<RecyclerView>(R.id.mRvRight)!!
        mRvRight.layoutManager = LinearLayoutManager(context)
        val rightAdapter = CommonAdapter()
        for ((index, content) in washingroomType.withIndex()) {
            rightAdapter.add(ItemModel(content, index + 1))
        }
        mRvRight.adapter = rightAdapter

        findVId<TextView>(R.id.mTvCancel).setOnClickListener { dismiss() }
        findVId<TextView>(R.id.mTvOk).setOnClickListener {
            // Only the center and right lists are checked, because LeftAdapter starts at index 0
            // and the left column therefore always has a selection, while CommonAdapter stays at
            // -1 until tapped.
            if (centerAdapter.index == -1) {
                ToastUtils.showToast("请选择")
                return@setOnClickListener
            }
            if (rightAdapter.index == -1) {
                ToastUtils.showToast("请选择")
                return@setOnClickListener
            }
            // The indices are shifted to be 1-based, so picking the first, third and second rows
            // gives 1, 3 and 2. The titles are joined with no separator.
            value?.invoke(
                leftAdapter.index + 1,
                centerAdapter.index + 1,
                rightAdapter.index + 1,
                "${leftAdapter.datas[leftAdapter.index].title}${centerAdapter.datas[centerAdapter.index].title}${rightAdapter.datas[rightAdapter.index].title}"
            )

            dismiss()
        }

    }

    fun setValue(value: ((Int, Int, Int, String) -> Unit)) {
        this.value = value
    }

    // 左侧
    class LeftAdapter : BaseAdapter<ItemModel>() {
        /**
         * Starts at 0, so the first row is preselected and drawn with a white background. Every
         * other row gets the grey cl_F0F0F0.
         */
        var index = 0
        override fun inflaterItemLayout(viewType: Int): Int {
            return R.layout.adapter_left
        }

        override fun bindData(holder: BaseViewHolder, position: Int, model: ItemModel) {
            val mTvContent = holder.getView<TextView>(R.id.mTvContent)
            mTvContent.text = model.title
            if (position == index)
                mTvContent.setBackgroundColor(BaseUtils.getColor(R.color.white))
            else
                mTvContent.setBackgroundColor(BaseUtils.getColor(R.color.cl_F0F0F0))
        }

        override fun onItemClickListener(itemView: View?, pos: Int, model: ItemModel?) {
            // Re-tapping the selected row does nothing. Otherwise the whole list rebinds so the
            // old row loses its highlight.
            if (index == pos) return
            index = pos
            notifyDataSetChanged()
        }
    }

    // 中间和右侧
    class CommonAdapter : BaseAdapter<ItemModel>() {
        /**
         * -1 means nothing is chosen yet, and confirm rejects it with a toast. The selected row's
         * text is drawn in cl_005B4E and the others in cl_1F2736.
         */
        var index = -1
        override fun inflaterItemLayout(viewType: Int): Int {
            return R.layout.adapter_right
        }

        override fun bindData(holder: BaseViewHolder, position: Int, model: ItemModel) {
            val mTvContent = holder.getView<TextView>(R.id.mTvContent)
            mTvContent.text = model.title
            if (position == index)
                BaseUtils.setTvColor(mTvContent, R.color.cl_005B4E)
            else
                BaseUtils.setTvColor(mTvContent, R.color.cl_1F2736)
        }

        override fun onItemClickListener(itemView: View?, pos: Int, model: ItemModel?) {
            if (index == pos) return
            index = pos
            notifyDataSetChanged()
        }
    }
}
