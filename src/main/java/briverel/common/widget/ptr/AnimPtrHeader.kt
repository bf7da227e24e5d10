/*
 * Serves as a pull-to-refresh header showing a 32 dp spinner, centred with half that size as
 * padding above and below, only while a refresh runs. The spinner turns visible when the refresh
 * begins and invisible again on completion or reset. It is hidden with INVISIBLE rather than GONE,
 * so the header keeps its height. The prepare and position callbacks change nothing.
 */
package briverel.common.widget.ptr

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrUIHandler
import `in`.srain.cube.views.ptr.indicator.PtrIndicator

/**
 * 下拉刷新头：刷新中显示转圈
 */
class AnimPtrHeader(ctx: Context) : FrameLayout(ctx), PtrUIHandler {
    private val progress = ProgressBar(ctx).apply { visibility = INVISIBLE }

    init {
        val size = (32 * resources.displayMetrics.density).toInt()
        addView(progress, LayoutParams(size, size, Gravity.CENTER))
        setPadding(0, size / 2, 0, size / 2)
    }

    override fun onUIReset(frame: PtrFrameLayout?) {
        progress.visibility = INVISIBLE
    }

    override fun onUIRefreshPrepare(frame: PtrFrameLayout?) {}

    override fun onUIRefreshBegin(frame: PtrFrameLayout?) {
        progress.visibility = VISIBLE
    }

    override fun onUIRefreshComplete(frame: PtrFrameLayout?) {
        progress.visibility = INVISIBLE
    }

    override fun onUIPositionChange(frame: PtrFrameLayout?, isUnderTouch: Boolean, status: Byte, ptrIndicator: PtrIndicator?) {}
}
