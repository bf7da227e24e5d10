/*
 * Web view screen that, once the page has moved away from the starting URL, posts event 39 with
 * value 1 on the RxBus and closes on back; on the starting URL it falls back to normal back
 * handling.
 */
package briverel.common.ui.activity

import android.content.Context
import android.content.Intent

import com.briverel.base.rxbus.RxBus

import briverel.common.widget.webview.WebParam
import briverel.common.widget.webview.WebViewAct

/**
 * current package:briverel.common.ui.activity
 */
class WebViewAuthAct : WebViewAct() {

    override fun onIvLeftClick() {
        onBackPressed()
    }

    override fun onBackPressed() {
        if (param.url != curUrl) {

            RxBus.instance().post(39, 1)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    companion object {

        /**
         * Passes the web parameters under the "model" extra.
         */
        fun startAct(ctx: Context, param: WebParam) {
            var intent = Intent(ctx, WebViewAuthAct::class.java)
            intent.putExtra("model", param)
            ctx.startActivity(intent)
        }
    }
}
