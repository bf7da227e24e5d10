/*
 * Renders one comment per row of a post's comment list: avatar, name, floor number, time, like
 * count, an optional quoted comment, and a body built from text and image entries. bindData fills
 * each row and wires its clicks, while createTextView and createImageView build the body views one
 * entry at a time. Likes and reports are not sent from here; the row updates its own model and
 * count, then hands the model to the callbacks the owner registered through setOnDiZan and
 * setOnReport. Commenting stays blocked until the owner sets isNOtCmt to false.
 */
package com.briverel.fortunebar.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ScreenUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.fortunebar.R
import com.briverel.fortunebar.model.CommentModel
import com.briverel.fortunebar.model.MessageInfoModel
import com.briverel.fortunebar.ui.comment.CommentAct
import com.briverel.fortunebar.ui.replydet.ReplyDetAct
import com.briverel.fortunebar.ui.userinfo.UserInfoAct

import briverel.common.helper.router.RouterHelper
import briverel.common.ui.activity.ImageActivity
import briverel.common.utils.GlideHelper
import briverel.common.widget.dialog.BottomDialog

/**
 * The act is used to build views and start screens, and tid identifies the post that is passed to
 * the comment and reply screens.
 */
open class CommentAdapter constructor(val act: AbsActivity, val tid: String) :
    BaseAdapter<CommentModel>() {

    /**
     * It starts as true, so the comment menu only shows a toast until the owner switches it off.
     */
    var isNOtCmt: Boolean = true //false可评论
    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_comment

    override fun bindData(holder: BaseViewHolder, position: Int, model: CommentModel) {

        val mIvIcon = holder.getView(R.id.mIvIcon) as ImageView
        val mTvCmtName = holder.getView(R.id.mTvCmtName) as TextView
        val mTvLc = holder.getView(R.id.mTvLc) as TextView
        val mTvTime = holder.getView(R.id.mTvTime) as TextView
        val mIvCmt = holder.getView(R.id.mIvCmt) as ImageView
        val mIvDz = holder.getView(R.id.mIvDz) as ImageView
        val mTvCount = holder.getView(R.id.mTvCount) as TextView
        val mllyContent = holder.getView(R.id.mllyContent) as LinearLayout
        val mllyQuote = holder.getView(R.id.mllyQuote) as LinearLayout
        val mTvQuoteNickname = holder.getView(R.id.mTvQuoteNickname) as TextView
        val mTvQuoteMessage = holder.getView(R.id.mTvQuoteMessage) as TextView
        val bottom = holder.getView(R.id.bottom) as View

        // Only the last row gets the bottom view made visible; every other row hides it.
        if (position == datas.size - 1) {
            BaseUtils.setVisible(bottom, 1)
        } else {
            BaseUtils.setVisible(bottom, -1)
        }

        mIvIcon.setOnClickListener {
            UserInfoAct.startAct(act, model.uid ?: "", 0)
        }

        mIvCmt.setOnClickListener {
            // The menu opens only after the login flow reports success.
            RouterHelper.buildLogin { isSuccess ->
                if (isSuccess) {
                    if (isNOtCmt) {
                        ToastUtils.showToast("该帖子不能评论")
                        return@buildLogin
                    }
                    //评论
                    val buffer = StringBuffer()
                    // Builds a plain-text preview of this comment, with a placeholder for each
                    // non-text entry, which CommentAct receives as the quoted text.
                    model.messageInfo?.forEach {
                        if (it.messageType != 0) {
                            buffer.append("[图片]")
                        } else {
                            buffer.append(it.msg)
                        }
                    }
                    // The dialog is one shared instance, so its listener is replaced on every
                    // click to point at this row's model.
                    mDialogReport.setDatas(arrayOf("评论", "举报"))
                    mDialogReport.setonItemClickListener { view, pos, name ->
                        when (pos) {
                            0 -> {
                                CommentAct.startAct(
                                    act, tid, model.pid, model.nickname, buffer.toString()
                                )
                            }
                            1 -> report?.invoke(model)
                        }
                    }
                    mDialogReport.show(act.supportFragmentManager, "mDialogReport")
                }
            }
        }

        //赞
        mIvDz.setOnClickListener {
            RouterHelper.buildLogin { isSuccess ->
                if (!isSuccess) return@buildLogin
                // The model and the counter change locally right away. For example, 99 likes plus
                // one shows "99+". diZan then lets the owner send the change.
                mIvDz.isSelected = !mIvDz.isSelected
                if (mIvDz.isSelected) {//点赞
                    model.lauds = (model.lauds ?: 0) + 1
                    model.isLaud = 1
                } else {
                    model.lauds = (model.lauds ?: 0) - 1
                    model.isLaud = 0
                }
                model.lauds?.let { mTvCount.text = if (it > 99) "99+" else it.toString() }
                diZan?.invoke(model)
            }
        }

        // Views are recycled, so the like state is set again from the model on every bind.
        mIvDz.isSelected = model.isLaud == 1

        // A quote block shows only when this comment replies to someone.
        if (model.quoteNickname.isNullOrEmpty()) {
            BaseUtils.setVisible(mllyQuote, -1)
        } else {
            BaseUtils.setVisible(mllyQuote, 1)
            mTvQuoteNickname.text = model.quoteNickname ?: ""
            mTvQuoteMessage.text = model.quoteMessage ?: ""
        }

        GlideHelper.instance().loadCircle(mIvIcon, model.avatarUrl)
        mTvCmtName.text = model.nickname ?: ""
        // Floors count from 1, so position 0 is shown as floor 1.
        mTvLc.text = "${position + 1}楼"
        mTvTime.text = "发表于${model.createTime ?: ""}"
        mTvCount.text = model.lauds?.let { if (it > 99) "99+" else it.toString() } ?: ""
        //图文或者多图
        mllyContent.removeAllViews()
        // Entries with an empty message are skipped. Type 0 becomes text, and any other type
        // becomes an image.
        model.messageInfo?.forEachIndexed { index, messageInfoModel ->
            if (messageInfoModel.message.isNullOrEmpty()) return@forEachIndexed
            if (messageInfoModel.messageType != 0) {
                val imageView = createImageView(messageInfoModel, mllyContent, model.messageInfo, index)
                mllyContent.addView(imageView)
                GlideHelper.instance().load(imageView, messageInfoModel.message, R.drawable.ic_zwt)
            } else {
                val textView = createTextView(messageInfoModel)
                // Every entry except the last index in the list gets bottom spacing.
                if (model.messageInfo?.size?.minus(1) != index) {
                    textView.setPadding(0, 0, 0, BaseUtils.getDimen(R.dimen.dp_10))
                }
                mllyContent.addView(textView)
            }
        }
    }

    protected fun createTextView(model: MessageInfoModel): TextView {
        val textView = TextView(act)
        BaseUtils.setTvSize(textView, R.dimen.sp_18)
        BaseUtils.setTvColor(textView, R.color.cl_1F2736)
        textView.text = model.msg
        return textView
    }

    protected fun createImageView(
        model: MessageInfoModel, root: LinearLayout,
        messageInfo: List<MessageInfoModel>?, pos: Int
    ): ImageView {
        val imageView = ImageView(act)
        imageView.setOnClickListener {
            // Only type-1 images open the viewer. It pages through every non-empty type-1 URL and
            // starts at the first position that matches this URL.
            if (model.messageType != 1) return@setOnClickListener
            val list = messageInfo?.filter { it.messageType == 1 && !it.message.isNullOrEmpty() }
                ?.map { it.message }
            ImageActivity.startImageActivity(
                act, imageView, list,
                list?.indexOf(model.message) ?: 0
            )
        }
        // height follows the image's aspect ratio at the available content width
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            if (model.width != 0) ((ScreenUtils.getScreenWidth() - BaseUtils.getDimen(
                R.dimen.dp_66
            )) * (model.height
                ?: 10)) / (model.width ?: 10) else ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Same spacing rule as the text entries: all but the last entry get a bottom margin.
        if (messageInfo?.size?.minus(1) != pos)
            layoutParams.bottomMargin = BaseUtils.getDimen(R.dimen.dp_10)
        imageView.layoutParams = layoutParams
        return imageView
    }

    /**
     * It stays null until setOnDiZan is called, and the ?.invoke call then skips it.
     */
    protected var diZan: ((CommentModel) -> Unit)? = null
    fun setOnDiZan(diZan: (CommentModel) -> Unit) {
        this.diZan = diZan
    }

    protected var report: ((CommentModel) -> Unit)? = null
    fun setOnReport(report: (CommentModel) -> Unit) {
        this.report = report
    }

    /**
     * Created on first use and reused by every row.
     */
    protected val mDialogReport by lazy { BottomDialog() }

    /**
     * A row click opens the reply detail only when the comment quotes another one.
     */
    override fun onItemClickListener(itemView: View, pos: Int, model: CommentModel) {
        if (!model.quoteNickname.isNullOrEmpty()) {
            ReplyDetAct.startAct(act, tid, model.pid ?: "")
        }
    }
}
