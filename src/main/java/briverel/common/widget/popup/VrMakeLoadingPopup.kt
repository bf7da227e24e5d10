/*
 * Shows a centered loading popup with an animated icon and a countdown. The caller's callback runs
 * when the countdown reaches zero. `start` drives the countdown through `intervalRange` and writes
 * the remaining value to `vTvTime`. When it reaches zero, `stop` tears down the timer, then the
 * callback runs and the popup closes. The back control also calls `stop`, then closes the popup
 * and finishes the host activity.
 */
package briverel.common.widget.popup

import android.annotation.SuppressLint
import android.app.Activity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.android.synthetic.main.popup_vr_make_loading.view.*
import briverel.common.R
import briverel.common.ext.intervalRange
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.utils.GlideHelper

@SuppressLint("ViewConstructor")
class VrMakeLoadingPopup(val ctx: Activity) : CenterPopupView(ctx) {
    companion object {
        /**
         * With back and outside touch disabled, only the countdown or the back control closes the
         * popup.
         */
        fun create(ctx: Activity): VrMakeLoadingPopup {
            return XPopup.Builder(ctx)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(VrMakeLoadingPopup(ctx)) as VrMakeLoadingPopup
        }
    }

    private var disposable: Disposable? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_vr_make_loading
    }

    override fun onCreate() {
        super.onCreate()
        GlideHelper.instance().loadGif(findViewById(R.id.vIvIcon), R.drawable.ic_vr_loading)
        // Stopping first disposes the timer, so the callback cannot fire after the activity is
        // finished.
        vTvBack.click {
            stop()
            dismiss()
            ctx.finish()
        }
    }

    /**
     * `start` uses `vTvBack` straight away, so the popup's layout must already be inflated.
     */
    fun start(count: Long?, callback: () -> Unit) {
        // A null or zero count skips the countdown: the callback runs and the popup closes at
        // once.
        if ((count ?: 0) == 0L) {
            callback.invoke()
            this@VrMakeLoadingPopup.dismiss()
            return
        }
        // Count down once per tick and finish when the remaining time reaches zero
        disposable = intervalRange(vTvBack, count ?: 0) {
            vWidgetTitle.visible()
            // For example, with a count of 10 and a tick value of 4, the display shows 6. It
            // finishes when the tick value equals the count.
            val c = (count ?: 0) - it
            vTvTime.text = "${c}"
            if (c == 0L) {
                stop()
                callback.invoke()
                this@VrMakeLoadingPopup.dismiss()
            }
        }
    }

    /**
     * Nulling the field after disposing makes a second call harmless.
     */
    private fun stop() {
        vWidgetTitle.gone()
        disposable?.takeIf { !it.isDisposed }?.dispose()
        disposable = null
    }
}
