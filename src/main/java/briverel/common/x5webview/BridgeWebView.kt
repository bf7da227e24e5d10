/*
 * Connects named JavaScript handlers to Kotlin callbacks for an X5 web view. The init block fills
 * funList through register and registerAsyn. Each onPageStarted calls beforeInjectJsCode on
 * BridgeAndroid and then hands it the whole list. registerAsyn turns non-empty JSON data into
 * JSBridgeInfoModel, and register wraps a one-argument callback by dropping the name. postAsynJs
 * and postJs send data back to the page through the same BridgeAndroid.
 */
package briverel.common.x5webview

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import com.prisavel.base.toast.ToastUtils
import com.prisavel.base.utils.JsonUtils
import com.tencent.smtt.sdk.WebView

// 这个类用来注册到js的类
class BridgeWebView(ctx: Context, attrs: AttributeSet?) : X5WebView(ctx, attrs) {

    private var funList: MutableList<JS2AndroidFunction>? = null

    private var bridgeAndroid: BridgeAndroid?

    init {
        bridgeAndroid = BridgeAndroid(this)

        register("toast") { info -> ToastUtils.show(info?.text) }
        register("closePage") { (context as Activity).finish() }
        register("openPage") { info -> }
        registerAsyn("takePhotoBySecurityWatermark") { name, info ->
            ToastUtils.show("takePhotoBySecurityWatermark")
            // Replies to the page after 2000 ms with empty data, using the default callBackName
            // "callback" and isOver true.
            postDelayed({ postAsynJs(name, "") }, 2000)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        bridgeAndroid?.beforeInjectJsCode()
        bridgeAndroid?.registerFunList(funList)
    }

    fun register(handlerName: String, callback: (JSBridgeInfoModel?) -> Unit) {
        registerAsyn(handlerName) { _, info -> callback(info) }
    }

    /**
     * 处理js发来的方法
     */
    fun registerAsyn(
        handlerName: String,
        callback: (name: String, info: JSBridgeInfoModel?) -> Unit,
    ) {
        // The list is created on first use, and the same handlerName may be added more than once,
        // with each entry kept.
        if (funList == null) funList = arrayListOf()

        funList?.add(object : JS2AndroidFunction {
            override fun getHandlerName(): String = handlerName

            override fun run(handlerName: String, data: String?) {
                super.run(handlerName, data)
                callback(handlerName,
                    if (data.isNullOrEmpty()) null else JsonUtils.fromJson(data, JSBridgeInfoModel::class.java))
            }
        })
    }

    /**
     * 执行js的异步方法
     */
    fun postAsynJs(handlerName: String, data: String?, callBackName: String = "callback", isOver: Boolean = true) {
        bridgeAndroid?.postJsAsyn(handlerName, data, callBackName, isOver)
    }

    fun postJs(handlerName: String, data: String?) {
        bridgeAndroid?.postJs(handlerName, data)
    }

}
