/*
 * One text segment of the rich editor: a full-width EditText with no background drawable, wrapped
 * in its own type so RichTextEditor can tell text rows apart.
 */
package briverel.common.widget.xrichtext

import android.content.Context
import android.widget.EditText
import android.widget.FrameLayout

/**
 * 图文编辑中的一段文字输入
 */
class ItemEditView(ctx: Context) : FrameLayout(ctx) {
    val editText = EditText(ctx).apply { background = null }

    init {
        addView(editText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }
}
