/*
 * Builds a screen from a banner carousel, a four-column category grid, a vertical headline ticker
 * and a paged post list, all fed by the view model. initView wires the widgets and starts the
 * first banner load and post-page load. initObserve sends banner results to three adapters. Post
 * results either replace or extend the list, depending on the list's current page. Pull-to-refresh
 * resets that page to 1 before reloading, and the carousels start turning in onResume and stop in
 * onPause.
 */
package com.velmerex.other.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prisavel.base.base.fragment.BaseFragment
import com.prisavel.base.utils.BaseUtils
import com.velmerex.other.R
import com.velmerex.other.adapter.BannerAdapter
import com.velmerex.other.adapter.HeadLineAdapter
import com.velmerex.other.adapter.MoneyBarPostAdapter
import com.velmerex.other.adapter.TypeInfoAdapter
import com.velmerex.other.databinding.FraMoneyBarBinding
import com.velmerex.other.viewmodel.MoneyBarVM
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import briverel.common.helper.db.DBConfig
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.ui.activity.SearchAct

class MoneyBarFra : BaseFragment<FraMoneyBarBinding, MoneyBarVM>() {

    /**
     * Each adapter is built on first access, and the Activity cast throws if mContext is not an
     * Activity at that moment.
     */
    private val mMoneyBarPostAdapter by lazy { MoneyBarPostAdapter(mContext as Activity) }
    private val mBannerAdapter by lazy { BannerAdapter(mContext as Activity) }
    private val mTypeInfoAdapter by lazy { TypeInfoAdapter(mContext as Activity) }
    private val mHeadLineAdapter by lazy { HeadLineAdapter(mContext as Activity) }

    override fun initView(savedInstanceState: Bundle?) {


        binding?.apply {
            vIvSet.click {
                // Opens the user's posts only when the login callback reports true; the add-post
                // button below follows the same gate.
                RouterHelper.buildLogin {
                    if (it) {
                        RouterHelper.buildMyPost(mContext as Context)
                    }
                }
            }
            vWidgetSearch.click {
                // Opens search over all types with an empty keyword.
                SearchAct.startAct(mContext as Context, DBConfig.TYPE_SEARCH_ALL, "", 1)
            }
            vIvAddPost.click {
                RouterHelper.buildLogin {
                    if (it) {
                        RouterHelper.buildPost(mContext as Context, 0)
                    }
                }
            }
            vRefresh.apply {
                setViewPager(true)
                setPtrHandler(object : PtrHandler {
                    override fun checkCanDoRefresh(
                        frame: PtrFrameLayout?,
                        content: View?,
                        header: View?
                    ): Boolean {
                        // Pull-down is allowed only when the consecutive scroll container reports
                        // canPtr; with no binding it is refused.
                        return binding?.vConsecutive?.canPtr() ?: false
                    }

                    // Refresh reloads the banners and sets the list back to page 1, so the next
                    // post result replaces the list instead of appending to it.
                    override fun onRefreshBegin(frame: PtrFrameLayout?) {
                        mViewModel?.getBannerList()
                        vRvContent.page = 1
                        request()
                    }
                })
            }
            vWidgetIndicator.apply {
                setIndicatorSelectorColor(BaseUtils.getColor(R.color.cl_D8D8D8))
                setIndicatorColor(BaseUtils.getColor(R.color.white))
            }
            vWidgetBanner
                .setAutoTurningTime(6000)
                .setIndicator(vWidgetIndicator, false)
                .setAdapter(mBannerAdapter)

            vRvTab.apply {
                layoutManager = GridLayoutManager(mContext as Context, 4)
                adapter = mTypeInfoAdapter
            }

            vWidgetHeadLine
                .setAutoTurningTime(6000)
                .setOrientation(RecyclerView.VERTICAL)
                .setAdapter(mHeadLineAdapter)

            // Scrolling in the consecutive layout continues into vRvContent once the header
            // widgets have scrolled away.
            vConsecutive.setCurrentScrollableContainer {
                vRvContent
            }
            vRvContent.addAdapter(mMoneyBarPostAdapter)
            // Load-more asks for whatever page vRvContent reports at that point.
            vRvContent.setOnLoadMoreListener { request() }
        }
        mViewModel?.getBannerList()
        setUiLoadLayout()
        request()
    }


    /**
     * Every post load reads its page number from vRvContent, so callers set the page first and
     * then call this.
     */
    override fun request() {
        binding?.apply {
            mViewModel?.getPostList(vRvContent.getPage())
        }
    }


    override fun initObserve() {
        liveDataObserve(mViewModel?.bannerListLiveData) {
            mBannerAdapter.clear()
            mBannerAdapter.notifyItems(it?.bannerInfo)
            mTypeInfoAdapter.clear()
            mTypeInfoAdapter.notifyItems(it?.typeInfo)
            binding?.apply {
                val data = it?.headlineInfo
                // A null or empty headline list hides the whole headline block, and the adapter
                // then keeps its earlier items.
                if (data.isNullOrEmpty()) {
                    vWidgetHeadLineContent.gone()
                } else {
                    vWidgetHeadLineContent.visible()
                    mHeadLineAdapter.clear()
                    mHeadLineAdapter.notifyItems(it?.headlineInfo)
                }
            }
        }
        liveDataObserve(mViewModel?.postListLiveData) {
            binding?.apply {
                // For example, after a refresh the page is 1 and the list is replaced; on page 3
                // the results are appended.
                if (vRvContent.getPage() == 1) {
                    vRvContent.setAdapter(mMoneyBarPostAdapter, it)
                } else {
                    vRvContent.setLoadMore(mMoneyBarPostAdapter, it)
                }
            }
        }
    }

    override fun onFailed(code: Int, msg: String?) {
        super.onFailed(code, msg)
        binding?.apply {
            // Lets the list leave its loading state after a failed request.
            vRvContent.loadFailed()
        }
    }

    override fun onComplete() {
        super.onComplete()
        binding?.apply {
            // Ends the pull-to-refresh animation after any request finishes, whether it succeeded
            // or failed.
            vRefresh.refreshComplete()
        }
    }

    override fun onResume() {
        super.onResume()
        binding?.apply {
            vWidgetBanner?.startTurning()
        }
        binding?.apply {
            vWidgetHeadLine?.startTurning()
        }
    }

    override fun onPause() {
        super.onPause()
        binding?.apply {
            vWidgetBanner?.stopTurning()
        }
        binding?.apply {
            vWidgetHeadLine?.stopTurning()
        }
    }

}
