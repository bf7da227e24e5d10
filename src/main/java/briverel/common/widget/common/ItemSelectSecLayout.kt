/*
 * A vertical row view that shows a title, a required marker, a content text and a divider, and
 * lets the user fill in the content by tapping the row. The constructor inflates the layout, reads
 * the item_select attributes and sets up one click handler. While user_dialog and isItemClick are
 * true, that handler opens an address dialog, a date dialog or a bottom list built from datas,
 * checked in that order. Each pick writes into tv_content, sets isChange and reports through the
 * stored callbacks. setContent is the way to set a value from code, and it keeps pos and dateStr
 * in step with the text, so datas and the mode flags must be set before it is called.
 */
package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.utils.BaseUtils

import briverel.common.R
import briverel.common.model.AddressModel
import briverel.common.widget.addrsel.AddrSelDialog
import briverel.common.widget.addrsel.AssetHelper
import briverel.common.widget.addrsel.rxsql.DBManager
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.BottomItemDialog
import briverel.common.widget.dialog.BottomModel
import briverel.common.widget.timerselect.DateSelectDialog

class ItemSelectSecLayout: LinearLayout {

    /**
     * Each dialog pick sets this to true, and nothing in this class sets it back to false;
     * setContent and the addr setter leave it unchanged.
     */
    var isChange = false // 内容是否被修改

    /**
     * Options for the bottom list; when this is null or empty, a click in list mode opens nothing.
     */
    private var datas: List<String>? = null
    private var amodel: AddressModel? = null
    /**
     * Receives the chosen list string or the built date string; address picks go to onAddr
     * instead.
     */
    private var select: ((select: String) -> Unit)? = null
    private var onAddr: ((addr: AddressModel) -> Unit)? = null

    /**
     * When false, a click still runs onClick but opens no dialog, and setContent no longer updates
     * pos or dateStr.
     */
    private var user_dialog = true // 是否可以弹框选择
    var isItemClick = true       // 是否可以点击item
    private var onClick: ((id: Int) -> Unit)? = null

    /** 是否显示分割线 */
    var is_divider = true

    /** 是否必填 */
    var notnull = false

    /** 是否是地址项 */
    var user_address = false

    /** 是否是日期项 */
    var user_date = false

    /** 地址选择弹出框 */
    private val mDialogAddr: AddrSelDialog by lazy { AddrSelDialog() }

    /** 日期选择弹出框 */
    private val mDialogDate: DateSelectDialog by lazy { DateSelectDialog(context) }

    /**
     * Filled by a date pick or by a three-part string passed to setContent, even when isValue is
     * off, so the picked date can still be read without being shown.
     */
    var dateStr = ""

    /** 是否需要将选择的值放到输入框中 */
    private var isValue = true

    /** 当前选择的index */
    private var pos: Int = -1

    /** 底部选择弹出框 */
    private val mDialogBottom: BottomDialog by lazy { BottomDialog() }

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_item_select_sec, this, true)

        val array = context.obtainStyledAttributes(attrs, R.styleable.item_select)

        val title = array.getString(R.styleable.item_select_is_title)
        val hint = array.getString(R.styleable.item_select_is_hint)
        val content = array.getString(R.styleable.item_select_is_content)
        user_dialog = array.getBoolean(R.styleable.item_select_is_user_dialog, true)
        notnull = array.getBoolean(R.styleable.item_select_is_notnull, false)
        // The attribute default is false even though the field starts as true, so this value wins
        // once construction is done.
        is_divider = array.getBoolean(R.styleable.item_select_is_divider, false)
        user_address = array.getBoolean(R.styleable.item_select_is_user_address, false)
        user_date = array.getBoolean(R.styleable.item_select_is_user_date, false)

        array.recycle()

        if (notnull) {
            BaseUtils.setVisible(findViewById(R.id.tv_notnull), 1)
        } else {
            BaseUtils.setVisible(findViewById(R.id.tv_notnull), -1)
        }

        findViewById<TextView?>(R.id.tv_title)?.text = title
        if (hint != null) {
            findViewById<TextView?>(R.id.tv_content)?.hint = hint
        }

        //设置数据库路径
        if (user_dialog && user_address) {
            val manager = DBManager.get()
            val path = AssetHelper.instance().databaseFilepath
            manager.setPath(path)
        }

        // onClick runs before the built-in dialog logic, so a handler from setItemClick and a
        // built-in dialog both open if user_dialog is still true.
        findViewById<LinearLayout?>(R.id.item)?.RxClick {

            if (!isItemClick) return@RxClick

            onClick?.invoke(id)

            if (user_dialog) {

                // 选择地址
                if (user_address) {

                    selectAddr()

                    // 选择时间
                } else if (user_date) {

                    selectDate()

                } else {

                    // An empty list stops here, after onClick has already run.
                    if (!BaseUtils.listisNotEmpty(datas)) return@RxClick

                    // 选择其它
                    mDialogBottom.setDatas(datas)
                    // The listener is replaced on every click, so position always refers to the
                    // list passed just above.
                    mDialogBottom.setonItemClickListener { _, position, model ->

                        isChange = true
                        pos = position
                        findViewById<TextView?>(R.id.tv_content)?.text = model as String
                        select?.invoke(model)
                    }
                    // The tag is the current time in milliseconds, so each show uses a new
                    // fragment tag.
                    mDialogBottom.show(
                        (ctx as AbsActivity).supportFragmentManager,
                        System.currentTimeMillis().toString()
                    )
                }
            }
        }

        if (is_divider)
            showDivider()
        else
            hideDivider()

        // These run before setContent below, so any dateStr taken from the XML content is kept.
        dateStr = ""
        isValue = true
        pos = -1
        setContent(content)
    }

    /**
     * 隐藏箭头并清空提示，不再弹框选择
     */
    fun hideEnter() {
        BaseUtils.setVisible(findViewById<ImageView>(R.id.iv_enter), -1)
        findViewById<TextView?>(R.id.tv_content)?.hint = ""
        user_dialog = false
    }

    /**
     * 隐藏箭头，不再弹框选择
     */
    fun hideEnterOther() {
        BaseUtils.setVisible(findViewById<ImageView>(R.id.iv_enter), -1)
        user_dialog = false
    }

    /**
     * Setting this shows value.addr, or clears the text when value is null, but it does not set
     * isChange or call onAddr.
     */
    var addr: AddressModel?
        get() {
            return amodel
        }
        set(value) {
            amodel = value
            findViewById<TextView?>(R.id.tv_content)?.text = value?.addr
        }


    /**
     * 选择地址
     */
    private fun selectAddr() {

        mDialogAddr.setOnAddr { t ->

            isChange = true
            amodel = t

            findViewById<TextView?>(R.id.tv_content)?.text = t.addr
            onAddr?.invoke(t)
        }
        mDialogAddr.show(
            (context as AbsActivity).supportFragmentManager,
            "mDialogAddr"
        )
    }

    /**
     * Despite its name, calling this stops date picks from being written into tv_content, and
     * nothing turns that back on; dateStr and select still get the value.
     */
    fun isValue() {
        isValue = false
    }


    /**
     * 选择日期
     */
    private fun selectDate() {

        mDialogDate.setOnDate { year, month, day ->

            dateStr = "$year-$month-$day"
            isChange = true
            if (isValue) {
                findViewById<TextView?>(R.id.tv_content)?.text = dateStr
            }
            select?.invoke(dateStr)
        }
        mDialogDate.show()
    }

    /**
     * 选择回调
     */
    fun setOnSelect(select: (select: String) -> Unit) {
        this.select = select
    }

    /**
     * 点击回调
     */
    fun setOnClick(onClick: (id: Int) -> Unit) {
        this.onClick = onClick
    }

    /**
     * 获取pos
     */
    fun getIndex(): Int {
        return pos
    }

    /**
     * 是否必填
     */
    fun setNotNull(is_notnull: Boolean) {
        notnull = is_notnull
        if (is_notnull) {
            BaseUtils.setVisible(findViewById(R.id.tv_notnull), 1)
        } else {
            BaseUtils.setVisible(findViewById(R.id.tv_notnull), -1)
        }
    }

    /**
     * 设置提示文字
     */
    fun setHint(hint: String) {

        // An empty hint is ignored and the old hint stays; hideEnter is the way to clear it.
        if (hint.isEmpty()) return

        findViewById<TextView?>(R.id.tv_content)?.hint = hint

    }

    /**
     * 设置可选的数据
     */
    fun setData(datas: Array<out String>?) {
        // A null array leaves the previous datas as they were; otherwise the values are copied
        // into a new list.
        if (datas == null) return

        val list = ArrayList<String>()
        datas.forEach {
            list.add(it)
        }
        this.datas = list
    }

    fun setData(datas: List<String>?) {

        // Unlike the array overload, null is stored and clears the options.
        this.datas = datas
    }

    /**
     * 设置点击时弹出的底部选择框
     */
    fun <T : BottomModel> setItemClick(
        ctx: FragmentManager,
        data: List<T>?,
        onItemClick: (pos: Int, t: T) -> Unit
    ) {
        // This replaces any earlier onClick. The picked value goes through setContent, so pos and
        // dateStr follow the current mode, but isChange is not set.
        this.setOnClick {
            BottomItemDialog<T>()
                .setDatas(data)
                .setonItemClickListener { _, position, model ->
                    setContent((model as BottomModel).value)
                    onItemClick(position, model)
                }
                .show(ctx, "BottomItemDialog")
        }

    }

    /**
     * 设置地址回调
     */
    fun setOnAddr(OnAddr: (addr: AddressModel) -> Unit) {

        // The callback is dropped unless both flags are true when this is called, so hideEnter
        // before this call discards it.
        if (!user_dialog || !user_address) return

        onAddr = OnAddr
    }

    /**
     * 设置标题
     */
    fun setTitle(text: String) {
        findViewById<TextView?>(R.id.tv_title)?.text = text
    }

    /**
     * 隐藏分割线
     */
    fun hideDivider() {
        // divider and line always get opposite values here and in showDivider. hideAll gives both
        // the value -1.
        BaseUtils.setVisible(findViewById<View?>(R.id.divider), -1)
        BaseUtils.setVisible(findViewById<View?>(R.id.line), 1)
    }

    fun hideAll(){
        // This hides both views, unlike hideDivider and showDivider, which always show exactly one
        // of them.
        BaseUtils.setVisible(findViewById<View?>(R.id.divider), -1)
        BaseUtils.setVisible(findViewById<View?>(R.id.line), -1)
    }

    /**
     * 展示分割线
     */
    fun showDivider() {
        BaseUtils.setVisible(findViewById<View?>(R.id.divider), 1)
        BaseUtils.setVisible(findViewById<View?>(R.id.line), -1)
    }

    /**
     * 清空content
     */
    fun setContentEmpty() {
        // Only the text is cleared; pos, dateStr and amodel keep their values.
        findViewById<TextView>(R.id.tv_content)?.text = ""
    }

    /**
     * 设置选择的内容
     */
    fun setContent(content: String?) {
        // Null or empty input is ignored, so setContent("") cannot clear the field; use
        // setContentEmpty for that.
        if (content.isNullOrEmpty()) return

        findViewById<TextView>(R.id.tv_content)?.text = content

        // 如果是普通选择类型，需要遍历集合，找到其中对应的项的索引
        if (user_dialog && !user_address && !user_date) {

            datas?.let {
                // With datas ["A","B","C"], content "B" gives pos 1 and "D" gives -1; when datas
                // is null, pos keeps its old value.
                for ((index, value) in it.withIndex()) {
                    if (content == value) {
                        pos = index
                        return@let
                    }
                }
                pos = -1
            }
        }

        if (user_dialog && user_date) {
            // "12-3-4" has three parts and becomes dateStr "12-3-4", while "12-3" leaves dateStr
            // unchanged.
            val split = content.split("-")
            if (split.size == 3) {
                findViewById<TextView>(R.id.tv_content)?.text = content
                dateStr = "${split[0]}-${split[1]}-${split[2]}"
            }
        }
    }

    /**
     * 获取内容是否为空
     */
    fun isEmpty(): Boolean {
        // Text made only of whitespace counts as empty.
        val s = findViewById<TextView?>(R.id.tv_content)?.text?.toString()?.trim()
        return s.isNullOrEmpty()
    }

    /**
     * 获取内容
     */
    fun getText(): String {
        // Returns the untrimmed text, or "" when the view is not found.
        return findViewById<TextView>(R.id.tv_content)?.text?.toString() ?: ""
    }


    /**
     * Passing null attrs means every attribute takes its default from the constructor above.
     */
    constructor(ctx: Context) : this(ctx, null)


}
