/*
 * Builds a bottom bar from two stacked RecyclerViews: vRvTab shows the caller's tab adapter, and
 * vRvTabEffect holds one placeholder item per tab. The placeholder views take the clicks and
 * report the tab index to the callback given to setTabClick. Touches on vRvTab are forwarded to
 * vRvTabEffect, so setAdapter gives both grids the same column count. DoubleClickListener is a
 * separate touch classifier that reports 1 for a click and 2 for a double click.
 */
package com.prisavel.base.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prisavel.base.R
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.databinding.AdapterTabEffectBinding

class BottomBarWidget(ctx: Context, attrs: AttributeSet) : RelativeLayout(ctx, attrs) {


    private val vRvTab by lazy { findViewById<RecyclerView>(R.id.vRvTab) }
    private val vRvTabEffect by lazy { findViewById<RecyclerView>(R.id.vRvTabEffect) }
    private val mTabEffectAdapter by lazy { TabEffectAdapter() }
    private var onclick: ((index: Int) -> Unit)? = null

    init {
        // Must run before the lazy views are first read, since they are looked up inside the
        // inflated layout.
        LayoutInflater.from(ctx).inflate(R.layout.widget_bottom_bar,this,true)
        // Forward touches on the tab list to the effect layer below it
        vRvTab.setOnTouchListener { v, event ->
            vRvTabEffect.dispatchTouchEvent(event)
            // Returning false lets vRvTab handle the same event itself after it has been
            // forwarded.
            false
        }
    }


    fun setAdapter(adapter: BindingAdapter<*, *>) {
        val itemCount = adapter.itemCount
        vRvTab.let {
            // One column per item puts all tabs in a single row. itemCount must be at least 1,
            // since GridLayoutManager rejects a span count below 1.
            it.layoutManager = GridLayoutManager(context,itemCount)
            it.adapter = adapter
        }
        vRvTabEffect.let {
            it.layoutManager = GridLayoutManager(context,itemCount)
            // The cached adapter is reused only while it is still empty, so a second call does not
            // append to the old items. For example, a first call with 4 tabs fills it with
            // "0".."3", and a later call with 5 tabs gets a fresh adapter with five items.
            val effectAdapter = if (mTabEffectAdapter.itemCount == 0) mTabEffectAdapter else TabEffectAdapter()
            effectAdapter.notifyCount(itemCount)
            it.adapter = effectAdapter
        }
    }

    fun setTabClick(onclick: ((index: Int) -> Unit)) {
        this.onclick = onclick
    }


    inner class TabEffectAdapter : BindingAdapter<AdapterTabEffectBinding, String>() {

        private var index = 0

        /**
         * Appends the items "0" to count-1; the strings only fill positions and carry no data.
         */
        fun notifyCount(count:Int){
            for (i in 0 until count) {
                add(i.toString())
            }
        }

        override fun onCreateViewBinding(parent: ViewGroup): AdapterTabEffectBinding {
            return this.inflateBinding(AdapterTabEffectBinding::inflate,parent)

        }

        override fun bindData(holder: BindingVH<AdapterTabEffectBinding>, position: Int, model: String) {
            holder.binding?.let {
                it.vView.setOnClickListener {
                    // Remembers the last clicked position and passes it on; nothing is reported
                    // until setTabClick has supplied a callback.
                    index = position
                    onclick?.invoke(index)
                }
            }
        }

        override fun onItemClickListener(itemView: View, pos: Int, model: String?) {

        }

    }


    inner class DoubleClickListener(val callback: (clickType: Int) -> Unit) : View.OnTouchListener {

        private val TOUCH_MOVE = 1
        private val TOUCH_DOUBLE_CLICK = 2
        private val TOUCH_CLICK = 3

        private val singleClickDurationTime: Int = 200 // 点击和超长安定义为200ms
        private val doubleClickDurationTime: Int = 200 // 双击就是两次点击的时间间隔小于该值

        /**
         * The value -1 marks a timestamp as unset.
         */
        private var touchDownTime: Long = -1
        private var touchUpTime: Long = -1
        private var lastSingleClickTime: Long = -1


        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            when (customTouchType(event)) {
                TOUCH_MOVE -> {
                    //移动
                }
                TOUCH_CLICK -> {
                    //点击
                    callback.invoke(1)

                }
                TOUCH_DOUBLE_CLICK -> {
                    //双击
                    callback.invoke(2)
                }
            }
            // Returning false leaves the view's own touch handling in place.
            return false
        }


        /**
         * A DOWN only records the time. A MOVE counts only after more than 200 ms held. For an UP
         * within 200 ms of its DOWN: if it also falls within 200 ms of the previous short click's
         * UP, it is a double click and the times reset, so a third tap starts over. Otherwise it
         * is a click and becomes the previous click. For example, an UP at 1100 after a DOWN at
         * 1000 is a click, and a DOWN at 1250 with its UP at 1290 is then a double click, because
         * 1290 - 1100 = 190.
         */
        private fun customTouchType(event: MotionEvent?): Int = when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownTime = System.currentTimeMillis()
                -1
            }
            MotionEvent.ACTION_MOVE -> {
                if ((System.currentTimeMillis() - touchDownTime) > singleClickDurationTime) {
                    TOUCH_MOVE
                } else {
                    -1
                }
            }
            MotionEvent.ACTION_UP -> {
                touchUpTime = System.currentTimeMillis()
                if ((touchUpTime - touchDownTime) <= singleClickDurationTime) {
                    if ((touchUpTime - lastSingleClickTime) <= doubleClickDurationTime) {
                        lastSingleClickTime = -1
                        touchDownTime = -1
                        touchUpTime = -1
                        TOUCH_DOUBLE_CLICK
                    } else {
                        lastSingleClickTime = touchUpTime
                        TOUCH_CLICK
                    }
                } else {
                    // A press longer than 200 ms still counts as a click but does not update
                    // lastSingleClickTime.
                    TOUCH_CLICK
                }
            }
            else -> {
                -1
            }
        }
    }
}
