/*
 * A white, vertical row that shows a title above a content value, inflated from
 * layout_item_value_sec and first set up from the item_value attributes. The constructor fills
 * both texts, toggles the view_top and view_bottom dividers and hides the mIvIcon icon. setContent
 * then writes the value or the placeholder "未填写". callPhone and copyText show the icon and attach
 * click actions to both the icon and tv_content; these actions read whatever tv_content shows when
 * tapped and do nothing on the placeholder.
 */
package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import briverel.common.R
import briverel.common.utils.PhoneUtils

/**
 * @描述: (名称：标题； 值：副标题)
 */
class ItemValueSecLayout : LinearLayout {

    constructor(ctx: Context) : this(ctx, null)

    /**
     * Inflation has to come first, because every findViewById in the attribute block relies on the
     * children that inflate attaches to this view.
     */
    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {

        orientation = LinearLayout.VERTICAL
        setBackgroundColor(context.resources.getColor(R.color.white))
        LayoutInflater.from(context).let {
            it.inflate(R.layout.layout_item_value_sec, this, true)
        }

        context.obtainStyledAttributes(attrs, R.styleable.item_value).apply {
            val title = getString(R.styleable.item_value_iv_title)
            val content = getString(R.styleable.item_value_iv_content)
            val isShowTop = getBoolean(R.styleable.item_value_iv_top, false)
            val isShowBottom = getBoolean(R.styleable.item_value_iv_bottom, false)
            // All four values are already copied out of the typed array, so it can be recycled
            // before they are applied to the views.
            recycle()

            findViewById<TextView>(R.id.tv_title)?.let {
                it.text = title
            }
            // When iv_content is absent, tv_content keeps its inflated text instead of being set
            // to null.
            content?.let {
                findViewById<TextView>(R.id.tv_content)?.let {
                    it.text = content
                }
            }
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

            // The icon starts hidden, and within this class only callPhone or copyText shows it.
            BaseUtils.setVisible(findViewById<ImageView>(R.id.mIvIcon), -1)

        }


    }


    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.tv_title)?.let {
            it.text = title
        }
    }

    /**
     * With isHide true, null or empty content hides the whole row and returns early; nothing here
     * shows the row again, so a later call with real content leaves it hidden.
     */
    fun setContent(content: String?, isHide: Boolean = false) {
        if(isHide){
            if(content.isNullOrEmpty()){
                BaseUtils.setVisible(this, -1)
                return
            }
        }
        (if (content == null) {
            ""
        } else {
            content
        }).let {
            // Content with an asterisk, such as "12**34", hides the icon even if callPhone or
            // copyText showed it earlier; null is treated as empty text and never matches.
            if (it.contains("*")) {
                BaseUtils.setVisible(findViewById<ImageView>(R.id.mIvIcon), -1)
            }
        }

        // Null and empty both show the placeholder, which callPhone and copyText treat as no
        // value.
        if (content.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_content)?.let { it.text = "未填写" }
        } else {
            findViewById<TextView>(R.id.tv_content)?.let {
                it.text = content
            }
        }

    }

    /**
     * With isJudge true, the icon shows only when tv_content holds something other than the
     * placeholder, so this should run after setContent; with false, it shows regardless. The
     * handlers read the text at tap time, so later setContent calls still take effect.
     */
    fun callPhone(act: AbsActivity, isJudge: Boolean = true) {
        if (isJudge) {
            if (findViewById<TextView>(R.id.tv_content).text.toString() != "未填写") {
                BaseUtils.setVisible(findViewById<ImageView>(R.id.mIvIcon), 1)
            } else {
                BaseUtils.setVisible(findViewById<ImageView>(R.id.mIvIcon), -1)
            }
        } else {
            BaseUtils.setVisible(findViewById<ImageView>(R.id.mIvIcon), 1)
        }
        findViewById<ImageView>(R.id.mIvIcon)?.let {
            it.setOnClickListener {
                if (findViewById<TextView>(R.id.tv_content).text.toString() != "未填写") {
                    // The cast requires act to be an AppCompatActivity when the icon is tapped.
                    PhoneUtils.call(
                        act as AppCompatActivity,
                        findViewById<TextView>(R.id.tv_content).text.toString()
                    )
                }
            }
        }

        findViewById<TextView>(R.id.tv_content)?.setOnClickListener {
            if (findViewById<TextView>(R.id.tv_content).text.toString() != "未填写") {
                PhoneUtils.call(act as AppCompatActivity, findViewById<TextView>(R.id.tv_content).text.toString())
            }
        }
    }


    fun copyText(isJudge: Boolean = true) {

        // Unlike callPhone, this swaps in the copy drawable and shows the icon without checking
        // the content.
        findViewById<ImageView>(R.id.mIvIcon).setImageResource(R.drawable.ic_copy_text)
        BaseUtils.setVisible(findViewById<ImageView>(R.id.mIvIcon), 1)
        findViewById<ImageView>(R.id.mIvIcon)?.let {
            it.setOnClickListener {
                if (findViewById<TextView>(R.id.tv_content).text.toString() != "未填写") {
                    BaseUtils.copyText(findViewById<TextView>(R.id.tv_content).text.toString())
                    ToastUtils.showToast("复制成功")
                }
            }
        }

        findViewById<TextView>(R.id.tv_content)?.setOnClickListener {
            if (findViewById<TextView>(R.id.tv_content).text.toString() != "未填写") {
                BaseUtils.copyText(findViewById<TextView>(R.id.tv_content).text.toString())
                ToastUtils.showToast("复制成功")
            }
        }
    }

}
