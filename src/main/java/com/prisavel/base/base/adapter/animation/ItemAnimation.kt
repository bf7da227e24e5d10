/*
 * Contract for an entrance animation applied to an item view.
 */
package com.prisavel.base.base.adapter.animation

import android.view.View

/**
 *item动画
 */
interface ItemAnimation {

    fun onItemEnterAnimation(view: View)
}
