/*
 * A base adapter with one collapsible card. Its only data item is a placeholder, and the body is
 * shown or hidden by the ExpandLayout state. Subclasses supply the layout, which must contain
 * mExpand and mllyContent. They read changeModel, which setChanges stores without triggering a
 * rebind.
 */
package com.briverel.orderform.adapter

import android.widget.LinearLayout

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.ChangeModel

import briverel.common.widget.common.ExpandLayout

abstract class BaseEditAdapter : BaseAdapter<Int>() {

    init {
        // The single item makes exactly one row render; its value is never read.
        add(1)  // 占位
    }

    protected var changeModel: ChangeModel? = null

    fun setChanges(model: ChangeModel) {
        changeModel = model
    }

    /**
     * The body is hidden first, and then the listener is attached. The current expand state is
     * applied last, so a rebound view matches its ExpandLayout.
     */
    override fun bindData(holder: BaseViewHolder, position: Int, model: Int) {
        val mExpand = holder.getView<ExpandLayout>(R.id.mExpand)
        val mllyContent = holder.getView<LinearLayout>(R.id.mllyContent)
        // 隐藏
        BaseUtils.setVisible(mllyContent, -1)
        mExpand.setOnExpand {
            if (it) {
                BaseUtils.setVisible(mllyContent, 1)
            } else {
                BaseUtils.setVisible(mllyContent, -1)
            }
        }
        if (mExpand.isExpand()) {
            BaseUtils.setVisible(mllyContent, 1)
        } else {
            BaseUtils.setVisible(mllyContent, -1)
        }
    }
}
