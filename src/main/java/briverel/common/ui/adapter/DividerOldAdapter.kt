/*
 * Supplies one full-width spacer view sized and colored from resource ids, built on the
 * com.briverel.base adapter and holder types rather than the vlayout ones.
 */
package briverel.common.ui.adapter

import android.view.View
import android.view.ViewGroup

import com.prisavel.base.R
import com.prisavel.base.utils.BaseUtils
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder

/**
 * height must be a dimension resource id, not pixels, since it goes through BaseUtils.getDimen.
 */
class DividerOldAdapter(val height: Int, val color: Int = R.color.transparent) :
    BaseAdapter<String>() {

    init {
        showItem()
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return 0
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: String?) {

    }

    override fun onItemClickListener(itemView: View, pos: Int, model: String?) {
    }

    /**
     * The view is made in code, so no layout resource is inflated and bindData stays empty.
     */
    override fun inflaterView(parent: ViewGroup, viewType: Int): View {
        val view = View(parent.context)
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            BaseUtils.getDimen(height)
        )
        view.layoutParams = layoutParams
        BaseUtils.setBgColor(view, color)
        return view
    }
}
