/*
 * Shows a post's HTML body in a text web view as a list item, along with comment and like
 * controls. bindData keeps the most recently bound web view and a cached height in adapter fields.
 * onDestroy later uses that web view to tear it down. Comment taps and like toggles go to
 * callbacks that the host registers through setCmt and setOnDiZan. These callbacks are read at
 * click time, so an unset one is simply skipped.
 */
package com.briverel.fortunebar.adapter

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.fortunebar.R
import com.briverel.fortunebar.model.PostModel

import briverel.common.helper.router.RouterHelper
import briverel.common.widget.webview.TextWebView

class PostDetailH5Adapter(val act: AbsActivity) : BaseAdapter<PostModel>(false) {
    var mWvX5: TextWebView? = null
    var holder: BaseViewHolder? = null
    /**
     * Height cached from the first bound web view; 0 means none has been recorded yet.
     */
    var height = 0

    /**
     * 获得子布局
     */
    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_post_detail_h5
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: PostModel) {}
    override fun bindData(holder: BaseViewHolder, position: Int, model: PostModel) {
        this.holder = holder
        // This runs before mWvX5 is reassigned, so it resizes the web view from the previous bind,
        // not this holder's, and the cast expects that view's parent to be a LinearLayout.
        if (height != 0 && mWvX5 != null) {
            val layoutParams = mWvX5!!.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = height
            mWvX5!!.layoutParams = layoutParams
        }
        mWvX5 = holder.getView<View>(R.id.web_view) as TextWebView
        val Article_Context = model.message
        if (Article_Context != null) {
            mWvX5?.loadData(act, loadHtml(Article_Context))
        }
        // The height is recorded only once, right after loading, so whatever the view reports at
        // that moment (possibly 0) is what later binds reuse.
        if (height == 0) {
            height = mWvX5?.height ?: 0
        }
        //点击事件
        val mllyComment = holder.getView<LinearLayout>(R.id.mllyComment)
        val mTvCmtCount = holder.getView<TextView>(R.id.mTvCmtCount)
        val mllyVote = holder.getView<LinearLayout>(R.id.mllyVote)
        val mTvVoteCount = holder.getView<TextView>(R.id.mTvVoteCount)
        val mIvVote = holder.getView<ImageView>(R.id.mIvVote)
        mllyComment.setOnClickListener { v: View? ->
            if (value != null) {
                value!!.invoke()
            }
        }
        // The post's posts count is what the comment label shows.
        mTvCmtCount.text = model.posts.toString() + "评论"
        mllyVote.setOnClickListener { v: View? ->
            RouterHelper.buildLogin {
                if (it) {
                    mIvVote.setSelected(!mIvVote.isSelected())
                    if (mIvVote.isSelected()) {
                        // A null lauds counts as 0, so liking from null stores 1 and unliking from
                        // null stores -1.
                        model.lauds = (model.lauds ?: 0) + 1
                        model.isLaud = 1
                    } else {
                        model.lauds = (model.lauds ?: 0) - 1
                        model.isLaud = 0
                    }
                    model.lauds?.let {
                        mTvVoteCount.setText(getLands(model.lauds ?: 0))
                    }
                    // The callback gets the already-updated model, so it sees the new lauds and
                    // isLaud values.
                    if (diZan != null) {
                        diZan!!.invoke(model)
                    }
                }
            }
        }
        // The initial selected state comes from isLaud being 1.
        mIvVote.setSelected(model.isLaud.let { it == 1})
        mTvVoteCount.setText(getLands(model.lauds?:0))
    }

    /**
     * Above 10000, the count is first integer-divided by 1000 and then divided by 10f, so 12345
     * becomes 12 and then "1.2万赞"; exactly 10000 stays "10000赞".
     */
    fun getLands(lands: Int):String{
        if (lands > 10000){
            return (lands / 1000 / 10f).toString() + "万赞"
        }else {
            return lands.toString() + "赞"
        }
    }

    protected var diZan: ((PostModel) -> Unit)? = null
    fun setOnDiZan(diZan: ((PostModel) -> Unit)) {
        this.diZan = diZan
    }

    /**
     * Called when the comment row is tapped; if it is null, the tap does nothing.
     */
    private var value: (() -> Unit)? = null
    fun setCmt(value: (() -> Unit)) {
        this.value = value
    }

    /**
     * The post content is inserted unchanged between body tags, after a style block that sets zero
     * padding, a white background and word breaking.
     */
    fun loadHtml(strUTF8: String): String {
        return ("<style>body{padding:0px 0px 0px 0px;font-size: 18;background-color: #ffffff}</style><body style='display:block;word-break: break-all;word-wrap: break-word;'>"
                + strUTF8 + "</body>")
    }

    /**
     * The web view is detached from its parent, its children are removed and it is destroyed; on
     * Lollipop and above it is detached first, on older versions last, and both orders expect the
     * view to still have a parent.
     */
    fun onDestroy() {
        if (mWvX5 != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                (mWvX5?.getParent() as ViewGroup).removeView(mWvX5)
                mWvX5?.removeAllViews()
                mWvX5?.destroy()
            } else {
                mWvX5?.removeAllViews()
                mWvX5?.destroy()
                (mWvX5?.getParent() as ViewGroup).removeView(mWvX5)
            }
            // Clearing the reference makes any later call do nothing.
            mWvX5 = null
        }
    }
}
