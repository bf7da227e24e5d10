/*
 * View helpers: a debounced click setter, single-callback wrappers for text and page listeners,
 * inflation shortcuts, visibility toggles, and a way to fill a plain ViewGroup from an adapter.
 * The click debounce keeps one file-level timestamp. The @JvmName top-level functions give Java
 * callers plain static entry points.
 */
package briverel.common.kotlin

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.annotation.LayoutRes
import androidx.viewpager.widget.ViewPager

import com.alibaba.vlayout.base.BaseViewHolder
import com.alibaba.vlayout.base.IBaseAdapter

private const val TIME_INTERVAL = 500L
/**
 * Shared by every view set up through click. After an accepted tap at 1000 ms, a tap on any view
 * at 1400 ms is dropped (400 ≤ 500) and one at 1600 ms runs. Only accepted taps move the
 * timestamp.
 */
private var mLastClickTime: Long = 0
fun View?.click(onclick:((View)->Unit)?=null){
    when {
        onclick==null->this?.setOnClickListener(null)
        else->this?.setOnClickListener {
            val time=System.currentTimeMillis()
            if (time- mLastClickTime> TIME_INTERVAL){
                mLastClickTime=time
                onclick(it)
            }
        }
    }
}

fun EditText?.afterTextChanged(action: (Editable) -> Unit) {
    // Each call adds one more watcher, and earlier watchers stay attached.
    this?.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable) = action(editable)
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

fun ViewPager?.addOnPageChange(action: (Int) -> Unit) {
    this?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {action(position)}
    })
}

fun ViewGroup.inflate(@LayoutRes layout:Int, attachToRoot:Boolean=true):View = LayoutInflater.from(context).inflate(layout, this, attachToRoot)

/**
 * 以 RecyclerView 的适配器为基础，将其所有的 Item 都inflate到 LinearLayout 中，建议仅在数据少的时候使用，否则可能导致内存消耗严重
 */
fun <T, VH : BaseViewHolder> ViewGroup.setAdapter(adapter: IBaseAdapter<T, VH>) {
    // Clearing first lets the call be repeated on new data without duplicating rows. Every item is
    // created with view type 0 and bound with an empty payload list. Null data leaves the group
    // empty.
    removeAllViews()
    adapter.data?.forEachIndexed { position, _ ->
        val holder = adapter.onCreateViewHolder(this, 0)
        adapter.onBindViewHolder(holder, position, emptyList())
        addView(holder.itemView)
    }
}


fun View?.visible() {this?.run { if (visibility != View.VISIBLE) visibility = View.VISIBLE } }
fun View?.invisible() { this?.run { if (visibility != View.INVISIBLE) visibility = View.INVISIBLE }  }
fun View?.gone() { this?.run { if (visibility != View.GONE) visibility = View.GONE }  }
@JvmName("clickView")
fun click(view: View?, onclick: ((View) -> Unit)?) = view.click(onclick)
@JvmName("visibleAll")
fun visible(vararg views: View?) = views.forEach { it.visible() }
@JvmName("goneAll")
fun gone(vararg views: View?) = views.forEach { it.gone() }
/**
 * A null view counts as not visible. Only this view's own flag is read, not its parents'.
 */
fun View?.isVisible(): Boolean {return this?.run { visibility==View.VISIBLE }  ?:false }
