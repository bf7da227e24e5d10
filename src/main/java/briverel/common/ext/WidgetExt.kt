/*
 * Extension helpers that set up the title bar widget's built-in children: each one finds a fixed
 * child view by id, shows or hides it, and sets its text, icon or click handler. Every helper
 * accepts a nullable receiver and does nothing when it is null, so callers can pass a bar that may
 * be absent. Several helpers act on the same child, so a setter that fills in content also makes
 * the view visible, while the matching show call only toggles visibility.
 */
package briverel.common.ext

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.prisavel.base.ui.widget.AppBarWidget
import com.prisavel.base.utils.BaseUtils

import briverel.common.R
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.widget.common.TabWidget

/**
 * 设置AppBar 右边字体按钮
 */
fun AppBarWidget?.setTvRightBtn(text: String, onclick: ((View) -> Unit)? = null) {
    if (this == null) return
    val view = findViewById<TextView>(R.id.vTvRight)
    view.visible()
    view.text = text
    view.isSelected = true
    view.click(onclick)
}

fun AppBarWidget?.setTabCallback(data: List<String>, callback: ((String, Int) -> Unit)) {
    if (this == null) return
    val view = findViewById<TabWidget>(R.id.vTab)
    view.visible()
    view.setDataCallback(data, callback)
}

/**
 * Follows the same steps as setTvRightBtn but leaves the attached click handler untouched, so only
 * the label changes.
 */
fun AppBarWidget?.setTvRightBtnText(text: String) {
    if (this == null) return
    val view = findViewById<TextView>(R.id.vTvRight)
    view.visible()
    view.text = text
    view.isSelected = true
}

/**
 * 设置AppBar 左边Icon图标，null使用默认图标
 */
fun AppBarWidget?.setIvLeft(res: Int? = null, onclick: ((View) -> Unit)? = null) {
    if (this == null) return
    val view = findViewById<ImageView>(R.id.vIvLeft)
    res?.let {
        view.setImageResource(it)
    }
    view.visible()
    // The click handler is set whether or not an icon was passed.
    view.click(onclick)
}

/**
 * 设置AppBar 右边第二个Icon图标
 */
fun AppBarWidget?.setIvRightSec(res: Int, onclick: ((View) -> Unit)? = null) {
    if (this == null) return
    val view = findViewById<ImageView>(R.id.vIvRightSec)
    view.visible()
    view.setImageResource(res)
    view.click(onclick)
}

/**
 * 设置AppBar 右边第三个Icon图标
 */
fun AppBarWidget?.setIvRightThird(res: Int, onclick: ((View) -> Unit)? = null) {
    if (this == null) return
    val view = findViewById<ImageView>(R.id.vIvRightThird)
    view.visible()
    view.setImageResource(res)
    view.click(onclick)
}

/**
 * 显示AppBar 右边第二个文本按钮
 */
fun AppBarWidget?.showTvRightBtnSec(isShow: Boolean) {
    if (this == null) return
    val view = findViewById<TextView>(R.id.vTvRight1)
    // Only toggles visibility; the text comes from setTvRightBtnSec, which targets the same
    // vTvRight1 view.
    if (isShow) view.visible() else view.gone()
}

/**
 * 设置AppBar 右边第二个按钮
 */
fun AppBarWidget?.setTvRightBtnSec(text: String, onclick: ((View) -> Unit)? = null) {
    if (this == null) return
    val view = findViewById<TextView>(R.id.vTvRight1)
    view.visible()
    view.text = text
    view.isSelected = true
    view.click(onclick)
}

/**
 * 设置AppBar tittle 下拉Icon，并且有点击事件
 */
fun AppBarWidget?.setTitleClick(onclick: ((View) -> Unit)? = null) {
    if (this == null) return
    val view = findViewById<TextView>(R.id.vTvTitle)
    // The drawable goes in the end slot, to the right of the text, at its intrinsic size, and the
    // title's other compound drawables are cleared.
    view.setCompoundDrawablesWithIntrinsicBounds(null, null, BaseUtils.getDrawable(R.drawable.ic_sjx), null)
    view.click(onclick)
}

/**
 * 设置AppBar 右边最后一个按钮， 文本为空时就是隐藏
 */
fun AppBarWidget?.setTvRightThird(text: String?, onclick: ((View) -> Unit)? = null) {
    if (this == null) return
    val view = findViewById<TextView>(R.id.vTvRightThird)
    // Null and an empty string both hide the view, and on that branch the click handler is not
    // changed, so any earlier handler stays attached.
    if (text.isNullOrEmpty()) {
        view.gone()
    } else {
        view.visible()
        view.text = text
        view.click(onclick)
    }
}

/**
 * 显示AppBar 第二图标
 */
fun AppBarWidget?.showIvRightSec(isShow: Boolean) {
    if (this == null) return
    val view = findViewById<ImageView>(R.id.vIvRightSec)
    if (isShow) view.visible() else view.gone()
}

/**
 * 显示AppBar 最后一个文本按钮
 */
fun AppBarWidget?.showRightThird(isShow: Boolean) {
    if (this == null) return
    val view = findViewById<TextView>(R.id.vTvRightThird)
    if (isShow) view.visible() else view.gone()
}

/**
 * Switches the bar to a coloured style with a white back arrow, a white title and a fixed
 * background colour; no helper here switches it back.
 */
fun AppBarWidget?.setColorTheme() {
    if (this == null) return
    val vIvLeft = findViewById<ImageView>(R.id.vIvLeft)
    val vTvTitle = findViewById<TextView>(R.id.vTvTitle)
    val vAppBar = findViewById<View>(R.id.vAppBar)
    vIvLeft.setImageResource(R.drawable.back_white)
    BaseUtils.setTvColor(vTvTitle, R.color.white)
    BaseUtils.setBgColor(vAppBar, R.color.cl_005B4E)
}
