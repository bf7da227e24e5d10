/*
 * A labelled row that turns a click into a choice from a bottom-sheet list, an address dialog or a
 * date dialog, and writes the pick into tv_content. The init block reads XML attributes and wires
 * the click handler. The handler then routes by the user_dialog, user_address and user_date flags.
 * Each path sets isChange and records its result in one of three places: pos for lists, amodel for
 * addresses, dateStr for dates. Dialogs are shown through the host's supportFragmentManager, so
 * the context must be an AbsActivity.
 */
package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.utils.BaseUtils

import kotlinx.android.synthetic.main.layout_item_select.view.*

import briverel.common.R
import briverel.common.model.AddressModel
import briverel.common.widget.addrsel.AddrSelDialog
import briverel.common.widget.addrsel.AssetHelper
import briverel.common.widget.addrsel.rxsql.DBManager
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.BottomItemDialog
import briverel.common.widget.dialog.BottomModel
import briverel.common.widget.timerselect.DateSelectDialog

class ItemSelectLayout @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : LinearLayout(ctx, attrs) {

    /**
     * Backing store for addr; set by the address dialog callback and by the addr setter.
     */
    private var amodel: AddressModel? = null

    /**
     * Set to true only by a selection made through a dialog; the addr setter and setContent leave
     * it unchanged.
     */
    var isChange = false

    private var datas: List<String>? = null

    private var onClick: ((Int) -> Unit)? = null

    private var select: ((String) -> Unit)? = null

    private var user_dialog = true

    var isItemClick = true

    var is_divider = true

    var notnull = false

    var user_address = false

    var user_date = false

    private var OnAddr: ((AddressModel) -> Unit)? = null

    private val mDialogAddr by lazy { AddrSelDialog() }

    private val mDialogDate by lazy {
        DateSelectDialog(context)
    }


    /**
     * 日期
     */
    var dateStr: String = ""

    private var isValue = true// 是否显示值还是索引

    /**
     * 选择索引
     */
    private var pos = -1

    init {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(ctx).inflate(R.layout.layout_item_select, this, true)
        val array = ctx.obtainStyledAttributes(attrs, R.styleable.item_select)
        val title = array.getString(R.styleable.item_select_is_title)
        val hint = array.getString(R.styleable.item_select_is_hint)
        val content = array.getString(R.styleable.item_select_is_content)
        user_dialog = array.getBoolean(R.styleable.item_select_is_user_dialog, true)
        notnull = array.getBoolean(R.styleable.item_select_is_notnull, false)
        // The XML default here is false, while the property declares true, so a layout without
        // this attribute ends up hiding the divider.
        is_divider = array.getBoolean(R.styleable.item_select_is_divider, false)
        user_address = array.getBoolean(R.styleable.item_select_is_user_address, false)
        user_date = array.getBoolean(R.styleable.item_select_is_user_date, false)
        array.recycle()

        if (notnull) {
            BaseUtils.setVisible(tv_notnull, 1)
        } else {
            BaseUtils.setVisible(tv_notnull, -1)
        }
        tv_title?.text = title
        setContent(content)
        if (hint != null) {
            tv_content?.hint = hint
        }

        // 地址
        if (user_dialog && user_address) {
            // The address database path is set only when the XML itself enables both flags;
            // turning user_address on later in code skips this step.
            DBManager.get().setPath(AssetHelper.instance().databaseFilepath)
        }


        // Checks run in a fixed order: isItemClick, then onClick, then user_dialog, then address
        // before date before list. The first path that applies ends the handler, so address mode
        // wins if both address and date are set.
        item?.RxClick {

            if (!isItemClick) return@RxClick
            onClick?.invoke(id)

            if (!user_dialog) return@RxClick

            if (user_address) {
                selectAddr()
                return@RxClick
            }

            if (user_date) {
                selectDate()
                return@RxClick
            }

            // With a null or empty datas list, the click shows nothing. mDialogBottom is declared
            // below this block, but this lambda only runs after construction, when the lazy
            // delegate already exists.
            if (BaseUtils.listisNotEmpty(datas)) {
                mDialogBottom.setDatas(datas)
                mDialogBottom.setonItemClickListener(object : BaseAdapter.OnItemClickListener<String> {
                    override fun onItemClick(itemView: View?, position: Int, model: String) {
                        isChange = true
                        pos = position
                        tv_content?.text = model
                        select?.invoke(model)
                    }
                })
                // The cast throws if the view was inflated outside an AbsActivity; the timestamp
                // tag gives each show a distinct fragment tag.
                mDialogBottom.show((ctx as AbsActivity).supportFragmentManager, System.currentTimeMillis().toString())
            }
        }

        if (is_divider) {
            showDivider()
        } else {
            hideDivider()
        }
    }

    private val mDialogBottom by lazy { BottomDialog() }

    /* 隐藏图标 */
    fun hideEnter() {
        BaseUtils.setVisible(iv_enter, -1)
        // Unlike hideEnterOther, this also blanks the hint.
        tv_content?.hint = ""
        user_dialog = false
    }

    fun hideEnterOther() {
        BaseUtils.setVisible(iv_enter, -1)
        user_dialog = false
    }


    fun setOnAddr(OnAddr: (AddressModel) -> Unit) {
        this.OnAddr = OnAddr
    }

    /**
     * Each click builds a new BottomItemDialog. The chosen model's value goes through setContent
     * before the caller's listener runs, so the listener already sees the updated text.
     */
    fun <T : BottomModel> setOnDatas(act: AbsActivity, datas: List<T>? = null, listener: BaseAdapter.OnItemClickListener<T>) {
        item?.RxClick {
            val dialog = BottomItemDialog<T>()
            dialog.setDatas(datas)
            dialog.setonItemClickListener(object : BaseAdapter.OnItemClickListener<T> {
                override fun onItemClick(itemView: View?, position: Int, model: T) {
                    setContent(model.value)
                    listener.onItemClick(itemView, position, model)
                }
            })
            dialog.show(act.supportFragmentManager, "dialog")
        }
    }


    var addr: AddressModel?
        get() = amodel
        set(model) {
            // Setting null clears the shown text, and isChange is not touched.
            amodel = model
            tv_content?.text = model?.addr
        }

    private fun selectAddr() {
        // The callback is registered again on every click, replacing the previous one on the
        // shared lazy dialog.
        mDialogAddr.setOnAddr {
            isChange = true
            amodel = it
            tv_content?.text = it.addr
            OnAddr?.invoke(it)
        }
        mDialogAddr.show((context as AbsActivity).supportFragmentManager, "mDialogAddr")
    }

    /* 选择后只记录日期，不显示在内容上 */
    fun isValue() {
        // After this call, picked dates update dateStr and fire select but leave tv_content as it
        // was.
        isValue = false
    }

    private fun selectDate() {
        mDialogDate.setOnDate { year, month, day ->
            dateStr = "$year-$month-$day"
            isChange = true
            if (isValue) {
                tv_content?.text = dateStr
            }
            select?.invoke(dateStr)
        }
        mDialogDate.show()
    }

    fun setOnSelect(select: (String) -> Unit) {
        this.select = select
    }

    fun setOnClick(onClick: (Int) -> Unit) {
        this.onClick = onClick
    }

    /* 已选择的索引*/
    fun getIndex(): Int {
        return pos
    }

    fun setNotNull(is_notnull: Boolean) {
        notnull = is_notnull
        if (is_notnull) {
            BaseUtils.setVisible(tv_notnull, 1)
        } else {
            BaseUtils.setVisible(tv_notnull, -1)
        }
    }


    fun setHint(hint: String) {
        if (hint.isNotEmpty()) {
            tv_content?.hint = hint
        }
    }

    /**
     * A null array returns early and keeps the previous list, whereas the List overload below
     * replaces it with null.
     */
    fun setData(datas: Array<String>?) {
        datas ?: return
        val list = mutableListOf<String>()
        datas.forEach {
            list.add(it)
        }
        this.datas = list
    }

    fun setData(datas: List<String>?) {
        this.datas = datas
    }

    fun setTitle(text: String) {
        tv_title?.text = text
    }

    /**
     * Uses the opposite flags from showDivider, so only one of divider and line is visible;
     * hideAll hides both.
     */
    fun hideDivider() {
        BaseUtils.setVisible(divider, -1)
        BaseUtils.setVisible(line, 1)
    }

    fun hideAll() {
        BaseUtils.setVisible(divider, -1)
        BaseUtils.setVisible(line, -1)
    }

    fun showDivider() {
        BaseUtils.setVisible(divider, 1)
        BaseUtils.setVisible(line, -1)
    }

    fun setContentEmpty() {
        tv_content?.setText("")
    }

    fun setContent(content: String?) {
        // Null or empty content is ignored completely; use setContentEmpty to clear the text.
        if (!content.isNullOrEmpty()) {
            dateStr = content ?: ""
            tv_content?.text = content
            if (user_dialog && !user_address && !user_date) {
                datas?.let {
                    // Gives -1 when content is not in datas, for example "c" against ["a","b"]. If
                    // datas is null, pos keeps its old value.
                    pos = it.indexOf(content)
                }
            }

            if (user_dialog && user_date) {
                val array = content?.split("-")
                // Only a value with exactly three dash-separated parts, such as "1-2-3", rewrites
                // dateStr. Other values stay as assigned above.
                if (array?.size == 3) {
                    tv_content?.text = content
                    dateStr = "${array[0]}-${array[1]}-${array[2]}"
                }

            }

        }
    }

    fun isEmpty(): Boolean {
        // Whitespace-only text counts as empty here, while getText returns it untrimmed.
        return tv_content?.text?.toString()?.trim().isNullOrEmpty()
    }

    fun getText(): String {
        return tv_content?.text?.toString() ?: ""
    }

}
