/*
 * Shows rich content as one vertical column of text and picture rows inside a scroll view. The
 * column is allLayout, and each add method inserts into it at an index clamped to its row count.
 */
package briverel.common.widget.xrichtext

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.view.View
import briverel.common.utils.GlideHelper

/**
 * 图文内容展示：文字段与图片按顺序排成一列
 */
open class RichTextView(ctx: Context, attrs: AttributeSet?) : ScrollView(ctx, attrs) {
    /**
     * A ScrollView takes only one direct child, so all rows go into this column.
     */
    protected val allLayout = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(allLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** 末尾位置（新段落加在这里） */
    val lastIndex get() = allLayout.childCount

    fun getallLayout() = allLayout

    /** 在最上面加一个自定义 view（如标题区） */
    fun addCView(view: View) = allLayout.addView(view, 0)

    fun addTextViewAtIndex(index: Int, text: CharSequence?) =
        allLayout.addView(TextView(context).apply { this.text = text }, index.coerceIn(0, allLayout.childCount))

    fun addImageViewAtIndex(index: Int, url: String?) {
        val image = ImageView(context).apply { adjustViewBounds = true }
        // Full width, wrap height and adjustViewBounds make the picture's height follow its aspect
        // ratio.
        allLayout.addView(image, index.coerceIn(0, allLayout.childCount), LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        GlideHelper.instance().load(image, url)
    }
}
