/*
 * Keeps a single lazily created floating view and re-parents it between activities' content
 * frames. attach inflates it once, installs the drag listener and adds it with bottom-end gravity.
 * detach takes it out only if it still sits in the given activity. The listener reads the click
 * callback and drag flag of the latest attach call.
 */
package com.prisavel.base.widget.floatingbtn.floatingview

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The one floating view, moved into the content of whichever activity shows it; a drag moves it,
 * a tap clicks it.
 */
class FloatingView private constructor() {
    private var view: View? = null
    private var onClick: ((View) -> Unit)? = null
    private var dragEnable = false

    fun getView(): View? = view

    @SuppressLint("ClickableViewAccessibility")
    fun attach(activity: Activity, layoutId: Int, dragEnable: Boolean, onClick: ((View) -> Unit)?): View? {
        val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return null
        this.onClick = onClick
        this.dragEnable = dragEnable
        // Inflated with the application context so the view can outlive any one activity.
        val floating = view ?: LayoutInflater.from(activity.applicationContext).inflate(layoutId, null).also {
            view = it
            it.setOnTouchListener(DragListener(ViewConfiguration.get(activity).scaledTouchSlop))
        }
        // Already in this content: layout params and the dragged translation are left untouched.
        if (floating.parent === content) return floating
        (floating.parent as? ViewGroup)?.removeView(floating)
        // Placed bottom-end and lifted by a fifth of the screen height, e.g. 480 px on a 2400 px
        // tall screen.
        content.addView(floating, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.BOTTOM
        ).apply { bottomMargin = activity.resources.displayMetrics.heightPixels / 5 })
        return floating
    }

    fun detach(activity: Activity) {
        val floating = view ?: return
        // When a new activity starts before the old one stops, the view already belongs to the new
        // content, so this check leaves it there.
        if (floating.parent === activity.findViewById<View>(android.R.id.content)) {
            (floating.parent as ViewGroup).removeView(floating)
        }
    }

    private inner class DragListener(private val slop: Int) : View.OnTouchListener {
        private var downX = 0f
        private var downY = 0f
        private var moved = false

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Storing the finger position minus the current translation lets later moves
                    // keep the same gap between finger and view.
                    downX = event.rawX - v.translationX
                    downY = event.rawY - v.translationY
                    moved = false
                }
                MotionEvent.ACTION_MOVE -> if (dragEnable) {
                    val x = event.rawX - downX
                    val y = event.rawY - downY
                    // Movement counts only after it passes the touch slop; once moved, the rest of
                    // the gesture follows the finger without that check.
                    if (moved || Math.abs(x - v.translationX) > slop || Math.abs(y - v.translationY) > slop) {
                        moved = true
                        v.translationX = x
                        v.translationY = y
                    }
                }
                // With drag disabled, moved stays false and every release is a click.
                MotionEvent.ACTION_UP -> if (!moved) onClick?.invoke(v)
            }
            // Consuming every event keeps the whole gesture coming to this listener.
            return true
        }
    }

    companion object {
        private val inst by lazy { FloatingView() }

        @JvmStatic
        fun get() = inst
    }
}
