/*
 * Renders HTML into the TextView, with DetailIvGetter loading images and DetailTagHandler
 * recording image sources into picList. Each setHtmlText call clears and rebuilds picList and
 * picks the movement method. When scaling is on, a tapped image's source is looked up in picList
 * and PicturePreviewAct opens at that index.
 */
package com.prisavel.base.widget.textview.h5

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.widget.TextView

import briverel.common.widget.textview.h5.LinkMovementMethodExt
import com.prisavel.base.ui.activity.PicturePreviewAct

import java.util.Locale

import org.xml.sax.XMLReader

/**
 * 可以正常加载富文本中的图片和内部链接，且可以点击图片放大展示
 */
class H5TextView(context: Context, attr: AttributeSet) :
    TextView(context, attr) {

    private val picList by lazy { arrayListOf<String>() }


    fun setHtmlText(str: String?, isScale: Boolean) {
        // Cleared before parsing because DetailTagHandler appends to picList while fromHtml runs.
        picList.clear()
        @Suppress("DEPRECATION")
        val sp: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY, DetailIvGetter(context, this),
                DetailTagHandler()
            )
        } else {
            Html.fromHtml(str, DetailIvGetter(context, this),
                DetailTagHandler()
            )
        }
        // After parsing, every ImageSpan's source is appended in order of its position in the
        // text; a null source is stored as an empty string.
        sp.getSpans(0, sp.length, ImageSpan::class.java)
            .sortedBy { sp.getSpanStart(it) }
            .forEach { picList.add(it.source ?: "") }

        if (isScale) {
            // The listener set here is replaced each time setHtmlText runs with isScale true.
            LinkMovementMethodExt.getInstance().setOnClickImgListener {
                if (picList.isEmpty()) return@setOnClickImgListener
                val indexOf = picList.indexOf(it)
                // A tapped source not found in picList falls back to the first image.
                val i = if (indexOf < 0) 0 else indexOf
                if (i < picList.size) {
                    PicturePreviewAct.start(context, picList, i, this)
                }
            }
            movementMethod = LinkMovementMethodExt.getInstance()
        } else {
            movementMethod = LinkMovementMethod.getInstance()
        }
        text = sp
    }


    inner class DetailTagHandler : Html.TagHandler {

        override fun handleTag(
            opening: Boolean,
            tag: String?,
            output: Editable?,
            xmlReader: XMLReader?
        ) {
            // Lowercasing with Locale.ROOT keeps the "img" match from depending on the device
            // locale's casing rules.
            when (tag?.lowercase(Locale.ROOT)) {
                "img" -> {
                    // 获取长度
                    val len = output?.length ?: 1
                    // 获取图片地址
                    val images = output?.getSpans(len - 1, len, ImageSpan::class.java)
                    if (images.isNullOrEmpty()) return
                    picList.add(images[0]?.source ?: "")
                }
            }
        }
    }

}
