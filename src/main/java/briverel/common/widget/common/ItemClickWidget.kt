/*
 * A labelled form row that inflates its layout from XML attributes, shows a title, a content value
 * and a required-flag mark, and fills the content from a picker dialog the user opens by tapping
 * the row. The views are looked up lazily, so they resolve only after the init block has inflated
 * the layout into this view. The three setItemClick methods each install the row's click listener,
 * so the last one called decides which picker opens. Every picker path writes its result through
 * setContent before calling the caller's callback. The notNull flag set in init or by setNotNull
 * is what isRequired reports.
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
import androidx.fragment.app.FragmentActivity

import com.prisavel.base.utils.BaseUtils

import briverel.common.R
import briverel.common.interf.ICustomerView
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.AddressModel
import briverel.common.model.DictModel
import briverel.common.utils.DateUtils
import briverel.common.utils.DictUtils
import briverel.common.widget.addrsel.AddrSelDialog
import briverel.common.widget.dialog.BottomItemDialog
import briverel.common.widget.timerselect.DateSelectDialog

/**
 * Implements ICustomerView by handing out the title and content TextViews and the required flag.
 */
class ItemClickWidget(ctx: Context, attrs: AttributeSet?) : LinearLayout(ctx, attrs), ICustomerView {

    /**
     * The lookups run on first access, which happens after the inflate in init, so any layout
     * passed through zt_layoutId must contain these same ids.
     */
    private val vTvTitle by lazy { findViewById<TextView>(R.id.vTvTitle) }
    private val vTvContent by lazy { findViewById<TextView>(R.id.vTvContent) }
    private val vIvEnter by lazy { findViewById<ImageView>(R.id.vIvEnter) }
    private val vTvRequiredFlag by lazy { findViewById<TextView>(R.id.vTvRequiredFlag) }
    private val vLine by lazy { findViewById<View>(R.id.vLine) }

    /**
     * Overwritten in init by the zt_notNull attribute, which defaults to false.
     */
    private var notNull = true

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.customer)
        val layoutId =
            array.getResourceId(R.styleable.customer_zt_layoutId, R.layout.widget_item_click)
        // Inflation must come before any of the lazy views is read below, or their lookups would
        // find nothing.
        LayoutInflater.from(context).inflate(layoutId, this, true)
        orientation = VERTICAL

        val title = array.getString(R.styleable.customer_zt_title)
        val hint = array.getString(R.styleable.customer_zt_hint)
        notNull = array.getBoolean(R.styleable.customer_zt_notNull, false)
        val line = array.getBoolean(R.styleable.customer_zt_line, false)
        val minW = array.getDimensionPixelOffset(R.styleable.customer_zt_title_min_width, 0)
        array.recycle()
        vTvTitle?.text = title ?: ""
        // A width of 0 means the attribute was absent, so the layout's own minimum width is kept.
        if (minW != 0) vTvTitle?.minWidth = minW
        if (!hint.isNullOrEmpty()) vTvContent.hint = hint
        if (line) vLine.visible() else vLine.gone()
        // Run last so that the required mark matches the flag just read from the attributes.
        setNotNull(notNull)
    }

    /**
     * A single dialog instance is reused on every tap, so its address listener is replaced each
     * time the row is clicked.
     */
    private val mDialogAddress: AddrSelDialog by lazy { AddrSelDialog() }

    fun setItemClickAddress(
        ctx: FragmentActivity,
        onItemClick: (AddressModel) -> Unit
    ) {
        // Setting the listener inside the click means only the latest onItemClick is kept, and
        // isChange turns true only once an address is picked.
        click {
            mDialogAddress.setOnAddr {
                isChange = true
                setContent(it.addr)
                onItemClick.invoke(it)
            }
            mDialogAddress.show(ctx.supportFragmentManager, "mDialogAddress")
        }
    }

    fun setItemClick(
        ctx: AppCompatActivity,
        code: String,
        onItemClick: (Int, DictModel) -> Unit
    ) {
        click {
            // The dictionary list for code is loaded again on every tap, and a new dialog is built
            // once the list comes back.
            DictUtils.getDictListByCode(ctx, code) { list ->
                val mDialogServiceType =
                    BottomItemDialog<DictModel>()
                mDialogServiceType.setDatas(list)
                mDialogServiceType.setonItemClickListener { dialog, position, o ->
                    setContent(o.name)
                    onItemClick.invoke(position, o)
                }
                mDialogServiceType.show(ctx.supportFragmentManager, "mDialogServiceType")
            }
        }
    }


    fun setItemClickDate(
        ctx: AppCompatActivity,
        onItemClick: ((String) -> Unit)? = null
    ) {
        click {
            val dialog = DateSelectDialog(ctx)
            // A month or day that is not numeric falls back to 1 before it goes to
            // DateUtils.toChange, so a day of "x" is formatted as toChange(1).
            dialog.setOnDate { year, month, day ->
                val content = "${year}-${DateUtils.toChange(month.toIntOrNull() ?: 1)}-${
                    DateUtils.toChange(
                        day.toIntOrNull() ?: 1
                    )
                }"
                setContent(content)
                onItemClick?.invoke(content)
            }
            dialog.show()
        }
    }


    /**
     * Unlike the setItemClick methods, this opens the dialog right away instead of on the next
     * tap, and it uses the list given by the caller.
     */
    fun <T : DictModel> showBottom(
        ctx: AppCompatActivity,
        data: List<T>?,
        onItemClick: (Int, T) -> Unit
    ) {
        val mDialogServiceType =
            BottomItemDialog<T>()
        mDialogServiceType.setDatas(data)
        mDialogServiceType.setonItemClickListener { dialog, position, o ->
            setContent(o.name)
            // The cast is unchecked, and the item is trusted to be the T type held in data.
            onItemClick.invoke(position, o as T)
        }
        mDialogServiceType.show(ctx.supportFragmentManager, "mDialogServiceType")
    }

    override fun getTitleView(): TextView {
        return vTvTitle
    }

    override fun getContentView(): TextView {
        return vTvContent
    }

    /**
     * Exposed to Java as setContentText, and null is stored as an empty string.
     */
    @JvmName("setContentText")
    fun setContent(text: String?) {
        content = text ?: ""
    }

    fun setTitle(text: String?) {
        vTvTitle.text = text
    }

    override fun isRequired(): Boolean {
        return notNull
    }

    fun setNoClick() {
        vIvEnter.gone()
        setOnClickListener(null)
    }

    /**
     * Also hides the required mark, but notNull stays the same, so isRequired still returns the
     * earlier value.
     */
    fun setNoClickText() {
        vIvEnter.gone()
        vTvRequiredFlag.gone()
        setOnClickListener(null)
    }

    fun setNotNull(notNull: Boolean) {
        this.notNull = notNull
        if (notNull) BaseUtils.setVisible(vTvRequiredFlag, 1)
        else BaseUtils.setVisible(vTvRequiredFlag, -1)
    }

    /**
     * Set only by the address picker, and it is never reset here.
     */
    internal var isChange = false

}
