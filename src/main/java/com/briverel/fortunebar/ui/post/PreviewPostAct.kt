/*
 * Shows a read-only preview of a post draft passed in as a PreViewModel, and can publish it.
 * initView first adds a header view to the RichTextView with the title, the current user's avatar
 * and nickname, the category and today's date. It then appends the content blocks and sets the
 * header's right button from model.isPost. Tapping that button while it is selected turns the
 * blocks into an HTML body and an image id list and hands them to PostPresenter.post. The IPost
 * callbacks for uploads, drafts and post info do nothing here, while the error and completion
 * callbacks only defer to the base class.
 */
package com.briverel.fortunebar.ui.post

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.utils.BaseUtils
import com.briverel.fortunebar.R
import com.briverel.fortunebar.model.PostModel
import com.briverel.fortunebar.model.PreViewModel
import com.briverel.fortunebar.ui.post.presenter.IPost
import com.briverel.fortunebar.ui.post.presenter.PostPresenter
import briverel.common.model.FileModel
import briverel.common.ui.application.CommonApp
import briverel.common.utils.CommonUtils
import briverel.common.utils.GlideHelper
import briverel.common.utils.TimeUtils
import briverel.common.widget.textview.LastLineNoSpaceTextView
import briverel.common.widget.xrichtext.RichData
import briverel.common.widget.xrichtext.RichTextView

class PreviewPostAct : BaseActivity<PostPresenter>(), IPost {
    /**
     * Read once from the "model" extra that startAct writes; a missing extra yields a default
     * PreViewModel instead of failing.
     */
    private val model: PreViewModel by lazy { intent.getParcelableExtra<PreViewModel>("model") ?: PreViewModel() }

    companion object {
        fun startAct(ctx: AbsActivity, model: PreViewModel) {
            ctx.startActivity(Intent(ctx, PreviewPostAct::class.java).apply { putExtra("model", model) })
        }
    }

    override fun getPresenter(): PostPresenter {
        return PostPresenter().attachView(this)
    }

    override fun getLayoutId() = R.layout.act_preview_post

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitleTv("预览", "发布")
        addPreViewHeader()
        showEditData(model.content)
        // This selected state is the only gate checked in onTvRightClick, so a model whose isPost
        // is not 1 cannot be published from this screen.
        mHeaderLayout.setTvRightSelected(model.isPost == 1)
    }

    private fun addPreViewHeader() {
        // Inflated without a parent and handed to the RichTextView through addCView before
        // showEditData inserts any content blocks.
        val hv = LayoutInflater.from(this).inflate(R.layout.layout_preview_header, null)
        findViewById<RichTextView>(R.id.mRtvPreview).addCView(hv)
        hv.findViewById<LastLineNoSpaceTextView>(R.id.mTvTitle).text = model.title
        val mIvIcon = hv.findViewById<ImageView>(R.id.mIvIcon)
        val mTvNikeName = hv.findViewById<TextView>(R.id.mTvNikeName)
        val mTvTypeName = hv.findViewById<TextView>(R.id.mTvTypeName)
        val mTvTime = hv.findViewById<TextView>(R.id.mTvTime)
        GlideHelper.instance().loadCircle(mIvIcon, CommonApp.user?.avatarUrl)
        mTvNikeName.text = CommonApp.user?.nickname
        if (model.typeName.isNullOrEmpty()) BaseUtils.setVisible(mTvTypeName, -1)
        else {
            BaseUtils.setVisible(mTvTypeName, 1)
            mTvTypeName.text = model.typeName
        }
        // Shows the device's current date at preview time, not a time stored in the model.
        mTvTime.text = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")
    }

    private fun showEditData(datas: List<RichData>?) {
        if (datas == null) return
        val mRtvPreview = findViewById<RichTextView>(R.id.mRtvPreview)
        // Blocks with flag 0 are text and are skipped when they hold only whitespace. Any other
        // flag is an image shown from its content value, whereas createMessage uses netUrl. Each
        // block is inserted at the view's current lastIndex, in list order.
        for (i in 0 until datas.size) {
            if (datas[i].flag == 0) {//文字
                if (datas[i].content.trim().isNotEmpty())
                    mRtvPreview.addTextViewAtIndex(mRtvPreview.lastIndex, datas[i].content)
            } else {//图片
                mRtvPreview.addImageViewAtIndex(mRtvPreview.lastIndex, datas[i].content)
            }
        }
    }

    override fun onTvRightClick() {
        if (mHeaderLayout.isSelect) {
            show()
            // A missing title or type is sent as an empty string. The body comes from
            // createMessage and the image ids from getImageIds, and show() runs before the request
            // is made.
            mPresenter.post(model.title ?: "", model.type ?: "", createMessage(), getImageIds(), model.tid, 1)
        }
    }

    private fun getImageIds(): String {
        // Only non-text blocks with non-empty content add their imgId, in list order. For the
        // blocks [text, image A, image with empty content, image B], the ids of A and B are joined
        // by CommonUtils.listToString. A null content list gives "".
        val filter = model.content?.filter { !it.content.isNullOrEmpty() && it.flag != 0 }
        val list = filter?.map { it.imgId }
        return CommonUtils.listToString(list) ?: ""
    }

    /**
     * Builds the HTML body, skipping blocks with null or empty content. Whitespace-only text is
     * kept here, although the preview hides it. Text is HTML-escaped; image URLs are inserted as
     * they are. For example, a text block "a<b" followed by an image gives "<p>a&lt;b</p><img
     * width=100% position:relative src=URL>".
     */
    private fun createMessage(): String {
        val content = model.content
        val sb = StringBuffer()
        content?.let {
            for (i in it.indices) {
                if (it[i].content.isNullOrEmpty()) continue
                if (it[i].flag == 0) {
                    sb.append("<p>").append(TextUtils.htmlEncode(it[i].content)).append("</p>")
                } else {
                    sb.append("<img width=100% position:relative src=").append(it[i].netUrl).append(">")
                }
            }
        }
        return sb.toString()
    }

    /**
     * This screen starts no uploads, so this callback and UpFailed do nothing.
     */
    override fun UpSuccess(datas: List<String>, list: List<FileModel>) {
        //暂不支持
    }

    override fun onError() {
        super.onError()
    }

    override fun OnFailed(code: Int) {
        super.OnFailed(code)
    }

    override fun UpFailed() {
    }

    override fun getPostInfo(postModel: PostModel?) {
        //暂无编辑预览
    }

    override fun onCompleted() {
        super.onCompleted()
    }

    override fun saveDraftSuc(id: String) {
        //暂无编辑预览
    }
}
