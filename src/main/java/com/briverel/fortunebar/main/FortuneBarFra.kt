/*
 * A fragment screen shows a pull-to-refresh page with a banner and its page indicator, a
 * four-column category grid, a scrolling headline ticker and a paged list. request() asks the
 * presenter for index info. Results come back through getIndex and getNews, and the presenter ends
 * each load with onError or onCompleted. Pull-to-refresh resets the list to page 1 and requests
 * again, while load-more asks the presenter for the list's current page. Two RxBus events also
 * call request(), and banner autoplay and ticker flipping follow the fragment lifecycle.
 */
package com.briverel.fortunebar.main

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briverel.base.Config
import com.briverel.base.base.fragment.BaseFragment
import com.briverel.base.rxbus.RxBus
import com.briverel.fortunebar.R
import com.briverel.fortunebar.adapter.FortunebarAdapter
import com.briverel.fortunebar.adapter.TypeInfoAapter
import com.briverel.fortunebar.main.presenter.FortuneBarPresenter
import com.briverel.fortunebar.main.presenter.IFortuneBar
import com.briverel.fortunebar.model.FortuneBarModel
import com.briverel.fortunebar.model.IndexModel
import com.briverel.fortunebar.ui.theme.ThemeAct
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import briverel.common.utils.LeadUtil
import briverel.common.widget.header.HeaderViewPager
import briverel.common.widget.ptr.PtrHTFrameLayout
import briverel.common.widget.recyclerview.RecyclerViewBanner
import briverel.common.widget.recyclerview.RecyclerViewCircle
import briverel.common.widget.recyclerview.SuperRecyclerView
import briverel.common.widget.view.MarqueeView
import briverel.common.widget.webview.WebParam
import briverel.common.widget.webview.WebViewAct

class FortuneBarFra : BaseFragment<FortuneBarPresenter>(), IFortuneBar {

    /**
     * Host callback set through setOnScroll and fed the header's current and max Y; while it is
     * null, scroll events are dropped.
     */
    private var value : ((Int, Int) -> Unit) ?=null
    override fun isUseHeader(): Boolean { return false }
    override fun isUseStatus(): Boolean {return  false}
    /**
     * Builds a new presenter and attaches this fragment to it, so presenter results arrive in the
     * IFortuneBar overrides below.
     */
    override fun getPresenter(): FortuneBarPresenter {return FortuneBarPresenter().attachView(this)}
    override fun getLayoutId(): Int = R.layout.fra_fortunebar
    private val mFortunebarAdapter: FortunebarAdapter by lazy { FortunebarAdapter(mContext) }
    private val mTypeInfoAapter: TypeInfoAapter by lazy { TypeInfoAapter(mContext) }
    /**
     * Every step looks up views through requireView(), so this must run only after the layout view
     * exists; the first request and the bus registration come last, after all listeners and
     * adapters are wired.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //刷新
        requireView().findViewById<PtrHTFrameLayout>(R.id.ply_refrsh).setViewPager(true)
        requireView().findViewById<PtrHTFrameLayout>(R.id.ply_refrsh).setPtrHandler(object : PtrHandler{
            // A pull starts a refresh only when the header pager reports canPtr, so a drag inside
            // scrolled content is not taken as a refresh.
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                return requireView().findViewById<HeaderViewPager>(R.id.mVpHeader).canPtr()
            }
            // The page is reset to 1 first, so the next getNews replaces the list instead of
            // appending to it.
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                requireView().findViewById<SuperRecyclerView>(R.id.mRvBar).setPage(1)
                request()
            }
        })
        //上拉
        requireView().findViewById<HeaderViewPager>(R.id.mVpHeader).setCurrentScrollableContainer {requireView().findViewById<SuperRecyclerView>(R.id.mRvBar)  }
        // Passes every header scroll position straight to the host callback, if one is set.
        requireView().findViewById<HeaderViewPager>(R.id.mVpHeader).setOnScrollListener(object : HeaderViewPager.OnScrollListener{
            override fun onScroll(currentY: Int, maxY: Int) {
                value?.invoke(currentY,maxY)
            }
        })
        //Tab
        requireView().findViewById<RecyclerView>(R.id.mRvTab).layoutManager = GridLayoutManager(mContext,4)
        requireView().findViewById<RecyclerView>(R.id.mRvTab).adapter = mTypeInfoAapter
        //bar
        requireView().findViewById<SuperRecyclerView>(R.id.mRvBar).addAdapter(mFortunebarAdapter)
        // Load-more hands the list's own page value to getList; this fragment never advances the
        // page itself.
        requireView().findViewById<SuperRecyclerView>(R.id.mRvBar).setOnLoadMoreListener{mPresenter.getList(requireView().findViewById<SuperRecyclerView>(R.id.mRvBar).page)}
        // Seeds the bar adapter with one empty model, so the list has an item before any response.
        mFortunebarAdapter.notifyItem(FortuneBarModel())
        //头条
        requireView().findViewById<MarqueeView>(R.id.mMvNews).setOnItemClickListener { position, textView ->
            ThemeAct.startAct(mContext, "头条","-1")
        }
        setUiLoadLayout()
        request()
        setRxBus()
        // The lead guide keyed "bar" is shown only when Config reports a logged-in user.
        if(Config.isLogin) {LeadUtil.go(mContext,mRootView,"bar")}

    }

    fun setOnScroll(value : (Int,Int) -> Unit){this.value=value}

    private fun setRxBus() {
        // Event 19 refreshes only when its string payload is non-empty; event 34 refreshes on any
        // payload.
        RxBus.instance().registerRxBus(this, 19) { s: String ->
            if (s.isNotEmpty()) request()
        }
        RxBus.instance().registerRxBus(this, 34) {
            request()
        }
    }

    override fun request() {
        mPresenter.requestInfo()
    }

    override fun getNews(list: List<FortuneBarModel>?) {
        // On page 1 the adapter content is replaced with list; on any later page list is appended
        // through setLoadMore.
        if (requireView().findViewById<SuperRecyclerView>(R.id.mRvBar).page == 1) {
            requireView().findViewById<SuperRecyclerView>(R.id.mRvBar).setAdapter(mFortunebarAdapter, list)
        } else {
            requireView().findViewById<SuperRecyclerView>(R.id.mRvBar).setLoadMore(mFortunebarAdapter, list)
        }
    }

    override fun onError() {requireView().findViewById<SuperRecyclerView>(R.id.mRvBar)?.loadFailed()}
    override fun onResume() {
        super.onResume()
        // Resume starts banner autoplay and the ticker, and pause stops both; onStart and onStop
        // toggle the ticker as well.
        requireView().findViewById<RecyclerViewBanner>(R.id.mRvBanner)?.setPlaying(true)
        requireView().findViewById<MarqueeView>(R.id.mMvNews)?.startFlipping()
    }
    override fun onPause() {
        super.onPause()
        requireView().findViewById<RecyclerViewBanner>(R.id.mRvBanner)?.setPlaying(false)
        requireView().findViewById<MarqueeView>(R.id.mMvNews)?.stopFlipping()
    }

    override fun onCompleted() {
        requireView().findViewById<PtrHTFrameLayout>(R.id.ply_refrsh)?.refreshComplete()//刷新完毕
    }

    override fun getIndex(model: IndexModel) {
        // When bannerInfo is null, the banner and indicator keep their earlier content.
        model.bannerInfo?.let { list ->
            requireView().findViewById<RecyclerViewBanner>(R.id.mRvBanner).setDatas(list, 0) { view, position,model ->
                if (model.url.isNullOrEmpty()) return@setDatas
                val param = WebParam()
                param.url = model.url
                param.title = ""
                WebViewAct.startAct(mContext, param)
            }
            // The indicator gets one dot per banner item, for example three items give three dots,
            // and it follows the selected page.
            requireView().findViewById<RecyclerViewCircle>(R.id.mRvCircle).setData(list.size)
            requireView().findViewById<RecyclerViewBanner>(R.id.mRvBanner).setonPageSelectedListener(object : RecyclerViewBanner.onPageSelectedListener {
                override fun onPageSelected(position: Int) {
                    requireView().findViewById<RecyclerViewCircle>(R.id.mRvCircle).setIndex(position)
                }
            })
        }
        model.typeInfo?.let {
            // The grid is cleared before the new types are added, so a refresh replaces the
            // categories instead of appending to them.
            mTypeInfoAapter.clear()
            mTypeInfoAapter.notifyItems(it)
        }
        // A null or empty headline list shows a single placeholder line; otherwise the titles are
        // shown in list order.
        if (model.headlineInfo.isNullOrEmpty()) {
            requireView().findViewById<MarqueeView>(R.id.mMvNews).startWithList(listOf("暂无数据"))
        } else {
            model.headlineInfo?.let {
                val lis = it.map { it.title }
                requireView().findViewById<MarqueeView>(R.id.mMvNews).startWithList(lis)
            }
        }
    }
    override fun onStart() {
        super.onStart()
        requireView().findViewById<MarqueeView>(R.id.mMvNews).startFlipping()
    }
    override fun onStop() {
        super.onStop()
        requireView().findViewById<MarqueeView>(R.id.mMvNews).stopFlipping()
    }
}
