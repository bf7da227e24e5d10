/*
 * Shows image files in a grid or a row, with a trailing add tile and optional delete buttons. The
 * data list keeps a null entry as its last item. notifyEdit removes that placeholder, appends the
 * new files and then appends the null again, so the add tile stays at the end. Tapping the add
 * tile runs the picture picker and feeds its result through notifyEdit. A delete button removes
 * one file. Both paths then report the changed files to the onModify callback.
 */
package briverel.common.widget.recyclerview.adapter

import android.view.View
import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.base.BaseViewHolder
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.adapter.BaseAdapter
import com.prisavel.base.utils.BaseUtils
import com.prisavel.base.utils.GlideUtils
import com.prisavel.base.widget.recyclerview.decoration.GridSpaceItemDecoration
import com.briverel.base.Config

import briverel.common.R
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.FileModel
import briverel.common.utils.CustomerUtils
import briverel.common.widget.recyclerview.gap.HorLinearDividerItemDecoration

class PicAdapter(val ctx: AbsActivity<*>, val spanCount: Int) : BaseAdapter<FileModel?>() {
    private var layoutId = R.layout.adapter_pic
    private var isEdit = false// 是否可编辑

    fun setLayoutId(layoutId: Int): PicAdapter {
        this.layoutId = layoutId
        return this
    }

    /**
     * Also rebuilds the list through notifyEdit(null), which adds the trailing add slot even when
     * no files are passed.
     */
    fun setEdit(isEdit: Boolean): PicAdapter {
        this.isEdit = isEdit
        notifyEdit(null)
        return this
    }

    fun notifyEdit(data: MutableList<FileModel>?) {
        remove(null)
        addAll(data.orEmpty())
        add(null)
        notifyChanged()
    }

    // space is a dimension resource id
    fun attachGridRecyclerView(rv: RecyclerView, space: Int = R.dimen.dp_10) {
        rv.layoutManager = GridLayoutManager(rv.context, spanCount)
        val dimen = BaseUtils.getDimen(space)
        // Decoration is added only to a RecyclerView that has none, so re-attaching does not stack
        // spacing.
        if (rv.itemDecorationCount == 0) {
            rv.addItemDecoration(GridSpaceItemDecoration(dimen, dimen))
        }
        rv.adapter = this
    }

    fun attachRecyclerView(rv: RecyclerView, space: Int = R.dimen.dp_10, @ColorRes i: Int = R.color.transparent) {
        rv.layoutManager = LinearLayoutManager(rv.context, OrientationHelper.HORIZONTAL, false)
        if (rv.itemDecorationCount == 0) {
            rv.addItemDecoration(HorLinearDividerItemDecoration(BaseUtils.getDimen(space), i))
        }
        rv.adapter = this
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return layoutId
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: FileModel?) {
        val ivIcon = holder.getView(R.id.vIvIcon) as ImageView
        val vIvDel = holder.getView<View>(R.id.vIvDel)
        // The null placeholder renders as the add tile whatever isEdit is, and it never shows a
        // delete button.
        if (model == null) {
            vIvDel.gone()
            ivIcon.setImageResource(R.drawable.ic_add_p)
            ivIcon.click {
                // Picked files go to notifyEdit before onModify, so the list is already updated
                // when the callback runs.
                CustomerUtils.takePic(ctx, true, true, true, true, Config.offlineFlag) {
                    notifyEdit(it)
                    onModify?.invoke(it)
                }
            }
            return
        }

        if (isEdit) {
            vIvDel.visible()
            vIvDel.setBackgroundResource(R.drawable.ic_del_3)
            vIvDel.click {
                notifyRemove(model)
                // Here onModify receives the removed file, while the picker path passes the added
                // files. The call alone therefore does not tell additions from removals.
                onModify?.invoke(listOf(model))
            }
        } else {
            vIvDel.gone()
        }
        GlideUtils.loadCorners(ivIcon, model.url, BaseUtils.getDimen(R.dimen.dp_1))
        ivIcon.click {
            val urlList = data.filter { !it?.url.isNullOrEmpty() }.map { it?.url ?: "" }
            val rv = holder.itemView.parent as RecyclerView
        }
    }

    private var onModify: ((List<FileModel>) -> Unit)? = null
    fun setOnModify(onModify: (List<FileModel>) -> Unit) {
        this.onModify = onModify
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return GridLayoutHelper(spanCount).apply {
            this.setAutoExpand(false)
            this.setGap(BaseUtils.getDimen(R.dimen.dp_10))
        }
    }

    /**
     * Item-level clicks do nothing. Taps are handled by the click listeners that bindData sets on
     * the icon and delete views.
     */
    override fun onItemClickListener(itemView: View?, position: Int, model: FileModel?) {
    }

}
