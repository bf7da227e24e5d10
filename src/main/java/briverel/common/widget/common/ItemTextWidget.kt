/*
 * A vertical form row with a title, a content text, a required marker, an entry indicator and an
 * optional divider line. It inflates the layout named by the zt_layoutId attribute (default
 * widget_item_text_defalut) into itself and then applies the other customer attributes to the
 * inflated children. setItemClick and setItemClickStr turn the row into a picker: a tap opens a
 * bottom list dialog, and the chosen entry is written into the content and then passed to the
 * caller. The notNull flag is set in init and by setNotNull, and it drives both isRequired and the
 * required marker.
 */
package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import briverel.common.R
import briverel.common.interf.ICustomerView
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.BottomItemDialog
import briverel.common.widget.dialog.BottomModel

open class ItemTextWidget(ctx: Context, attrs: AttributeSet?) : LinearLayout(ctx, attrs), ICustomerView {
    override fun getTitleView(): TextView = vTvTitle
    override fun getContentView(): TextView = vTvContent

    /**
     * Java callers see this as setContentText. A null text becomes an empty string before it is
     * stored in content.
     */
    @JvmName("setContentText")
    fun setContent(text: String?) {
        content = text ?: ""
    }
    /**
     * Returns the flag last set by init or setNotNull. Its initial true is always overwritten in
     * init by the notNull attribute, which defaults to false.
     */
    override fun isRequired() = notNull
    /**
     * The lazy lookups run on first access, which init makes only after inflating the layout into
     * this view, so they find the inflated children.
     */
    private val vTvTitle by lazy { findViewById<TextView>(R.id.vTvTitle) }
    private val vTvContent by lazy { findViewById<TextView>(R.id.vTvContent) }
    private val vEnter by lazy { findViewById<View>(R.id.vEnter) }
    private val vTvRequiredFlag by lazy { findViewById<View>(R.id.vTvRequiredFlag) }
    private val vLine by lazy { findViewById<View>(R.id.vLine) }

    private var notNull = true

    init {
        orientation = VERTICAL
        val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.customer)
        val layoutId = typedArray.getResourceId(R.styleable.customer_zt_layoutId, R.layout.widget_item_text_defalut)
        // Passing this with attach true makes the inflated layout's views direct children of the
        // row.
        LayoutInflater.from(getContext()).inflate(layoutId, this, true)
        val title = typedArray.getString(R.styleable.customer_zt_title)
        val hint = typedArray.getString(R.styleable.customer_zt_hint)
        notNull = typedArray.getBoolean(R.styleable.customer_zt_notNull, false)
        val line = typedArray.getBoolean(R.styleable.customer_zt_line, false)
        val title_min_width = typedArray.getDimensionPixelOffset(R.styleable.customer_zt_title_min_width, 0)
        // Every attribute is read before recycle, because the typed array must not be used after
        // it is recycled.
        typedArray.recycle()

        vTvTitle?.text = title ?: ""
        // 0 is the default when the attribute is absent, so only an explicit width overrides the
        // layout's own minimum width.
        if (title_min_width != 0) {
            vTvTitle?.minWidth = title_min_width
        }
        // The layout's own hint is kept when the attribute is missing or empty.
        if (!hint.isNullOrEmpty()) {
            vTvContent.hint = hint
        }
        if (line) {
            vLine.visible()
        } else {
            vLine.gone()
        }
        // Calls the setter so the required marker matches the attribute read above.
        setNotNull(notNull)
    }

    /**
     * Each tap builds a new dialog from data. On selection the content becomes the item's value,
     * or empty when the item or its value is null, before onItemClick gets the position and item,
     * so the callback already sees the updated content.
     */
    fun <T : BottomModel> setItemClick(ctx: FragmentActivity, data: List<T>?, onItemClick: (Int, T?) -> Unit) {
        click {
            val dialog = BottomItemDialog<T>()
            dialog.setDatas(data)
            dialog.setonItemClickListener { _: View?, position: Int, value: T? ->
                setContent(value?.value)
                onItemClick.invoke(position, value)
            }
            dialog.show(ctx.supportFragmentManager, "bottom")
        }
    }

    /**
     * Same flow for plain strings through BottomDialog; the chosen string itself is written into
     * the content.
     */
    fun setItemClickStr(ctx: FragmentActivity, data: List<String>?, onItemClick: (Int, String) -> Unit) {
        click {
            val dialog = BottomDialog()
            dialog.setDatas(data)
            dialog.setonItemClickListener { _: View?, position: Int, value: String ->
                setContent(value)
                onItemClick.invoke(position, value)
            }
            dialog.show(ctx.supportFragmentManager, "bottom")
        }
    }

    fun setNotNull(notNull: Boolean) {
        this.notNull = notNull
        if (notNull) {
            vTvRequiredFlag.visible()
        } else {
            vTvRequiredFlag.gone()
        }
    }

    /**
     * Hides the entry indicator and clears this view's OnClickListener.
     */
    fun setNoClick() {
        vEnter.gone()
        setOnClickListener(null)
    }

}
