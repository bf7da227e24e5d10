/*
 * Web view chrome client that answers page file pickers with picture-picker helpers and passes
 * progress and title events on to two optional listeners. onShowFileChooser hands the callback to
 * onCapture, which picks camera or gallery from isCaptureEnabled and video or picture from the
 * accept types, with mode 1 meaning multiple selection. Every result comes back through
 * setFilePathCallback as Uris, and every cancel sends null. Console messages and JS alerts are
 * only logged, alerts are confirmed at once, and permission requests are answered through a dialog
 * the user must choose from.
 */
package briverel.common.x5webview

import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import briverel.common.utils.Logger
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.utils.PictureFileUtils
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.PermissionRequest
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import java.io.File
import briverel.common.utils.CustomerUtils
import briverel.common.widget.image.PictureHelper

open class X5ChromeClient(val ctx: AppCompatActivity) : WebChromeClient() {

    /**
     * Optional extra receiver; progress and title events go to super first, then to this listener,
     * then to x5ChromeClient, each skipped when null.
     */
    private var listener: IWebViewChromeClient? = null
    private var x5ChromeClient: WebChromeClient? = null
    fun setWebViewChromeClient(listener: IWebViewChromeClient) {
        this.listener = listener
    }
    fun setX5ChromeClient(x5ChromeClient: WebChromeClient) {
        this.x5ChromeClient = x5ChromeClient
    }

    override fun onProgressChanged(webView: WebView?, newProgress: Int) {
        super.onProgressChanged(webView, newProgress)
        listener?.onProgressChanged(webView,newProgress)
        x5ChromeClient?.onProgressChanged(webView,newProgress)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams,
    ): Boolean {
        onCapture(filePathCallback, fileChooserParams)
        // Returning true tells the web view this client owns the request, so filePathCallback must
        // receive a value on every path, null on cancel.
        return true
    }

    private fun setFilePathCallback(
        callback: ValueCallback<Array<Uri>>?,
        list: List<LocalMedia>?,
    ) {
        // A content path is parsed as it is, and any other path becomes a Uri from the file at
        // realPath; a null list gives an empty array, not null, so the page sees zero files.
        val list1 = arrayListOf<Uri>().apply {
            list?.forEach { media ->
                val isContent: Boolean = PictureMimeType.isContent(media.path)
                val uri: Uri = if (isContent) {
                    Uri.parse(media.path)
                } else {
                    PictureFileUtils.parUri(ctx, File(media.realPath))
                }

                add(uri)
            }
        }
        callback?.onReceiveValue(list1.toTypedArray())
    }

    private fun onCapture(
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams,
    ) {
        val acceptTypes: Array<out String> = fileChooserParams.acceptTypes

        val isCaptureEnabled = fileChooserParams.isCaptureEnabled
        val filenameHint = fileChooserParams.filenameHint
        val title = fileChooserParams.title
        val mode = fileChooserParams.mode

        // mode 1: multiple selection
        val isMultiple = mode == 1

        // Capture asks for the camera, otherwise a gallery chooser; in both branches a video
        // accept type chooses video over picture.
        if (isCaptureEnabled) {
            var type: String? = null
            acceptTypes.forEach { if (it.contains("video")) {
                type = it
                return@forEach
            } }

            if (type != null) {
                PictureHelper.instance()
                    .takeVideo(ctx, object : PictureHelper.OnResultCallbackListener {
                    override fun onOnResultCallback(list: List<LocalMedia>?) {
                        setFilePathCallback(filePathCallback, list)
                    }

                    override fun cancel() {
                        // Passing null ends the chooser with no files.
                        filePathCallback?.onReceiveValue(null)
                    }
                })
            } else {
                PictureHelper.instance()
                    .openCamera(ctx, object : PictureHelper.OnResultCallbackListener {
                    override fun onOnResultCallback(list: List<LocalMedia>) {
                        setFilePathCallback(filePathCallback, list)
                    }

                    override fun cancel() {
                        filePathCallback?.onReceiveValue(null)
                    }
                })
            }
        } else {
            // 根据接受的数据类型选择视频或图片
            var type: String? = null
            acceptTypes.forEach { if (it.contains("video")) {
                type = it
                return@forEach
            } }

            if (type != null) {
                CustomerUtils.choiceVideo(ctx,
                    isMultiple,
                    object : PictureHelper.OnResultCallbackListener {
                        override fun onOnResultCallback(list: List<LocalMedia>) {
                            setFilePathCallback(filePathCallback, list)
                        }

                        override fun cancel() {
                            filePathCallback?.onReceiveValue(null)
                        }
                    })
            } else {
                // Reached when no accept type mentions video, including an empty acceptTypes
                // array.
                CustomerUtils.choicePic(ctx,
                    maxNum = 0,
                    isMultiple = isMultiple,
                    onlyPic = false,
                    choice = true,
                    object : PictureHelper.OnResultCallbackListener {
                        override fun onOnResultCallback(list: List<LocalMedia>) {
                            setFilePathCallback(filePathCallback, list)
                        }

                        override fun cancel() {
                            filePathCallback?.onReceiveValue(null)
                        }
                    })
            }
        }
    }

    override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
        // Logs text, line and source; returning true marks the message handled.
        Logger.info("ChromeClient" + cm.message() + " -- From line "
                + cm.lineNumber() + " of "
                + cm.sourceId())
        return true
    }


    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        listener?.onReceivedTitle(view,title)
        x5ChromeClient?.onReceivedTitle(view,title)
    }
    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?,
    ): Boolean {
        Logger.info("onJsAlert" + message)
        // Confirming at once lets the page's alert() return with no dialog; returning true tells
        // the web view not to show its own.
        result?.confirm()
        return true
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        // The dialog must be built on the UI thread; a null request shows nothing and gets no
        // answer.
        ctx.runOnUiThread {
            if (request == null) return@runOnUiThread
            // Not cancelable, so the user must press OK, which grants every requested resource, or
            // Cancel, which denies the request.
            AlertDialog.Builder(ctx)
                .setMessage("${request.origin} wants to use: ${request.resources.joinToString()}")
                .setPositiveButton(android.R.string.ok) { _, _ -> request.grant(request.resources) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> request.deny() }
                .setCancelable(false)
                .show()
        }

    }

    override fun onPermissionRequestCanceled(request: PermissionRequest?) {
        super.onPermissionRequestCanceled(request)
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissionsCallback?,
    ) {
        super.onGeolocationPermissionsShowPrompt(origin, callback)
    }

    override fun onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt()
    }

}
