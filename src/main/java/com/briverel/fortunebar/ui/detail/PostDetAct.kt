/*
 * Shows one forum post, picked by the tid extra, as a header, an H5 body and a paged comment list
 * stacked in one recycler view, with bottom controls to laud, favorite, share, comment and report.
 * User actions go to PostDetPresenter, and the presenter answers through the IPostDet callbacks
 * (getInfo, getreplyList, getfloorCount, laudSuc, onCompleted), which refill the adapters.
 * mPostModel is the shared state: getInfo stores it, and the click handlers read it to decide
 * whether favoriting, sharing or commenting is blocked. When a pid extra is present, request also
 * asks for that reply's floor, and getfloorCount then loads enough comments to scroll to it.
 */
package com.briverel.fortunebar.ui.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.haiqi.wechat.WxShareHelper
import com.haiqi.wechat.model.WShareModel
import com.briverel.base.Config
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.fortunebar.R
import com.briverel.fortunebar.adapter.CommentAdapter
import com.briverel.fortunebar.adapter.PostDetHeaderAdapter
import com.briverel.fortunebar.adapter.PostDetailAdapter
import com.briverel.fortunebar.adapter.PostDetailH5Adapter
import com.briverel.fortunebar.model.CommentModel
import com.briverel.fortunebar.model.PostModel
import com.briverel.fortunebar.ui.comment.CommentAct
import com.briverel.fortunebar.ui.detail.presenter.IPostDet
import com.briverel.fortunebar.ui.detail.presenter.PostDetPresenter
import com.briverel.fortunebar.widget.ReportPopWindow
import com.briverel.fortunebar.widget.ReportSelectDialog

import kotlinx.android.synthetic.main.act_post_det.*

import briverel.common.helper.router.RouterHelper
import briverel.common.model.ItemModel
import briverel.common.widget.dialog.ShareDialog

class PostDetAct : BaseActivity<PostDetPresenter>(), IPostDet {
    /**
     * Set by getInfo and null until then, so the handlers that read it use safe calls and do
     * nothing while no post has loaded.
     */
    var mPostModel: PostModel? = null

    /**
     * A missing extra becomes an empty string rather than null.
     */
    private val tid: String by lazy {
        intent.getStringExtra("tid") ?: ""
    }

    /**
     * Empty unless startAct received a pid; request and getreplyList test its length to choose the
     * jump-to-reply path.
     */
    private val pid: String by lazy {
        intent.getStringExtra("pid") ?: ""
    }

    private val mPostDetHeaderAdapter: PostDetHeaderAdapter by lazy { PostDetHeaderAdapter(this) }
    private val mPostDetailAdapter: PostDetailAdapter by lazy { PostDetailAdapter(this) }

    private val mPostDetailH5Adapter: PostDetailH5Adapter by lazy { PostDetailH5Adapter(this) }
    private val mCommentAdapter: CommentAdapter by lazy { CommentAdapter(this, tid) }

    /**
     * Page of the target floor from getfloorCount; getreplyList restores it into mRvDet after the
     * enlarged first load, so the next load-more continues after that page.
     */
    private var curPage: Int = 1

    /**
     * Set by getfloorCount and cleared by the next getreplyList, so the scroll to pid runs only
     * once.
     */
    private var isFloorLoad: Boolean = false

    override fun onError() {
        super<IPostDet>.onError()
    }

    override fun OnFailed(code: Int) {
        super<IPostDet>.OnFailed(code)
        // Any failure code replaces the content with layout_del_post.
        setUiLoadSelfLayout(R.layout.layout_del_post)
    }
    override fun getPresenter(): PostDetPresenter {
        return PostDetPresenter().attachView(this)
    }

    override fun getLayoutId(): Int = R.layout.act_post_det


    companion object {
        fun startAct(act: AbsActivity, tid: String, pid: String? = null) {
            val intent = Intent(act, PostDetAct::class.java)
            intent.putExtra("tid", tid)
            // Without a pid the extra is never written, and the pid property falls back to an
            // empty string.
            if (pid != null) {
                intent.putExtra("pid", pid)
            }
            act.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("")
        mHeaderLayout?.hideline()
        // The order of the addAdapter calls sets the vertical order: header, then body, then
        // comments.
        mRvDet.addAdapter(mPostDetHeaderAdapter)

        mRvDet.addAdapter(mPostDetailH5Adapter)
        mPostDetailH5Adapter.setCmt {//点击评论
            onClick(R.id.mRlyCmt)
        }
        mPostDetailH5Adapter.setOnDiZan {//点赞
            show()
            // The last argument is 0 here and 1 from mIvVote; laudSuc branches on the same two
            // values.
            mPresenter.laud(tid, null,it.isLaud?:0,0)
        }

        mIvVote.RxClick {//点赞
            RouterHelper.buildLogin { success ->
                if (!success) return@buildLogin
                // The icon and counts change before the request is sent. For example, lauds 5
                // becomes 6 with isLaud 1, and a second tap brings it back to 5. A null count
                // counts as 0.
                mIvVote.isSelected = !mIvVote.isSelected
                this@PostDetAct.mPostModel?.let { model ->
                    val laud = mIvVote.isSelected.let { if (it) 1 else 0 }
                    if (laud == 1) {
                        model.lauds = (model.lauds ?: 0) + 1
                        model.isLaud = 1
                    } else {
                        model.lauds = (model.lauds ?: 0) - 1
                        model.isLaud = 0
                    }
                    show()
                    mPresenter.laud(tid, null, model.isLaud ?: 0, 1)
                }
            }
        }

        mRvDet.addAdapter(mCommentAdapter)
        //暂无评论
        mRvDet.getNoDataAdapter().setPromptText("暂无评论")
        mRvDet.getNoDataAdapter().setHeight(BaseUtils.getDimen(R.dimen.dp_200))

        mCommentAdapter.setOnDiZan {//点赞
            show()
            mPresenter.laud(tid, it.pid ?: "",it.isLaud?:0)
        }
        mCommentAdapter.setOnReport {//举报
            // The listener is replaced on every report tap, so the dialog reports the comment
            // tapped last.
            mDialogReportSelect.setRightListener { type, repo ->
                show()
                mPresenter.report(tid, type, repo, it.pid)
            }
            mDialogReportSelect.show()
        }

        mRvDet.setOnLoadMoreListener {
            val isLz = if (mCbLz.isChecked) 1 else 0
            // Uses mRvDet's own page counter, a page size of 10, and 1 or 0 for the only-poster
            // checkbox.
            mPresenter.getreplyList(mRvDet.getPage(), tid, 10, isLz)
        }

        mCbLz.RxClick {//点击只看楼主
            show()
            // Resetting to page 1 makes getreplyList replace the list instead of appending to it.
            mRvDet.setPage(1)
            var isLz = if (mCbLz.isChecked) 1 else 0

            mPresenter.getreplyList(mRvDet.getPage(), tid, 10, isLz)
        }

        mIvCollect.RxClick { onClick(it) }
        mIvShare.RxClick { onClick(it) }
        mRlyCmt.RxClick { onClick(it) }
        mIvMore.RxClick { onClick(it) }

        setUiLoadLayout()
        request()
        setRxBus()

        vRefresh.setColorSchemeResources(R.color.cl_005B4E, R.color.cl_7FADA6, R.color.cl_00B87A, R.color.cl_EDF3F3);
        vRefresh.setOnRefreshListener {
            var lz = mCbLz.isChecked
            // Refresh resets paging and reloads the post with the current only-poster flag;
            // onCompleted stops the spinner.
            mRvDet.setPage(1)

            mPresenter.requestInfo(tid, if (lz) 1 else 0)
        }
    }

    /***
     * 获取楼层数
     */
    override fun getfloorCount(count: Int, page: Int) {
        //或楼层数，查询第几页
        mCommentAdapter.clear()
        mCommentAdapter.notifyDataSetChanged()
        mRvDet.setPage(1)
        isFloorLoad = true
        // The target page is reached in one request of size page*10 starting at page 1. For
        // example, page 3 requests 30 comments, covering pages 1 to 3. The only-poster filter is
        // forced to 0.
        mPresenter.getreplyList(mRvDet.getPage(), tid,page*10,0)
        curPage = page;
    }

    override fun laudSuc(road: Int) {
        // Road 0 flips mIvVote; road 1 rebuilds the H5 body from mPostModel, which the mIvVote
        // handler has already updated.
        when (road) {
            0 -> {
                mIvVote.isSelected = !mIvVote.isSelected
            }
            1 -> {
                this@PostDetAct.mPostDetailH5Adapter.clear()
                this@PostDetAct.mPostDetailH5Adapter.notifyItem(this@PostDetAct.mPostModel)
            }
        }
    }

    /**
     * Dispatches by view id; the H5 adapter's comment callback also routes here with R.id.mRlyCmt.
     */
    private fun onClick(i: Int) {
        when (i) {
            R.id.mIvMore -> {
                mPopReport.setReportListener {
                    mDialogReportSelect.setRightListener { type, repo ->
                        show()
                        // Reporting without a pid targets the whole post rather than a comment.
                        mPresenter.report(tid, type, repo);
                    }
                    mDialogReportSelect.show()
                }
                //弹窗
                mPopReport.showAsDropDown(mHeaderLayout, 0, 0)
            }
            R.id.mIvCollect -> {
                //回调方法
                RouterHelper.buildLogin { success ->
                    if (!success) return@buildLogin
                    // Login comes first. A displayorder of -2 blocks favoriting here, and the same
                    // value blocks sharing and commenting below.
                    if (this@PostDetAct.mPostModel?.displayorder == -2) {//禁止收藏
                        ToastUtils.showToast("该帖子不能收藏")
                        return@buildLogin
                    }

                    // Sends the new state as 1 or 0 after toggling the icon in advance.
                    mIvCollect.isSelected = !mIvCollect.isSelected
                    show()
                    mPresenter.favorite(tid, mIvCollect.isSelected.let { if (it) 1 else 0 })
                }
            }

            R.id.mIvShare -> {
                if (this@PostDetAct.mPostModel?.displayorder == -2) {//禁止分享
                    ToastUtils.showToast("该帖子不能分享")
                    return
                }
                //分享
                mDialogShare.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<ItemModel> {
                    override fun onItemClick(itemView: View?, position: Int, model: ItemModel) {
                        // Positions 0 and 1 pass a scene value to weChatShare, and position 2
                        // copies the post url. The dialog closes after any item.
                        when (position) {
                            0 -> weChatShare(0)
                            1 -> weChatShare(1)
                            2 -> {//复制
                                var mClipData = ClipData.newPlainText("share", this@PostDetAct.mPostModel?.url)
                                mClipboardManager.setPrimaryClip(mClipData);
                                ToastUtils.showToast("复制成功")
                            }
                        }
                        mDialogShare.dismiss()
                    }
                })
                mDialogShare.show(supportFragmentManager, "mDialogShare")
            }
            R.id.mRlyCmt -> {
                //评论
                RouterHelper.buildLogin { success ->
                    if (!success) return@buildLogin
                    // Commenting is blocked when postLimit is 1 or displayorder is -2; getInfo
                    // applies the same rule to mCommentAdapter.isNOtCmt.
                    var isReply = (if ((this@PostDetAct.mPostModel?.postLimit == 1) || (this@PostDetAct.mPostModel?.displayorder == -2)) true else false)
                    if (isReply) {//禁止评论
                        ToastUtils.showToast("该帖子不能评论")
                        return@buildLogin
                    }

                    CommentAct.startAct(this, tid)
                }
            }
        }
    }

    private fun weChatShare(sceeneFriend: Int) {//微信分享
        // Does nothing until a post has loaded.
        this.mPostModel?.let {
            val contentBuffer = StringBuffer()
            it.messageInfo?.let { list ->
                for (model in list) {
                    // Text segments are joined with a "[图片]" placeholder for every other segment.
                    // For example, text "Hi", an image, then text "there" gives "Hi[图片]there". A
                    // null subject or url becomes an empty string.
                    if (model.messageType == 0) {//文字
                        contentBuffer.append(model.msg)
                    } else {
                        contentBuffer.append("[图片]")
                    }
                }
            }
            val mShareModel = WShareModel(it.subject ?: "", contentBuffer.toString(), it.url ?: "", "")
            WxShareHelper.get().shareWx(this, mShareModel, sceeneFriend)
        }
    }


    private val mDialogShare: ShareDialog by lazy { ShareDialog() }
    private val mClipboardManager: ClipboardManager by lazy { getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }

    private val mPopReport: ReportPopWindow by lazy { ReportPopWindow(this) }

    private val mDialogReportSelect: ReportSelectDialog by lazy { ReportSelectDialog(this) }

    override fun request() {
        // With a pid, the post and the reply's floor are fetched separately, and the floor answer
        // arrives in getfloorCount; otherwise requestInfo alone loads the post.
        if (pid.length > 0) {
            mPresenter.getPostInfo(tid)
            mPresenter.getFloor(pid)
        } else {
            mPresenter.requestInfo(tid)
        }
    }

    override fun getInfo(model: PostModel?) {
        this@PostDetAct.mPostModel = model;
        model?.let {
            // Each adapter is cleared before notifyItem so a reload replaces the post instead of
            // adding a second copy.
            mPostDetHeaderAdapter.clear()
            mPostDetHeaderAdapter.notifyItem(it)

            mIvCollect.isSelected = it.isFavorite == 1//是否收藏
            mIvVote.isSelected = it.isLaud == 1//点赞

            mTvCmtCount.text = "共${it.posts}条评论"//评论数

            mPostDetailH5Adapter.clear()
            mPostDetailH5Adapter.notifyItem(it)

            var isReply: Boolean = ((this@PostDetAct.mPostModel?.postLimit == 1) || (this@PostDetAct.mPostModel?.displayorder == -2)) == true
            mCommentAdapter.isNOtCmt = isReply//评论按钮禁用
        }
    }

    override fun getreplyList(list: List<CommentModel>?) {
        // Page 1 replaces the comment list, and later pages append to it.
        if (mRvDet.getPage() == 1) {
            mRvDet.setAdapter(mCommentAdapter, list)
        } else {
            mRvDet.setLoadMore(mCommentAdapter, list)
        }

        if (pid.length > 0 && isFloorLoad) {
            isFloorLoad = false
            val datas: List<CommentModel> = mCommentAdapter.getDatas()
            // indexOfFirst gives -1 when the reply is missing, which scrolls to position 1.
            val position = datas.indexOfFirst { t: CommentModel -> pid == t.pid }
            mRvDet.setPage(curPage)
            mRvDet.postDelayed({
                // Adds 2 for the header and body rows above the comments; for example, a reply at
                // index 4 scrolls to position 6. The 200 ms delay lets the new rows lay out first.
                mRvDet.scrollToPosition(position + 1 + 1)
            }, 200)
        }
    }


    override fun onCompleted() {
        super<IPostDet>.onCompleted()
        // Safe call, since this can run when vRefresh is not available.
        vRefresh?.isRefreshing = false
    }


    private fun setRxBus() {
        // Event 18 clears the only-poster filter and reloads everything through request.
        RxBus.instance().registerRxBus(this, 18) { integer: Int? ->
            mCbLz?.isChecked = false
            request()
        }
        RxBus.instance().registerRxBus(this, 27) { integer: Int? ->
            if (Config.isLogin && integer == -1) {
                show()
                mPresenter.share(tid)
            }
        }
    }

    override fun isUseHeader(): Boolean = false

    override fun onDestroy() {
        // The H5 body adapter is released before the activity's own teardown.
        mPostDetailH5Adapter?.onDestroy()
        super.onDestroy()
    }
}
