/*
 * Shows one editable ItemInputLayout per PipConsumptionModel, titled by the model's name. Each
 * edit is written back into model.value, so the adapter's list always holds what was typed, and is
 * then passed to the optional listener set through setTextChange.
 */
package com.briverel.my.adapter

import androidx.fragment.app.FragmentActivity
import android.view.View

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R

import briverel.common.model.PipConsumptionModel
import briverel.common.widget.common.ItemInputLayout

class SubsidyPipConsumptionAdapter(val act: FragmentActivity) : BaseAdapter<PipConsumptionModel>() {

    /**
     * This stays null until setTextChange is called, and edits made before then still update the
     * model.
     */
    private var textChange: ((String) -> Unit)? = null

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_subsidy_pip_consumption

    override fun bindData(holder: BaseViewHolder, position: Int, model: PipConsumptionModel) {
        val view: ItemInputLayout = holder.getView(R.id.vWidgetInput)
        view.setTitle(model.name ?: "")
        // A null or empty value clears the field, so a reused row does not keep the last row's
        // text.
        if (model.value.isNullOrEmpty()) view.setContentEmpty() else view.setContent(model.value)
        view.setTextChanged(act) {
            model.value = it
            // The listener is read when an edit happens, so one set after binding still gets the
            // edits.
            textChange?.invoke(it)
        }
    }

    fun setTextChange(textChange: (String) -> Unit) {
        this.textChange = textChange
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: PipConsumptionModel?) {
    }
}
