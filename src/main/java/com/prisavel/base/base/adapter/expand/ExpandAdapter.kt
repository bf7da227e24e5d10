/*
 * Shows parent rows with expandable child rows in one flat data list, inserting or removing a
 * parent's children directly after it. Parents carry view type 100, and every other type binds as
 * a child. Tapping a parent flips its isExpand flag, rotates its indicator icon between 0 and 90
 * degrees, and then splices its children in or out, finding the parent again by its uuid. The
 * methods expandByIndex and expandIfAll seed the list with parents and give each one a fresh uuid,
 * so that lookup works later.
 */
package com.prisavel.base.base.adapter.expand

import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import com.alibaba.vlayout.base.BaseViewHolder
import com.prisavel.base.base.adapter.BaseAdapter
import com.prisavel.base.rxjava.RxClick
import java.util.UUID

/**
 *二级展开适配

 */

abstract class ExpandAdapter<T : Node<T>>() : BaseAdapter<T>() {


    /**
     * 展开图标id
     */
    abstract fun getExpandId(): Int

    abstract fun inflaterParentLayout(viewType: Int): Int

    abstract fun inflaterChildLayout(viewType: Int): Int

    abstract fun onBindParentViewHolder(holder: BaseViewHolder, position: Int, model: T?)

    abstract fun onBindChildViewHolder(holder: BaseViewHolder, position: Int, model: T?)

    /**
     * The type is read from the node itself, and only the seeding methods set it to 100.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].type
    }

    open override fun inflaterItemLayout(viewType: Int): Int {
        // 100 marks a parent row, and any other view type uses the child layout.
        return if (viewType == 100) {
            inflaterParentLayout(viewType)
        } else {
            inflaterChildLayout(viewType)
        }
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: T?) {
        if (holder.viewType == 100) {//父布局
            onBindParentViewHolder(holder, position, model)
            val expandImageView = holder.getView<ImageView>(getExpandId())
            RxClick.click(holder.itemView) {
                if (model?.isExpand == true) {
                    model.isExpand = false
                    rotationExpandIcon(expandImageView, 90f, 0f)
                } else {
                    model?.isExpand = true
                    rotationExpandIcon(expandImageView, 0f, 90f)
                }
                // The flag is flipped before the splice, so isExpandChildren receives the new
                // state.
                isExpandChildren(model = model, isExpand = model?.isExpand ?: false)
            }
            // Duration 0 snaps a recycled icon to the stored state without animating.
            if (model?.isExpand == true) {
                rotationExpandIcon(expandImageView, 0f, 90f, 0)
            } else {
                rotationExpandIcon(expandImageView, 90f, 0f, 0)
            }
        } else {
            onBindChildViewHolder(holder, position, model)
        }
    }

    /**
     * 展开或关闭子List
     */
    internal fun isExpandChildren(model: T?, isExpand: Boolean) {
        // The position is looked up by uuid rather than taken from the bound position, because
        // earlier inserts and removals shift indices. If no match is found, -1 makes the splice
        // start at index 0.
        val startPosition = getCurrentPosition(model?.uuid)
        if (isExpand) {
            model?.children?.let {
                addAll(it, startPosition + 1)
            }

        } else {
            model?.children?.let {
                // Removes as many rows as the parent has children, assuming they sit right after
                // it. For example, a parent at 3 with 2 children loses rows 4 and 5.
                removeAll(startPosition + 1, it.size)
            }
        }

    }

    fun addAll(list: List<T>, position: Int) {
        data.addAll(position, list)
        notifyItemRangeInserted(position, list.size)
    }

    private fun removeAll(position: Int, itemCount: Int) {
        for (i in 0 until itemCount) {
            // Removing at the same index repeatedly works because each removal shifts the next row
            // into that slot.
            data.removeAt(position)
        }
        notifyItemRangeRemoved(position, itemCount)
    }

    /**
     * 设置展开关闭的动画
     */
    private fun rotationExpandIcon(
        imageView: ImageView?,
        from: Float,
        to: Float,
        duration: Long = 150
    ) {
        imageView ?: run {
            return
        }
        val valueAnimator = ValueAnimator.ofFloat(from, to)
        valueAnimator.duration = duration
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.addUpdateListener {
            imageView.rotation = (it.getAnimatedValue() as Float)
        }
        valueAnimator.start()
    }

    /**
     * 通过uuid获取当前位置
     */
    protected open fun getCurrentPosition(uuid: String?): Int {
        // A linear scan that returns the first match, or -1 if none matches. A null uuid matches
        // the first node whose uuid is also null.
        data.size.let { size ->
            for (i in 0 until size) {
                if (uuid == data[i].uuid) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * 展开一层
     */
    fun expandByIndex(data: List<T>?, expandIndex: Int) {
        // Every node becomes a collapsed parent with a new uuid before it is added.
        data?.forEach { node ->
            node.apply {
                type = 100
                isExpand = false
                uuid = UUID.randomUUID().toString()
            }
        }
        addAll(data)

        // Only an index within the list is expanded, and its children are inserted right after its
        // position.
        if (data != null && expandIndex < data.size) {
            data.get(expandIndex).run {
                isExpand = true
                isExpandChildren(this, true)
            }
        }
        notifyChanged()
    }

    /**
     * 展开二层
     */
    fun expandIfAll(list: List<T>?, expandAll: Boolean = true) {
        // Children are appended straight into data after each parent, and one notifyChanged call
        // at the end refreshes everything.
        list?.forEach {
            it.type = 100
            it.isExpand = expandAll
            it.uuid = UUID.randomUUID().toString()
            add(it)
            if (expandAll) {
                // Children keep their own type, so they bind as child rows.
                it.children?.let { data.addAll(it) }
            }
        }
        notifyChanged()
    }
}
