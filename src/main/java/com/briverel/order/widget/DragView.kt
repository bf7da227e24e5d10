/*
 * Lets the child at index 1 be dragged freely and animates it back to where it was picked up once
 * released. Touches go to a lazily built ViewDragHelper whose callback captures only that child
 * and records its position, and computeScroll drives the return animation started on release.
 */
package com.briverel.order.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import androidx.customview.widget.ViewDragHelper

/**
 * Lets the second child be dragged around and springs it back to where it started on release.
 */
class DragView (ctx: Context, attrs: AttributeSet?) : LinearLayout(ctx, attrs) {

    /**
     * Set in onFinishInflate. Until then, or with fewer than two children, it is null and
     * tryCaptureView matches nothing.
     */
    private var mContentView: View? = null
    private val mViewDragHelper: ViewDragHelper? by lazy { ViewDragHelper.create(this, object : ViewDragHelper.Callback() {

        private var mLeft: Int = 0
        private var mTop: Int = 0

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return child == mContentView
        }

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            super.onViewCaptured(capturedChild, activePointerId)
            mLeft = capturedChild.left
            mTop = capturedChild.top
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            super.onViewReleased(releasedChild, xvel, yvel)
            // Starts the return animation. The invalidate below triggers computeScroll, which
            // advances it step by step.
            mViewDragHelper?.settleCapturedViewAt(mLeft,mTop)
            invalidate();
        }

        // Passing the proposed position through unchanged leaves the drag unclamped, so the child
        // can be moved off the layout.
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            return left
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            return top
        }
    }) }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mContentView = getChildAt(1)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return mViewDragHelper!!.shouldInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        mViewDragHelper!!.processTouchEvent(event)
        return true
    }

    override fun computeScroll() {
        if (mViewDragHelper != null && mViewDragHelper!!.continueSettling(true)) {
            invalidate()
        }
    }

}
