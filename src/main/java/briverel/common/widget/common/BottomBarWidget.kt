/*
 * A horizontal RecyclerView that lays out bottom navigation tabs of equal width, each built from a
 * BottomBarModel with a title, a normal and a selected icon, a dot flag and a number badge.
 * Styling comes from one item layout, which an XML attribute can override. The selected position
 * lives in the widget's index field, which the inner adapter reads and writes. setIndex refreshes
 * the items through a payload update, and a tap on an unselected tab selects it before the
 * callback runs. Title-based helpers resolve a title to its first matching position, then reuse
 * the index-based versions.
 */
package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.ScreenUtils

import briverel.common.R
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible

/**
 *  @Description: 底部导航栏
 */
class BottomBarWidget(ctx: Context, attrs: AttributeSet?) : RecyclerView(ctx, attrs) {
    /**
     * Created lazily, the first time init reads it to install it as the adapter.
     */
    val mBottomBarAdapter by lazy { BottomBarAdapter() }
    private var onClick: ((pos: Int, model: BottomBarModel) -> Unit)? = null
    /**
     * Default item layout, replaced in init when the customer_zt_layoutId attribute is set.
     */
    private var layoutId = R.layout.adapter_bottom_bar_defalut
    /**
     * Assigned from the adapter's datas in init; bindData divides the screen width by its size.
     */
    lateinit var data: MutableList<BottomBarModel>
    /**
     * Selected tab position; -1 means no tab is highlighted. Only the adapter's setIndex writes
     * it.
     */
    private var index = -1

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.customer)
        layoutId = ta.getResourceId(R.styleable.customer_zt_layoutId, layoutId)
        // The TypedArray has to be recycled once the layout id is read.
        ta.recycle()
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = mBottomBarAdapter
        data = mBottomBarAdapter.datas
    }

    fun setTabClick(onclick: (pos: Int, model: BottomBarModel) -> Unit): BottomBarWidget {
        onClick = onclick
        return this
    }


    /**
     * The adapter is cleared first, so the passed list replaces the current tabs rather than being
     * appended to them.
     */
    fun setData(data: MutableList<BottomBarModel>?): BottomBarWidget {
        mBottomBarAdapter.clear()
        mBottomBarAdapter.notifyItems(data)
        return this
    }

    /**
     * Same as setData.
     */
    fun update(data: MutableList<BottomBarModel>?): BottomBarWidget {
        setData(data)
        return this
    }

    fun getIndex(): Int {
        return index
    }

    /**
     * Changes the highlight only; the tab click callback is not invoked.
     */
    fun setIndex(index: Int) {
        mBottomBarAdapter.setIndex(index)
    }

    fun setIndexName(title: String?) {
        mBottomBarAdapter.setIndexName(title)
    }

    fun hideCircle(title: String) {
        mBottomBarAdapter.hideCircle(title)
    }

    fun hideCircle(index: Int) {
        mBottomBarAdapter.hideCircle(index)
    }

    fun showCircle(title: String) {
        mBottomBarAdapter.showCircle(title)
    }

    fun showCircle(index: Int) {
        mBottomBarAdapter.showCircle(index)
    }

    fun setNumber(title: String, number: Int?) {
        mBottomBarAdapter.setNumber(title, number)
    }

    fun setNumber(index: Int, number: Int?) {
        mBottomBarAdapter.setNumber(index, number)
    }


    /**
     * Tells single taps from double taps by timing DOWN and UP events. onTouch reports 1 for a tap
     * and 2 for a double tap. Example: down at 1000 and up at 1100 gives a 100 ms press, and with
     * no earlier tap this is a single tap that records 1100. A second down at 1200 and up at 1250
     * is 150 ms after 1100, so it is a double tap. That gesture therefore delivers callback(1) and
     * then callback(2).
     */
    inner class DoubleClickListener(val callback: (Int) -> Unit) : View.OnTouchListener {
        private val TOUCH_MOVE = 1             //移动
        private val TOUCH_DOUBLE_CLICK = 2     //双击
        private val TOUCH_CLICK = 3            //单击

        /**
         * Both thresholds are in milliseconds and compared with inclusive <=.
         */
        private val singleClickDurationTime = 200
        private val doubleClickDurationTime = 200
        private var touchDownTime: Long = -1
        private var touchUpTime: Long = -1
        private var lastSingleClickTime: Long = -1

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            val customTouchType = customTouchType(event)
            when (customTouchType) {
                TOUCH_CLICK -> callback(1)
                TOUCH_DOUBLE_CLICK -> callback(2)
            }

            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false
        }

        /**
         * 判断单双击
         */
        private fun customTouchType(event: MotionEvent?): Int {
            if (event == null) {
                return -1
            }
            // DOWN events, and MOVE events within 200 ms of the press, return -1, which onTouch
            // ignores. TOUCH_MOVE is also ignored.
            var touchType = -1
            when (event.action) {
                MotionEvent.ACTION_DOWN -> // 手指落下
                    touchDownTime = System.currentTimeMillis()
                MotionEvent.ACTION_MOVE -> {
                    val intervalDownAndUp = System.currentTimeMillis() - touchDownTime
                    if (intervalDownAndUp > singleClickDurationTime) {
                        // 移动
                        touchType = TOUCH_MOVE
                    }
                }
                MotionEvent.ACTION_UP -> {
                    touchUpTime = System.currentTimeMillis()
                    val intervalDownAndUp = touchUpTime - touchDownTime
                    if (intervalDownAndUp <= singleClickDurationTime) {
                        // 单击
                        // 判断是否是双击（两次单击间隔时间小于轻触和弹起动作的时长阈值）
                        val intervalBetweenClick = touchUpTime - lastSingleClickTime
                        if (intervalBetweenClick <= doubleClickDurationTime) {
                            touchType = TOUCH_DOUBLE_CLICK
                            // Clearing the times stops a third quick tap from pairing with this
                            // one as another double tap.
                            lastSingleClickTime = -1
                            touchDownTime = -1
                            touchUpTime = -1
                        } else {
                            touchType = TOUCH_CLICK
                            lastSingleClickTime = touchUpTime
                        }
                    } else {
                        // A press longer than 200 ms still counts as a single tap, but it is not
                        // saved as lastSingleClickTime, so it cannot start a double tap.
                        touchType = TOUCH_CLICK
                    }
                }
            }
            return touchType
        }
    }

    inner class BottomBarAdapter : BaseAdapter<BottomBarModel>(false) {
        fun setIndexName(title: String?) {
            var index = -1
            // return@forEachIndexed only skips to the next element, so the index < 0 check keeps
            // the first matching title.
            data.forEachIndexed { i, model ->
                if (index < 0 && model.title == title) {
                    index = i
                    return@forEachIndexed
                }
            }

            // With no matching title, index stays -1 and no tab stays selected.
            setIndex(index)
        }

        fun setIndex(index: Int) {
            this@BottomBarWidget.index = index
            // Triggers a payload refresh. The payload overload of bindData updates only selection
            // state and icons.
            updateItemsPayload(1)
        }

        fun hideCircle(title: String) {
            var index = -1
            data.forEachIndexed { i, model ->
                if (index < 0 && model.title == title) {
                    index = i
                    return@forEachIndexed
                }
            }
            hideCircle(index)
        }

        /**
         * Negative or out-of-range positions are ignored silently.
         */
        fun hideCircle(index: Int) {
            if (index < 0) return
            if (index < data.size) {
                data[index].flag = 0
                notifyChanged()
            }
        }

        fun showCircle(title: String) {
            var index = -1
            data.forEachIndexed { i, model ->
                if (index < 0 && model.title == title) {
                    index = i
                    return@forEachIndexed
                }
            }
            showCircle(index)
        }

        fun showCircle(index: Int) {
            if (index < 0) return
            if (index < data.size) {
                data[index].flag = 1
                notifyChanged()
            }
        }

        fun setNumber(title: String, number: Int?) {
            var index = -1
            data.forEachIndexed { i, model ->
                if (index < 0 && model.title == title) {
                    index = i
                    return@forEachIndexed
                }
            }
            setNumber(index, number)
        }

        fun setNumber(index: Int, number: Int?) {
            if (index < 0) return
            if (index < data.size) {
                // A null number is stored as 0, which hides the badge on the next bind.
                data[index].number = number ?: 0
                notifyChanged()
            }
        }

        override fun inflaterItemLayout(viewType: Int): Int {
            return layoutId
        }

        override fun bindData(holder: BaseViewHolder, position: Int, model: BottomBarModel, payloads: MutableList<Any>?) {
            val title = holder.getView<TextView>(R.id.vTvTitle)
            val icon = holder.getView<ImageView>(R.id.vIvIcon)
            // Title selection and the choice between iconSelector and icon follow whether this
            // position equals the widget's index.
            title?.setSelected(this@BottomBarWidget.index == position)
            if (this@BottomBarWidget.index == position) {
                icon?.setBackgroundResource(model.iconSelector)
            } else {
                icon?.setBackgroundResource(model.icon)
            }
        }

        override fun bindData(holder: BaseViewHolder, position: Int, model: BottomBarModel) {
            val root = holder.getView<ViewGroup>(R.id.vWidgetRoot)
            val title = holder.getView<TextView>(R.id.vTvTitle)
            val icon = holder.getView<ImageView>(R.id.vIvIcon)
            val flag = holder.getView<TextView>(R.id.vTvFlag)
            val number = holder.getView<TextView>(R.id.vTvNumber)
            val getScreenWidth = ScreenUtils.getScreenWidth()

            // 每个标签平分屏幕宽度
            var itemWidth = getScreenWidth / this@BottomBarWidget.data.size
            var lp = root?.layoutParams
            lp?.width = itemWidth
            root?.layoutParams = lp

            title?.setSelected(this@BottomBarWidget.index == position)
            title?.text = model.title

            if (this@BottomBarWidget.index == position) {
                icon?.setBackgroundResource(model.iconSelector)
            } else {
                icon?.setBackgroundResource(model.icon)
            }
            if (model.flag == 0) {
                // Flag 0 hides the dot; any other value shows it.
                flag?.gone()
            } else {
                flag?.visible()
            }
            if (model.number == 0) {
                number?.gone()
            } else {
                var num = model.number
                // The badge is capped: 42 shows "42", and 150 shows "99+". A value of 0 hides the
                // badge.
                if (num > 99) num = 99
                number?.text = num.toString() + if (model.number > 99) "+" else ""
                number?.visible()
            }
            // root is dereferenced with !!, so a custom item layout must contain vWidgetRoot. The
            // other views are used with safe calls.
            root!!.setOnClickListener {
                // Tapping the tab that is already selected does nothing, and no callback fires.
                if (this@BottomBarWidget.index == position)
                    return@setOnClickListener
                // The index is updated before onClick runs, so getIndex inside the callback
                // returns the new position.
                setIndex(position)
                if (onClick != null) onClick!!(position, model)
            }
        }

        /**
         * Left empty; tab selection comes from the root click listener set in bindData.
         */
        override fun onItemClickListener(itemView: View, pos: Int, model: BottomBarModel) {}
    }


}
