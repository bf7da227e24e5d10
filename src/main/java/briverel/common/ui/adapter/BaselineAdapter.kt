/*
 * Base adapter that, for every row, hands the divider view R.id.line to BaseUtils.setVisible,
 * passing -1 for the last row and 1 for all earlier rows.
 */
package briverel.common.ui.adapter

import android.view.View

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils

import briverel.common.R

/**
 * current package:briverel.common.ui.adapter
 */
abstract class BaselineAdapter<T> : BaseAdapter<T>() {

    override fun bindData(holder: BaseViewHolder, position: Int, model: T) {
        holder.getView<View>(R.id.line).run {
            if (position == datas.size - 1) {
                BaseUtils.setVisible(this, -1)
            } else {
                BaseUtils.setVisible(this, 1)
            }
        }
    }
}
