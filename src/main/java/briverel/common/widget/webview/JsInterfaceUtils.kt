/*
 * Exposes a post method to page JavaScript that closes the hosting activity.
 */
package briverel.common.widget.webview

import android.app.Activity
import android.webkit.JavascriptInterface

class JsInterfaceUtils(val ctx: Activity) {
    @JavascriptInterface
    fun post(paramStr:String){
        ctx.finish()
    }
}
