/*
 * Stores the layout, drag flag and callbacks of a floating button and hands them to the shared
 * FloatingView on each activity start.
 */
package com.prisavel.base.widget.floatingbtn

import android.app.Activity
import android.view.View
import com.prisavel.base.widget.floatingbtn.floatingview.FloatingView

/**
 * Floating button shown on each started activity:
 * EasyFloat.layout(id).dragEnable(true).listener(onShow, onClick).onActivityStarted(activity),
 * and EasyFloat.onActivityStopped(activity) when the activity goes.
 */
class EasyFloat private constructor(private val layoutId: Int) {
    private var dragEnable = false
    private var onShow: ((View) -> Unit)? = null
    private var onClick: ((View) -> Unit)? = null

    fun dragEnable(dragEnable: Boolean) = apply { this.dragEnable = dragEnable }

    fun listener(onShow: ((View) -> Unit)?, onClick: ((View) -> Unit)?) = apply {
        this.onShow = onShow
        this.onClick = onClick
    }

    fun onActivityStarted(activity: Activity) {
        // onShow runs after every successful attach, also when the view already sits in this
        // activity; no content view means no callback.
        FloatingView.get().attach(activity, layoutId, dragEnable, onClick)?.let { onShow?.invoke(it) }
    }

    companion object {
        fun layout(layoutId: Int) = EasyFloat(layoutId)

        fun onActivityStopped(activity: Activity) {
            // Removes the view only from this activity, since FloatingView keeps one instance for
            // all.
            FloatingView.get().detach(activity)
        }
    }
}
