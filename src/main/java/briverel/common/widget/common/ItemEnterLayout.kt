/*
 * A white, vertical title-and-content row whose layout_item_enter views are filled from the
 * item_value attributes. The code also sets them later through setTitle and setContent. Views are
 * looked up by id on each call, and a missing view makes the write do nothing because of the safe
 * calls.
 */
package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.briverel.base.utils.BaseUtils

import briverel.common.R

class ItemEnterLayout @JvmOverloads constructor(
        ctx: Context,
        attrs: AttributeSet? = null
) : LinearLayout(ctx, attrs) {
    init {
        orientation = VERTICAL
        setBackgroundColor(context.resources.getColor(R.color.white))
        LayoutInflater.from(context).inflate(R.layout.layout_item_enter, this, true)
        val array = context.obtainStyledAttributes(attrs, R.styleable.item_value)
        val title = array.getString(R.styleable.item_value_iv_title)
        val content = array.getString(R.styleable.item_value_iv_content)
        array.recycle()
        findViewById<TextView?>(R.id.tv_title)?.text=title
        // A missing iv_content attribute leaves whatever text the layout already has.
        content?.let {
            findViewById<TextView?>(R.id.tv_content)?.text=it
        }
    }
    fun setTitle(title:String){
        findViewById<TextView?>(R.id.tv_title)?.text=title
    }
    fun hideline(){
        BaseUtils.setVisible(findViewById<View>(R.id.line), -1)
    }
    // Empty content hides the whole row when isHide is set, otherwise shows a placeholder
    fun setContent(content:String?, isHide:Boolean = false){
        // A null or empty content is hidden only when isHide is true. With isHide false, the
        // placeholder is shown instead.
        if (isHide && content.isNullOrEmpty()){
            BaseUtils.setVisible(this, -1)
            return
        }
        // When it is not empty, the content passes through unchanged.
        findViewById<TextView?>(R.id.tv_content)?.text=when(content.isNullOrEmpty()){
            true ->   "未填写"
            else -> content
        }
    }
}
