/*
 * Editable rich content built on RichTextView. Text segments are ItemEditView rows and pictures
 * are image views tagged with their RichData. editData walks the rows in order to rebuild the
 * content.
 */
package briverel.common.widget.xrichtext

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * 图文编辑：若干文字段（ItemEditView）与图片，editData 按顺序取出各段
 */
class RichTextEditor(ctx: Context, attrs: AttributeSet?) : RichTextView(ctx, attrs) {
    /** 第一段文字的输入框 */
    lateinit var input: EditText
        private set

    fun addFirstEdit() {
        input = addEditTextAtIndex(lastIndex, "", null)
    }

    fun addEditTextAtIndex(index: Int, text: CharSequence?, hint: CharSequence? = null): EditText {
        val item = ItemEditView(context)
        item.editText.setText(text)
        item.editText.hint = hint
        // The index is clamped to 0..row count, so 10 with 3 rows appends at 3 and -1 inserts at
        // 0.
        getallLayout().addView(item, index.coerceIn(0, getallLayout().childCount))
        return item.editText
    }

    /** 插入一张图片：本地路径、上传后的地址、附件 id；type 与宽高用于显示 */
    fun addImageViewAtIndex(index: Int, localPath: String?, netUrl: String?, type: Int, imgId: String?, width: Int = 0, height: Int = 0) {
        addImageViewAtIndex(index, localPath ?: netUrl)
        // The new picture is already in the column, so this clamp to count - 1 finds it: index 10
        // with 3 rows inserts the image at 3 and then tags row 3.
        getallLayout().getChildAt(index.coerceIn(0, getallLayout().childCount - 1)).tag = RichData(type, localPath, netUrl, imgId)
    }

    val editData: List<RichData>
        get() = (0 until getallLayout().childCount).mapNotNull {
            when (val view = getallLayout().getChildAt(it)) {
                is ItemEditView -> RichData(0, view.editText.text.toString(), null, null)
                is ImageView -> view.tag as? RichData
                else -> null
            }
        }
}
