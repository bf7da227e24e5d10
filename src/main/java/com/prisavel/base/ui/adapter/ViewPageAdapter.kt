/*
 * Pages a fixed list of views in a ViewPager and keeps a TextView counter in step. The init block
 * writes the counter for the starting position and registers a page listener on the pager. That
 * listener rewrites the counter and then forwards the position to the optional callback; the
 * adapter does not set itself on the pager.
 */
package com.prisavel.base.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Pages over ready-made views and keeps the counter at "page/total" (1-based).
 */
class ViewPageAdapter<V : View>(
    private val views: MutableList<V>,
    current: Int,
    viewPager: ViewPager,
    private val counter: TextView
) : PagerAdapter() {

    private var onPageSelected: ((Int) -> Unit)? = null

    init {
        showCounter(current)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showCounter(position)
                onPageSelected?.invoke(position)
            }
        })
    }

    private fun showCounter(position: Int) {
        // Example: position 0 of 5 views shows "1/5"; the total is read from views at each call.
        counter.text = "${position + 1}/${views.size}"
    }

    fun setOnPageSelectedListener(listener: (Int) -> Unit) {
        onPageSelected = listener
    }

    override fun getCount(): Int = views.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position]
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
