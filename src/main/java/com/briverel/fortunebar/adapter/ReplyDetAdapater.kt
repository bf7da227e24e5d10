/*
 * Binds each row of a reply-detail list of comments, extending CommentAdapter and using the act,
 * tid, mDialogReport, report and diZan it provides. A row whose quoteNickname is non-empty is
 * drawn from the quote* fields (avatar, name, floor, time, like count, content); any other row is
 * drawn from the comment's own fields and leaves the floor text empty. The comment button first
 * passes through RouterHelper.buildLogin and acts only when the callback receives true. It then
 * opens a two-choice dialog that either starts CommentAct with a text summary of the shown content
 * or hands the model to report. The like button flips its selected state, writes the new count and
 * flag back onto the same model fields it was bound from, and then hands the model to diZan.
 */
package com.briverel.fortunebar.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.fortunebar.R
import com.briverel.fortunebar.model.CommentModel
import com.briverel.fortunebar.model.MessageInfoModel
import com.briverel.fortunebar.ui.comment.CommentAct
import com.briverel.fortunebar.ui.userinfo.UserInfoAct

import briverel.common.helper.router.RouterHelper
import briverel.common.utils.GlideHelper

/**
 * 回复详情
 */
class ReplyDetAdapater(act: AbsActivity, tid: String) : CommentAdapter(act, tid) {
    /**
     * When this is 1, the comment button shows a toast and opens no dialog; the default -1 and
     * null both let commenting proceed.
     */
    var postLimit :Int? = -1

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_reply_det
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: CommentModel) {

        val mIvIcon = holder.getView(R.id.mIvIcon) as ImageView
        val mTvCmtName = holder.getView(R.id.mTvCmtName) as TextView
        val mTvLc = holder.getView(R.id.mTvLc) as TextView
        val mTvTime = holder.getView(R.id.mTvTime) as TextView
        val mIvCmt = holder.getView(R.id.mIvCmt) as ImageView
        val mIvDz = holder.getView(R.id.mIvDz) as ImageView
        val mTvCount = holder.getView(R.id.mTvCount) as TextView
        val mTvTag = holder.getView(R.id.mTvTag) as TextView
        val mLine = holder.getView(R.id.mLine) as View
        val mllyContent = holder.getView(R.id.mllyContent) as LinearLayout

        // The tag and divider views get 1 only for the row whose isFirst is 1; every other row
        // gets -1, so recycled holders are reset as well.
        if (model.isFirst == 1) {
            BaseUtils.setVisible(mTvTag, 1)
            BaseUtils.setVisible(mLine, 1)
        } else {
            BaseUtils.setVisible(mTvTag, -1)
            BaseUtils.setVisible(mLine, -1)
        }

        mIvIcon.setOnClickListener {
            //查看用户资料
            UserInfoAct.startAct(act, model.uid ?: "", 0)
        }

        mIvCmt.setOnClickListener {
            RouterHelper.buildLogin {
                if(it){
                    if(postLimit == 1){
                        ToastUtils.showToast("该帖子不能评论")
                        return@buildLogin
                    }

                    // The summary is built at click time and captured by the dialog listener. For
                    // example, text "hi", an image and text "ok" become "hi[图片]ok".
                    val buffer = StringBuffer()
                    //有引用就用quoteMessageInfo，没有就用messageInfo
                    if (!model.quoteNickname.isNullOrEmpty()) {
                        model.quoteMessageInfo?.forEach {
                            //文字直接拼接，图片用[图片]代替
                            if(it.messageType != 0){
                                buffer.append("[图片]")
                            }else{
                                buffer.append(it.message)
                            }
                        }
                    } else {
                        model.messageInfo?.forEach {
                            //文字直接拼接，图片用[图片]代替
                            if(it.messageType != 0){
                                buffer.append("[图片]")
                            }else{
                                buffer.append(it.message)
                            }
                        }
                    }
                    // The items and the listener are set again on each click, so the dialog always
                    // acts on the row that was clicked last; index 0 comments and index 1 reports.
                    mDialogReport.setDatas(arrayOf("评论", "举报"))
                    mDialogReport.setonItemClickListener { view, index, s ->
                        if (index == 0) {
                            // This passes the row's own pid and nickname even when the row shows
                            // quoted content; only the summary comes from the quote fields.
                            CommentAct.startAct(act, tid, model.pid, model.nickname, buffer.toString())
                        } else if (index == 1) {
                            report?.invoke(model)
                        }
                    }
                    mDialogReport.show(act.supportFragmentManager, "mDialogReport")
                }
            }
        }

        if (!model.quoteNickname.isNullOrEmpty()) {
            GlideHelper.instance().loadCircle(mIvIcon, model.quoteAvatarUrl)
            mTvCmtName.text = model.quoteNickname ?: ""

            // 楼层
            mTvLc.text = "${ model.quoteFloor}楼"
            mTvTime.text = "发表于${model.quoteTime ?: ""}"
            // Counts above 99 show as "99+". A null count shows as empty text.
            mTvCount.text = model.quoteLauds?.let { if(it > 99) "99+" else it.toString() } ?: ""
            setContent(mllyContent, model.quoteMessageInfo)

            // The selected state is set from quoteIsLaud on every bind, so recycled rows don't
            // keep another item's like state.
            var isZan = model.quoteIsLaud
            mIvDz.isSelected = isZan == 1

            mIvDz.setOnClickListener {
                //点赞 取消
                RouterHelper.buildLogin {
                    if(it){
                        // The state is flipped first, and the count then follows the new state. A
                        // null count counts as 0, so a null count followed by an unlike gives -1.
                        // For example, quoteLauds 99 plus a like gives 100, which shows "99+".
                        mIvDz.isSelected = !mIvDz.isSelected
                        if (mIvDz.isSelected) {
                            model.quoteLauds = (model.quoteLauds ?: 0) + 1
                            model.quoteIsLaud = 1
                        } else {
                            model.quoteLauds = (model.quoteLauds ?: 0) - 1
                            model.quoteIsLaud = 0
                        }
                        // The count was just assigned a value, so this block always runs and
                        // refreshes the text.
                        model.quoteLauds?.let {
                            mTvCount.text = if(it > 99) "99+" else it.toString()
                        }
                        // diZan receives the model after its count and flag have already been
                        // changed.
                        diZan?.invoke(model)
                    }
                }
            }

        } else {
            // Here the row shows the comment itself, so its like state and count come from isLaud
            // and lauds instead of the quote fields.
            var isZan = model.isLaud
            mIvDz.isSelected = isZan == 1

            GlideHelper.instance().loadCircle(mIvIcon, model.avatarUrl)
            mTvCmtName.text = model.nickname ?: ""

            // 楼层
            mTvLc.text = ""
            mTvTime.text = "发表于${model.createTime ?: ""}"
            mTvCount.text = model.lauds?.let { if(it > 99) "99+" else it.toString() } ?: ""
            setContent(mllyContent, model.messageInfo)

            mIvDz.setOnClickListener {
                //点赞 取消
                RouterHelper.buildLogin {
                    if(it){
                        // The order of steps matches the quote branch: flip the state, update
                        // lauds and isLaud, refresh the count, then call diZan.
                        mIvDz.isSelected = !mIvDz.isSelected
                        if (mIvDz.isSelected) {
                            model.lauds = (model.lauds ?: 0) + 1
                            model.isLaud = 1
                        } else {
                            model.lauds = (model.lauds ?: 0) - 1
                            model.isLaud = 0
                        }
                        model.lauds?.let {
                            mTvCount.text = if(it > 99) "99+" else it.toString()
                        }

                        diZan?.invoke(model)
                    }
                }
            }
        }
    }

    /**
     * Tapping the row itself does nothing; every action goes through the avatar, comment and like
     * listeners.
     */
    override fun onItemClickListener(itemView: View, pos: Int, model: CommentModel) {
    }

    /**
     * The container is emptied before it is rebuilt, so views left from a recycled row don't stay
     * behind. Entries with a null or empty message are skipped. A non-zero messageType becomes an
     * image built by createImageView, which also receives the whole list and the index.
     */
    private fun setContent(mllyContent: LinearLayout, list: MutableList<MessageInfoModel>?) {
        mllyContent.removeAllViews()
        list?.forEachIndexed { index, infoModel ->
            if (infoModel.message.isNullOrEmpty()) return@forEachIndexed
            if (infoModel.messageType != 0) {
                //内容是图片
                var mIvMiniPic: ImageView = createImageView(infoModel, mllyContent, list, index)
                mllyContent.addView(mIvMiniPic)
                GlideHelper.instance().load(mIvMiniPic, infoModel.message)
            } else {
                var mTvText: TextView = createTextView(infoModel)
                // The check compares against the list's last index, not the last view that was
                // added. In a list of three, text at index 2 gets no bottom padding, but if index
                // 2 is skipped, the text at index 1 keeps its padding.
                if (list.size - 1 != index) {
                    // 最后一个不要padding
                    mTvText.setPadding(0, 0, 0, BaseUtils.getDimen(R.dimen.dp_10))
                }
                mllyContent.addView(mTvText)
            }
        }

    }
}
