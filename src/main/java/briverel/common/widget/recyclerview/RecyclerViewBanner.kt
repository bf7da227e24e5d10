/*
 * Turns a RecyclerView into an auto-advancing image banner. XML attributes set the orientation, a
 * page-by-page or free snap helper, the delay between steps, whether auto-play and touch pausing
 * are on (isLoop), and whether the list is a long virtual repeat of the data (isRecycler).
 * setDatas or setAdapter installs the items, picks the starting position and calls setPlaying,
 * which schedules playTask on mHandler; playTask moves currentIndex, scrolls, and posts itself
 * again every duration milliseconds. The snap helpers read the snapped item's tag to resync
 * currentIndex and report currentIndex % datasize to the listener. Touch, attach/detach and window
 * visibility pause and resume the same timer.
 */
package briverel.common.widget.recyclerview

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import briverel.common.R
import briverel.common.utils.GlideHelper

class RecyclerViewBanner(ctx : Context, attrs : AttributeSet?) : RecyclerView(ctx , attrs)
{
    /**
     * Created on first use; the no-argument Handler binds to the Looper of the thread that first
     * touches it, so playTask runs on that thread.
     */
    private val mHandler : Handler by lazy{ Handler() }
    private var startX = 0
    private var startY = 0

    /**
     * Guards against posting playTask twice; only setPlaying changes it.
     */
    private var isPlaying = false
    /**
     * When true, each tick scrolls by mHeight pixels on the y axis instead of scrolling to
     * currentIndex.
     */
    internal var islamp = false
    /**
     * Real item count; setPlaying refuses to start below 2.
     */
    internal var datasize : Int = 0
    /**
     * Adapter position of the current page; in isRecycler mode it runs far past datasize and is
     * reduced with % datasize before being reported.
     */
    internal var currentIndex : Int = 0

    private var listener : onPageSelectedListener? = null

    private var orientation = RecyclerView.HORIZONTAL
    private var duration : Long = 3000

    private var glide_ratio = 0f
    internal var mHeight = 0

    /**
     * Gates both auto-play in setPlaying and the touch handling in dispatchTouchEvent; false
     * unless the XML attribute or setLoop turns it on.
     */
    private var isLoop : Boolean = false
    /**
     * Direction of the back-and-forth walk used when isRecycler is off.
     */
    internal var isAscending = true
    /**
     * Selects the virtual long list: BannerAdapter reports datas.size * 1000 + 5000 items, so
     * forward scrolling rarely reaches the end.
     */
    internal var isRecycler : Boolean = false

    interface onPageSelectedListener
    {
        fun onPageSelected(position : Int) : Unit
    }

    init
    {
        var array = context.obtainStyledAttributes(attrs , R.styleable.recyclerviewbanner)
        orientation = array.getInteger(R.styleable.recyclerviewbanner_banner_orientation , orientation)
        val isviewpaper = array.getBoolean(R.styleable.recyclerviewbanner_banner_viewpager , true)
        duration = array.getInteger(R.styleable.recyclerviewbanner_banner_duration , 3000).toLong()
        isLoop = array.getBoolean(R.styleable.recyclerviewbanner_banner_isloop , false)
        isRecycler = array.getBoolean(R.styleable.recyclerviewbanner_banner_isrecycler , false)
        array.recycle()
        // banner_viewpager defaults to true, giving PagerSnapHelper with one page per fling; false
        // gives LinearSnapHelper, which can settle on any item. Both report the settled page to
        // the listener.
        if (isviewpaper) PagerViewHelper().attachToRecyclerView(this) else GrallyViewHelper().attachToRecyclerView(this)
        setLayoutManager(LinearLayoutManager(context , orientation , false))
    }

    fun setonPageSelectedListener(listener : onPageSelectedListener)
    {
        this.listener = listener
    }

    /**
     * Installs a caller-built adapter, with curIndex as a position within the data. With
     * isRecycler and 4 items, curIndex 1 starts at 4 * 1000 + 1 = 4001, and 4001 % 4 = 1 still
     * names the same item, leaving 4001 positions behind it for backward scrolling.
     */
    fun <T> setAdapter(adapter : BaseAdapter<T> , curIndex : Int = 0 , islamp : Boolean = false)
    {
        super.setAdapter(adapter)
        this.islamp = islamp
        datasize = adapter.datas.size
        // With zero or one item there is nothing to rotate, so any running timer is stopped.
        if (datasize <= 1)
            setPlaying(false)
        else
        {
            if (isRecycler)
            {
                var index = datasize * 1000 + curIndex
                currentIndex = index
                scrollToPosition(index)
            }
            else
            {
                currentIndex = curIndex
                scrollToPosition(curIndex)
            }
            setPlaying(true)
        }
    }

    /**
     * Same as setAdapter, except that the start is curIndex in both modes and is not offset into
     * the virtual list.
     */
    fun <T> setVerAdapter(adapter : BaseAdapter<T> , curIndex : Int = 0 , islamp : Boolean = false)
    {
        super.setAdapter(adapter)
        this.islamp = islamp
        datasize = adapter.datas.size
        if (datasize <= 1)
        {
            setPlaying(false)
        }
        else
        {
            if (isRecycler)
            {
                currentIndex = curIndex
                scrollToPosition(curIndex)
            }
            else
            {
                currentIndex = curIndex
                scrollToPosition(curIndex)
            }
            setPlaying(true)
        }
    }

    /**
     * Builds a BannerAdapter around datas. Playback is stopped first so a pending tick cannot
     * scroll the old list. Null returns and keeps the previous adapter. An empty list returns
     * after setting datasize to 0, which keeps setPlaying from restarting.
     */
    fun <T : BaseBannerModel> setDatas(datas : List<T>? , position : Int = 0 , listener : BaseAdapter.OnItemClickListener<T>? = null)
    {
        setPlaying(false)
        if (datas == null) return
        datasize = datas.size
        if (datasize == 0) return
        var adapter = BannerAdapter<T>()
        super.setAdapter(adapter)
        adapter.notifyItems(datas)
        if (listener != null)
            adapter.setOnItemClickListener(listener)
        if (datasize >= 2)
        {
            if (isRecycler)
            {
                // Offset into the virtual list: 3 items and position 2 give 3002, inside
                // BannerAdapter's 3 * 1000 + 5000 = 8000 items, and 3002 % 3 = 2.
                var index = datasize * 1000 + position
                currentIndex = index
                scrollToPosition(index)
            }
            else
            {
                currentIndex = position
                scrollToPosition(position)
            }
            setPlaying(true)
        }
        // Captured for pixel-step scrolling. Before the first layout this is 0, which playTask
        // replaces with the first child's height when isRecycler is off.
        mHeight = height
    }

    /**
     * Active only when isLoop is on. A press pauses auto-play and claims the gesture from the
     * parent, a move hands it back unless horizontal travel dominates, and release or cancel
     * resumes playback. The event is always passed on to RecyclerView afterwards.
     */
    override fun dispatchTouchEvent(ev : MotionEvent) : Boolean
    {
        if (isLoop)
        {
            when (ev.action)
            {
                MotionEvent.ACTION_DOWN ->
                {
                    startX = ev.getX().toInt()
                    startY = ev.getY().toInt()
                    parent.requestDisallowInterceptTouchEvent(true)
                    setPlaying(false)
                }
                MotionEvent.ACTION_MOVE ->
                {
                    //X轴滑动距离的两倍超过Y轴时不让父布局拦截
                    var x : Int = ev.getX().toInt()
                    var y : Int = ev.getY().toInt()
                    var dx : Int = x - startX
                    var dy : Int = y - startY
                    // For example, dx 30 and dy 50 give 60 > 50, so the banner keeps the gesture,
                    // while dx 20 and dy 50 let the parent intercept.
                    parent.requestDisallowInterceptTouchEvent(Math.abs(dx) * 2 > Math.abs(dy))
                    setPlaying(false)
                }
                MotionEvent.ACTION_CANCEL ->
                {
                    setPlaying(true)
                }
                MotionEvent.ACTION_UP  ->
                {
                    setPlaying(true)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow()
    {
        super.onAttachedToWindow()
        setPlaying(true)
    }

    override fun onDetachedFromWindow()
    {
        super.onDetachedFromWindow()
        setPlaying(false)
    }

    override fun onWindowVisibilityChanged(visibility : Int)
    {
        // INVISIBLE and other values leave the timer as it is.
        when (visibility)
        {
            View.VISIBLE ->
            {
                setPlaying(true)
            }
            View.GONE ->
            {
                setPlaying(false)
            }
        }
        super.onWindowVisibilityChanged(visibility)
    }

    fun setLoop(isLoop : Boolean)
    {
        this.isLoop = isLoop
    }

    fun setDuration(duration : Long)
    {
        this.duration = duration
    }

    fun setRatio(glide_ratio : Float)
    {
        this.glide_ratio = glide_ratio
    }

    /**
     * One auto-play step. It posts itself again at the end, so it repeats until setPlaying(false)
     * removes it.
     */
    private var playTask : Runnable = object : Runnable
        {
            override fun run()
            {
                if (isRecycler)
                {
                    // 循环模式只向后滚动一项
                    currentIndex++
                    if (islamp) smoothScrollBy(0 , mHeight)
                    else smoothScrollToPosition(currentIndex)
                }
                else
                {
                    // Back-and-forth walk: with 3 items currentIndex goes 0, 1, 2, 1, 0, 1 …
                    // because the direction flips at either end before the step.
                    if (currentIndex == datasize - 1)
                    {
                        isAscending = false
                    }
                    else if (currentIndex == 0)
                    {
                        isAscending = true
                    }
                    // 到达首尾时反向滚动
                    if (isAscending) currentIndex++ else currentIndex--
                    if (islamp)
                    {
                        // Falls back to the first attached child's height when mHeight was
                        // captured before layout. getChildAt(0) needs at least one attached child.
                        if (mHeight == 0) mHeight = getChildAt(0).height
                        smoothScrollBy(0 , mHeight)
                    }
                    else smoothScrollToPosition(currentIndex)
                }
                mHandler.postDelayed(this , duration)
            }
        }

    /**
     * Starts only when isLoop is on, it is not already running, an adapter is set and there are at
     * least 2 items; the first step runs one duration later. Stopping clears every pending message
     * on mHandler, not only playTask. A call that matches the current state does nothing.
     */
    @Synchronized
    fun setPlaying(playing : Boolean)
    {
        if (isLoop && !isPlaying && playing && adapter != null && datasize >= 2)
        {
            mHandler.postDelayed(playTask , duration)
            isPlaying = true
        }
        else if (isPlaying && !playing)
        {
            mHandler.removeCallbacksAndMessages(null)
            isPlaying = false
        }
    }

    private inner class PagerViewHelper : PagerSnapHelper()
    {
        /**
         * When the snap distance on the scrolling axis is zero or negative, targetView is taken as
         * the settled page. Its tag, set in BannerAdapter.bindData, gives the adapter position
         * that becomes currentIndex. The listener gets that position modulo datasize, so 4001 with
         * 4 items reports 1.
         */
        override fun calculateDistanceToFinalSnap(layoutManager : RecyclerView.LayoutManager , targetView : View) : IntArray?
        {
            var out = super.calculateDistanceToFinalSnap(layoutManager , targetView)
            if (out == null) return null;
            if (layoutManager.canScrollHorizontally() && out[0] <= 0 && datasize > 1)
            {
                currentIndex = targetView.getTag().toString().toInt()
                var pos = currentIndex % datasize
                listener?.onPageSelected(pos)
            }
            if (layoutManager.canScrollVertically() && out[1] <= 0 && datasize > 1)
            {
                currentIndex = targetView.getTag().toString().toInt()
                var pos = currentIndex % datasize
                listener?.onPageSelected(pos)
            }
            return out;
        }
    }

    private inner class GrallyViewHelper : LinearSnapHelper()
    {
        /**
         * Same page detection as PagerViewHelper, here for LinearSnapHelper; a null distance skips
         * reporting.
         */
        override fun calculateDistanceToFinalSnap(layoutManager : RecyclerView.LayoutManager , targetView : View) : IntArray?
        {
            var out = super.calculateDistanceToFinalSnap(layoutManager , targetView)
            if (layoutManager.canScrollHorizontally() && out != null && out[0] <= 0 && datasize > 1)
            {
                currentIndex = targetView.getTag().toString().toInt()
                var p = currentIndex % datasize
                listener?.onPageSelected(p)
            }
            if (layoutManager.canScrollVertically() && out != null && out[1] <= 0 && datasize > 1)
            {
                currentIndex = targetView.getTag().toString().toInt()
                var p = currentIndex % datasize
                listener?.onPageSelected(p)
            }
            return out;
        }
    }

    private inner class BannerAdapter<T : BaseBannerModel> : BaseAdapter<T>()
    {

        override fun inflaterItemLayout(viewType : Int) : Int
        {
            return R.layout.adapter_banner
        }

        override fun bindData(holder : BaseViewHolder , position : Int , model : T)
        {
            // 记录位置，供SnapHelper计算当前页
            holder.itemView.tag = position
            var view = holder.getView(R.id.iv_banner) as ImageView
            GlideHelper.instance().load(view , model.picUrl)
        }

        override fun onItemClickListener(itemView : View , pos : Int , model : T)
        {

        }

        /**
         * Outside isRecycler mode the real count is used. In isRecycler mode, fewer than 2 items
         * are shown as they are; otherwise 5 items become 5 * 1000 + 5000 = 10000, so a start of
         * 5000 + position leaves about 5000 steps forward.
         */
        override fun getItemCount() : Int
        {
            if (!isRecycler) return super.getItemCount()
            return if (datas.size < 2) datas.size else datas.size * 1000 + 5000
        }

        override fun getItemViewType(position : Int) : Int
        {
            // One view type for every position.
            return 100
        }
    }
}
