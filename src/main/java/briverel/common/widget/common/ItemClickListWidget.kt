/*
 * A labelled form row that lets the user pick DictModel options from an OptionItemRecyclerView.
 * Its items come either from the list DictUtils.findDictListByCode returns for a code, or from
 * plain strings. Construction reads XML attributes that set the layout, title, required marker,
 * divider and single or multi choice. Selection queries and click callbacks go straight to the
 * list, and the ICustomerView methods report emptiness and whether the row is required.
 */
package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.prisavel.base.utils.BaseUtils

import briverel.common.R
import briverel.common.interf.ICustomerView
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.DictModel
import briverel.common.utils.DictUtils
import briverel.common.widget.recyclerview.OptionItemRecyclerView

class ItemClickListWidget(ctx: Context, attrs: AttributeSet?) : LinearLayout(ctx, attrs), ICustomerView {

    private val vTvTitle by lazy { findViewById<TextView>(R.id.vTvTitle) }
    private val vRvContent by lazy { findViewById<OptionItemRecyclerView>(R.id.vRvContent) }
    private val vTvRequiredFlag by lazy { findViewById<TextView>(R.id.vTvRequiredFlag) }
    private val vLine by lazy { findViewById<View>(R.id.vLine) }
    private var notNull = true
    private var isMulti = true

    init {
        orientation = VERTICAL
        val styledAttrs = ctx.obtainStyledAttributes(attrs, R.styleable.customer)
        // The layout must be inflated before any lazy view below is first read, since each lazy
        // view resolves its id with findViewById only once.
        val layoutId = styledAttrs.getResourceId(R.styleable.customer_zt_layoutId, R.layout.widget_item_click_list)
        LayoutInflater.from(context).inflate(layoutId, this, true)
        val title = styledAttrs.getString(R.styleable.customer_zt_title)
        // The attribute defaults of false replace the field initialisers, so a row with no
        // attributes is optional and single-choice.
        notNull = styledAttrs.getBoolean(R.styleable.customer_zt_notNull, false)
        isMulti = styledAttrs.getBoolean(R.styleable.customer_zt_isCheck, false)
        val line = styledAttrs.getBoolean(R.styleable.customer_zt_line, false)
        val titleMinWidth = styledAttrs.getDimensionPixelOffset(R.styleable.customer_zt_title_min_width, 0)
        // Every attribute is read into a local before recycling, because the typed array must not
        // be used after this call.
        styledAttrs.recycle()
        vRvContent.setMulti(isMulti)
        vTvTitle?.text = title ?: ""
        if (titleMinWidth != 0) vTvTitle?.minWidth = titleMinWidth
        if (line) {
            visible(vLine)
        } else {
            gone(vLine)
        }
        setNotNull(notNull)
    }

    fun notifyData(code: String?) {
        vRvContent.setData(DictUtils.findDictListByCode(code))
    }

    fun notifyData(list: List<DictModel>?) {
        vRvContent.setData(list)
    }

    fun setSelected(code: Int?) {
        // Kotlin turns a null Int into the text "null" here, not into a null selection.
        vRvContent.setSelected(code.toString())
    }

    fun setSelectedStr(code: String?) {
        vRvContent.setSelected(code)
    }

    fun selectedModel(): DictModel? {
        return vRvContent.selected();
    }

    fun selectedList(): List<DictModel>? {
        return vRvContent.selectedList();
    }

    /**
     * The check follows the mode fixed at construction: multi mode looks at selectedList, single
     * mode at selected.
     */
    override fun isEmpty(): Boolean {
        return if (isMulti) {
            vRvContent.selectedList().isNullOrEmpty()
        } else {
            vRvContent.selected() == null
        }
    }

    fun setItemClick(code: String?, onItemClick: (DictModel) -> Unit) {
        vRvContent.setData(DictUtils.findDictListByCode(code))
        vRvContent.setItemClick(onItemClick)
    }

    /**
     * 直接设置内容
     */
    fun setItemClickStr(data: MutableList<String>?, onItemClick: (Int, DictModel?) -> Unit) {
        vRvContent.setDataStr(data)
        vRvContent.setItemClick1(onItemClick)
    }

    /**
     * 直接设置内容
     */
    fun setItemClickRightStr(data: List<String>?, onItemClick: (Int, DictModel?) -> Unit) {
        vRvContent.setDataStr(data, true)
        vRvContent.setItemClick1(onItemClick)
    }


    fun setItemClick(code: String?, onItemClick: (Int, DictModel?) -> Unit) {
        val list = DictUtils.findDictListByCode(code)
        // The list is cleared first so that the padding item and the new entries do not pile onto
        // earlier data.
        vRvContent.clearData()
        // With exactly two entries, a DictModel with code "-100" is added first, so the list shows
        // three items. Any other count is shown unchanged.
        if (list != null && list.size == 2) {
            //补足奇数
            val entity = DictModel()
            entity.code = "-100"
            vRvContent.add(entity)
        }
        vRvContent.notifyItems(list)
        vRvContent.setItemClick1(onItemClick)
    }

    fun setItemClick(onItemClick: (DictModel?) -> Unit) {
        vRvContent.setItemClick(onItemClick)
    }

    fun setNotNull(notNull: Boolean) {
        this.notNull = notNull
        if (notNull) {
            // BaseUtils.setVisible gets 1 when the row is required and -1 when it is not.
            BaseUtils.setVisible(vTvRequiredFlag, 1)
        } else {
            BaseUtils.setVisible(vTvRequiredFlag, -1)
        }
    }

    fun setTitle(text: String?) {
        vTvTitle.text = text
    }

    override fun getTitleView(): TextView {
        return vTvTitle;
    }

    override fun getContentView(): TextView {
        return vTvTitle;
    }

    /**
     * This reports the flag last set through the zt_notNull attribute or setNotNull.
     */
    override fun isRequired(): Boolean = notNull
}
