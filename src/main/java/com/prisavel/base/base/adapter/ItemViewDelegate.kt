/*
 * Shared base for item delegates: each can stand alone or be registered in a MultiClazzAdapter,
 * which sets parentAdapter and viewType on it. It also plays an optional entry animation as
 * holders attach.
 */
package com.prisavel.base.base.adapter

import com.alibaba.vlayout.base.BaseViewHolder
import com.alibaba.vlayout.base.IBaseAdapter
import com.prisavel.base.base.adapter.animation.AlphaItemAnimation
import com.prisavel.base.base.adapter.animation.ItemAnimation
import com.prisavel.base.base.adapter.animation.ScaleItemAnimation
import com.prisavel.base.base.adapter.animation.SlideBottomItemAnimation
import com.prisavel.base.base.adapter.animation.SlideLeftItemAnimation
import com.prisavel.base.base.adapter.animation.SlideRightItemAnimation
import com.prisavel.base.base.adapter.annotaion.AnimationType

/**
 * @details: ItemViewDelegate
 */
abstract class ItemViewDelegate<T, VH : BaseViewHolder> : IBaseAdapter<T, VH>(){

    /**
     * 无需重写
     * @see IBaseAdapter.getAdapter
     */
    override fun getAdapter(): IBaseAdapter<*, *> {
        // Returns the wrapping multi-type adapter when this delegate is registered in one,
        // otherwise itself.
        var wrapperAdapter: IBaseAdapter<*, *> = this
        parentAdapter?.let {
            wrapperAdapter = it
        }
        return wrapperAdapter
    }

    private var animationEnabled: Boolean = false

    internal var parentAdapter : IBaseAdapter<*, *>? = null

    override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        if (animationEnabled) {
            // Only positions beyond the highest one animated so far play the animation;
            // lastPosition starts at -1, so attaching 0, 1, 2 animates each, while a later
            // reattach of 1 does not.
            var position = holder.layoutPosition
            if (lastPosition < position) {
                itemAnimation.onItemEnterAnimation(holder.itemView)
                lastPosition = position
            }
        }
    }

    internal var viewType : Int? = 0

    private var lastPosition = -1

    /**
     * Alpha is the default but plays only after a setAnimation call enables animation.
     */
    private var itemAnimation: ItemAnimation = AlphaItemAnimation()

    fun setAnimation(itemAnimation: ItemAnimation) {
        animationEnabled = true
        this.itemAnimation = itemAnimation
    }

    /**
     * Enables animation and picks a built-in animation for the given type.
     */
    fun setAnimation(animationType: AnimationType) {
        animationEnabled = true
        when(animationType){
            AnimationType.ALPHA -> itemAnimation = AlphaItemAnimation()
            AnimationType.SCALE -> itemAnimation = ScaleItemAnimation()
            AnimationType.SLIDE_BOTTOM -> itemAnimation = SlideBottomItemAnimation()
            AnimationType.SLIDE_LEFT -> itemAnimation = SlideLeftItemAnimation()
            AnimationType.SLIDE_RIGHT -> itemAnimation = SlideRightItemAnimation()
        }

    }

}
