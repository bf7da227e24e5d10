/*
 * Mirrors text typed into an EditText onto a grid of cells, one character per cell, and reports
 * the full string once its length reaches count. Every text change clears all cells, refills them
 * from the new text and moves the selected cell to the next empty position. Tapping any cell opens
 * the soft keyboard on the EditText. reset clears both the field and the cells.
 */
package com.prisavel.base.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.prisavel.base.R
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.databinding.AdapterInputBinding
import com.prisavel.base.databinding.WidgetCodeInputBinding
import com.prisavel.base.kotlin.binding
import com.prisavel.base.rxjava.RxClick
import com.prisavel.base.utils.BaseUtils

class CodeInputWidget(ctx: Context, attrs: AttributeSet?) : LinearLayout(ctx, attrs) {
    /**
     * This is the number of grid columns and the length that fires the completion callback. The
     * EditText's max length and the adapter's initial item count are set to 6 separately from this
     * value.
     */
    val count: Int = 6
    private var onclick: ((String) -> Unit)? = null
    private val binding: WidgetCodeInputBinding by binding(WidgetCodeInputBinding::inflate)
    private val mInputAdapter: InputAdapter by lazy { InputAdapter(count) }

    init {
        orientation = VERTICAL
        binding.apply {
            vEtInput.setMaxLength(6)

            // Clearing before refilling empties cells past the new text. For example, deleting
            // from "123" to "12" blanks the third cell.
            RxClick.afterTextChanged(vEtInput) {
                mInputAdapter.reset()
                mInputAdapter.setValue(it?.toString())
                // Fires on every change that leaves exactly count characters, and does nothing
                // when no callback is set.
                if (it?.toString()?.length == count) onclick?.invoke(it.toString())
            }

            mInputAdapter.setOnItemClickListener { _, _, _ -> showSoftInput() }

            vRvInput.addBindAdapter(mInputAdapter)
            vRvInput.setAdapter()
        }
    }

    fun reset() {
        binding.vEtInput.setText("")
        mInputAdapter.reset()
    }

    fun showSoftInput() {
        BaseUtils.showSoftInput(binding.vEtInput)
    }

    /** 输入位数达到 count 时触发 **/
    fun setOnComplete(onclick: (String) -> Unit) {
        this.onclick = onclick
    }

    data class InputModel(var value: String? = null)

    class InputAdapter(val count: Int = 6) : BindingAdapter<AdapterInputBinding, InputModel>() {

        init {
            (0..<6).forEach { add(InputModel()) }
        }

        /**
         * Equals the current text length, so bindData selects the cell where the next character
         * will go. At length 6 no cell is selected.
         */
        var index = 0

        fun reset() {
            data.forEach { it.value = null }
            notifyChanged()
        }

        fun setValue(string: String?) {
            // getOrNull drops any characters beyond the existing cells instead of throwing.
            string?.forEachIndexed { i, c -> data.getOrNull(i)?.value = c.toString() }
            index = string?.length ?: 0
            notifyChanged()
        }

        override fun onCreateViewBinding(parent: ViewGroup) = inflateBinding(AdapterInputBinding::inflate, parent)

        override fun bindData(holder: BindingVH<AdapterInputBinding>, position: Int, model: InputModel) {
            holder.binding?.run {
                vTvValue.text = model.value
                vLine.isSelected = position == index
            }
        }

        /**
         * Lays the cells out in count columns with a fixed horizontal gap between them.
         */
        override fun onCreateLayoutHelper(): LayoutHelper = GridLayoutHelper(count).apply {
            setAutoExpand(false)
            setHGap(BaseUtils.getDimen(R.dimen.dp_22))
        }

        override fun onItemClickListener(itemView: View, pos: Int, model: InputModel?) {}
    }
}
