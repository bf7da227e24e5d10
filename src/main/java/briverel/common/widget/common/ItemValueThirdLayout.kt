/*
 * A white, vertical row that shows a title above a content value, built from
 * layout_item_value_third with no action icon. The constructor reads the item_value attributes to
 * fill both texts and to toggle the view_top and view_bottom dividers. setContent later writes the
 * value or the placeholder "未填写", and the no-argument setTitle restyles the title.
 */
package briverel.common.widget.common

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.briverel.base.utils.BaseUtils
import briverel.common.R

/**
 * @描述: (名称：标题； 值：副标题)
 */
class ItemValueThirdLayout : LinearLayout {

    constructor(ctx: Context) : this(ctx, null)

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {

        orientation = LinearLayout.VERTICAL
        setBackgroundColor(context.resources.getColor(R.color.white))
        LayoutInflater.from(context).let {
            it.inflate(R.layout.layout_item_value_third, this, true)
        }

        context.obtainStyledAttributes(attrs, R.styleable.item_value).apply {
            val title = getString(R.styleable.item_value_iv_title)
            val content = getString(R.styleable.item_value_iv_content)
            val isShowTop = getBoolean(R.styleable.item_value_iv_top, false)
            val isShowBottom = getBoolean(R.styleable.item_value_iv_bottom, false)
            recycle()

            // A missing iv_title attribute passes null, which a TextView shows as empty text.
            findViewById<TextView>(R.id.tv_title)?.let { it.text = title }
            content?.let { findViewById<TextView>(R.id.tv_content)?.let {
                it.text = content
            } }
            // BaseUtils.setVisible: 1 shows, -1 hides
            if (isShowTop) {
                BaseUtils.setVisible(findViewById<View>(R.id.view_top), 1)
            } else {
                BaseUtils.setVisible(findViewById<View>(R.id.view_top), -1)
            }

            if (isShowBottom) {
                BaseUtils.setVisible(findViewById<View>(R.id.view_bottom), 1)
            } else {
                BaseUtils.setVisible(findViewById<View>(R.id.view_bottom), -1)
            }

        }

    }


    fun setTitle(title: String) {
        findViewById<TextView>(R.id.tv_title)?.let { it.text = title }
    }

    /**
     * With isHide true, null or empty content hides the whole row and skips the text update; no
     * later call here shows the row again.
     */
    fun setContent(content: String?,isHide: Boolean = false) {

        if(isHide){
            if(content.isNullOrEmpty()){
                BaseUtils.setVisible(this, -1)
                return
            }
        }
        if (content.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_content)?.let { it.text = "未填写" }
        } else {
            findViewById<TextView>(R.id.tv_content)?.let { it.text = content }
        }

    }

    /**
     * This sets no text: it makes tv_title bold and applies the cl_111928 color and the sp_14 size
     * through BaseUtils, keeping the current title text.
     */
    fun setTitle() {
        val type : Typeface =  Typeface.defaultFromStyle( Typeface.BOLD)
        findViewById<TextView>(R.id.tv_title)?.let {
            it.typeface = type
        }

        BaseUtils.setTvColor(findViewById<TextView>(R.id.tv_title),R.color.cl_111928)
        BaseUtils.setTvSize(findViewById<TextView>(R.id.tv_title),R.dimen.sp_14)
    }

}
