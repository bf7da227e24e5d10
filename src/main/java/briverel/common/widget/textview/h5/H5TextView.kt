/*
 * Shows HTML in a TextView, with images loaded through DetailIvGetter and img tags handled by
 * DetailTagHandler. After parsing, picList is rebuilt from the image spans in their order in the
 * text. When isScale is true, tapping an image opens PicturePreviewAct on that list at the tapped
 * image's position. Otherwise only plain link handling is set.
 */
package briverel.common.widget.textview.h5

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.widget.TextView

import com.prisavel.base.ui.activity.PicturePreviewAct

import org.xml.sax.XMLReader

/**
 * @describe：普通图文展示
 * @package：briverel.common.widget.textview.h5
 */
class H5TextView(context: Context?, attr: AttributeSet?) : TextView(context, attr) {


    /**
     * Holds image sources in text order for the preview; a missing source is stored as an empty
     * string.
     */
    private val picList by lazy {
        return@lazy arrayListOf<String>()
    }

    fun setHtmlText(str: String?, isScale: Boolean) {
        //图片加载器
        val detailIvGetter = DetailIvGetter(
            context, this
        )
        val detailTagHandler = DetailTagHandler()
        val spanned: Spanned

        // API 24 and above need the mode flag; older versions use the overload without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(
                str
                , Html.FROM_HTML_MODE_LEGACY
                , detailIvGetter, detailTagHandler
            ) as Spanned
        } else {
            spanned = Html.fromHtml(
                str
                ,
                detailIvGetter
                , detailTagHandler
            ) as Spanned
        }
        // Cleared and rebuilt after parsing so the list matches the spans, sorted by where each
        // starts in the text.
        picList.clear()
        spanned.getSpans(0, spanned.length, ImageSpan::class.java)
            .sortedBy { spanned.getSpanStart(it) }
            .forEach { picList.add(it.source ?: "") }
        if (isScale) {
            LinkMovementMethodExt.getInstance().setOnClickImgListener {
                if (picList.isEmpty()) return@setOnClickImgListener
                // A value not in the list opens the preview at index 0.
                val indexOf = picList.indexOf(it)
                PicturePreviewAct.start(context, picList, if (indexOf < 0) 0 else indexOf, this)
            }
            movementMethod = LinkMovementMethodExt.getInstance()

        } else {
            movementMethod = LinkMovementMethod.getInstance()
        }
        //显示
        text = spanned
    }


    inner class DetailTagHandler : Html.TagHandler {
        // 处理 插入图片 后点击
        override fun handleTag(
            opening: Boolean,
            tag: String?,
            output: Editable?,
            xmlReader: XMLReader?
        ) {
            // The tag name is lowercased so "IMG" also matches; the handler looks only at an image
            // span covering the last character written so far.
            if ("img" == tag?.lowercase()) {
                val len: Int = output?.length ?: 1
                val list = output?.getSpans(len - 1, len, ImageSpan::class.java)
                if (list.isNullOrEmpty()) {
                    return
                }

                val span = list[0]
                picList.add(span.source ?: "")
            }

        }


    }
}
