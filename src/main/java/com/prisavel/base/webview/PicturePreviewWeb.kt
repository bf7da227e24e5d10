/*
 * Bridge that page script calls to open a picture preview of the page's images, starting at the
 * tapped image.
 */
package com.prisavel.base.webview

import android.content.Context
import android.view.View
import android.webkit.JavascriptInterface
import com.prisavel.base.ui.activity.PicturePreviewAct

class PicturePreviewWeb(val context: Context, val target: View?) {

    private var index = 0
    private val picList by lazy { mutableListOf<String>() }
    var exitTime = 0L

    @JavascriptInterface
    fun openImage(img: String, imgs: Array<String>) {
        // Calls within 1000 ms of the last accepted call are ignored. When img appears more than
        // once, the last match wins: imgs [a, b, a] with img a gives index 2.
        if (System.currentTimeMillis() - exitTime > 1000) {
            exitTime = System.currentTimeMillis()
            picList.clear()
            for (i in imgs.indices) {
                if (imgs[i] == img) {
                    index = i
                }
                picList.add(imgs[i])
            }
            PicturePreviewAct.start(context, picList, index, target)
        }
    }
}
