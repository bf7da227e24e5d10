/*
 * Links a BridgeWebView's JavaScript and native code in both directions. Construction registers
 * this object as a JavaScript interface, and registerFunList stores native handlers and sends
 * their names to the page. Page calls reach call, which finds a handler by name. postJsAsyn and
 * postJs send results and events back as calls to page functions.
 */
package briverel.common.x5webview

import android.webkit.JavascriptInterface
import com.prisavel.base.base.application.BaseApplication
import briverel.common.utils.Logger
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * description:
 * 两个功能，1.原生调用js交互，2.js调用原生接口交互
 */
class BridgeAndroid(val webView: BridgeWebView) {
    val bridgeName = "bbridgeAndroid"

    init {
        webView.addJavascriptInterface(this, bridgeName)
    }


    /**
     * Locked because call runs on the JavaScript bridge thread while registration runs from app
     * code.
     */
    private val functionsPool: MutableList<JS2AndroidFunction> by lazy { mutableListOf<JS2AndroidFunction>() }

    // inject the bridge script from assets into the webview environment
    fun beforeInjectJsCode() {
        webView.evaluateJavascript(readJsFromAssets(), null)
    }

    // builds a js command that appends a script tag loading the given path
    fun buildJs(Jspath: String): String{
        var s = "var newscript = document.createElement(\"script\");"
        s += "newscript.src='$Jspath';"
        s += "document.body.appendChild(newscript);"
        return s
    }

    fun registerFunList(funList: List<JS2AndroidFunction>?){
        // A null or empty list keeps the previous handlers and sends nothing to the page.
        if (funList.isNullOrEmpty()) return
        synchronized(functionsPool) {
            // Each registration replaces the whole handler set.
            functionsPool.clear()
            functionsPool.addAll(funList)
        }

        var registerJs = StringBuilder()

        var builder = registerJs.append("window.registerFunctions([")
        funList.forEach {
            builder.append("'")
            builder.append(it.getHandlerName())
            builder.append("'")
            builder.append(",")
        }
        // Drops the trailing comma, so handlers a and b give window.registerFunctions(['a','b']).
        builder.deleteCharAt(builder.length - 1)
        builder.append("])")
        webView.postDelayed({ runJs(builder.toString())},0)
    }

    @android.webkit.JavascriptInterface
    fun call(functionId: String, paramsJson: String?) {
        // The lookup holds the lock but the handler runs outside it; an unknown id is ignored.
        synchronized(functionsPool) { functionsPool.firstOrNull { functionId == it.getHandlerName() } }?.run(functionId, paramsJson)
    }

    fun postJsAsyn(handlerName: String, data: String?, callBackName: String = "success", isOver: Boolean = false){
        // Null or empty data is sent as "{}"; isOver goes in as a bare boolean.
        var s = "window.cbResult('$handlerName','$callBackName','${if (data.isNullOrEmpty()) "{}" else escapeJs(data)}',$isOver)"
        runJs(s)
    }
    fun postJs(handlerName: String, data: String?) {
        var s = "window.dispatchEvent('$handlerName','${if (data.isNullOrEmpty()) "{}" else escapeJs(data)}')"
        runJs(s)
    }

    // keeps data intact inside a single-quoted js string literal
    private fun escapeJs(s: String) = s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")

    private fun runJs(customJs: String){
        val androidJSScript = "javascript:$customJs"
        // Posted so evaluation runs on the view's thread, not the bridge thread.
        webView.post { webView.evaluateJavascript(androidJSScript, null) }
        Logger.info(androidJSScript)
    }

    /**
     * Returns null when the asset cannot be opened or read.
     */
    private fun readJsFromAssets(): String? {
        try {
            val buf = BufferedReader(InputStreamReader(BaseApplication.app.assets.open("bbridge.js")))
            val jsSb = StringBuilder()
            var line: String?
            while (buf.readLine().also { line = it } != null) {
                jsSb.append(line).append("\n")
            }
            buf.close()
            return jsSb.toString()
        } catch (e: IOException) {

        }

        return null
    }
}
