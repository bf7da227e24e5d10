/*
 * One adapter serves four list modes, chosen by the constructor's typed value. That value selects
 * the row layout, how each row is bound, where a tap goes and whether a long press offers
 * deletion. Modes 0 and 2 share the post row, and only mode 0 adds a review-status tag. Mode 1
 * uses the reply row and mode 3 uses the draft row. A long press in mode 0 or 3 opens a
 * confirmation dialog. Confirming it hands the mode and the model to the callback registered
 * through setOnDel, so the caller has to register that callback for deletion to do anything.
 */
package com.briverel.fortunebar.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.fortunebar.R
import com.briverel.fortunebar.model.FortuneBarModel
import com.briverel.fortunebar.ui.detail.PostDetAct
import com.briverel.fortunebar.ui.post.PostAct

import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.textview.TextSpan

class MyPostAdapter(val act: AbsActivity, val typed: Int) : BaseFortuneBarAdapter<FortuneBarModel>() {

    /**
     * This is the delete callback. It stays null until setOnDel is called, and while it is null,
     * confirming a delete does nothing.
     */
    private var value: ((type: Int, model: FortuneBarModel) -> Unit)? = null

    /**
     * Mode 3 and any value outside 0..3 get the draft layout. A value such as 4 gets that layout
     * but no binding branch and no tap target.
     */
    override fun inflaterItemLayout(viewType: Int): Int {
        return when (typed) {
            1 -> R.layout.adapter_anewer
            2, 0 -> R.layout.adapter_mypost
            else -> R.layout.adapter_draft
        }
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: FortuneBarModel) {
        when (typed) {
            1, 2, 0 -> {
                PostDetAct.startAct(act, model.tid ?: "")
            }
            3 -> {// 草稿箱
                // The draft's tid is passed as is, which may be null. The other branches
                // substitute an empty string instead.
                PostAct.startAct(act, 1, model.tid)
            }
        }
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: FortuneBarModel) {
        super.bindData(holder, position, model)
        when (typed) {
            0, 2 -> {
                val mTvSubject = holder.getView(R.id.mTvSubject) as TextView
                val mTvTime = holder.getView(R.id.mTvTime) as TextView
                val mTvViews = holder.getView(R.id.mTvViews) as TextView
                val mTvPosts = holder.getView(R.id.mTvPosts) as TextView
                val mIvTag = holder.getView(R.id.mIvTag) as ImageView
                mTvSubject.text = model.subject ?: ""
                mTvTime.text = model.createTime ?: ""
                // Counts above 99 are capped as text. For example, 150 shows "99+" and 42 shows
                // "42".
                if (null != model.views) {
                    mTvViews.text = if (model.views!! > 99) "99+" else model.views.toString()
                }
                if (null != model.posts) {
                    mTvPosts.text = if (model.posts!! > 99) "99+" else model.posts.toString()
                }
                // Only mode 0 shows the tag. A reviewStatus of 0 shows post_shing, 2 shows
                // post_failed, and any other value, null included, hides the tag.
                if (typed == 0) {
                    BaseUtils.setVisible(mIvTag, 1)
                    when (model.reviewStatus) {
                        0 -> mIvTag.setImageResource(R.drawable.post_shing)
                        2 -> mIvTag.setImageResource(R.drawable.post_failed)
                        else -> BaseUtils.setVisible(mIvTag, -1)
                    }
                }

            }
            1 -> {
                val mTvSubject = holder.getView(R.id.mTvSubject) as TextView
                val mTvTime = holder.getView(R.id.mTvTime) as TextView
                val mTvAnewer = holder.getView(R.id.mTvAnewer) as TextView
                mTvSubject.text = model.subject ?: ""
                mTvTime.text = model.createTime ?: ""
                // The "我：" prefix gets the cl_005B4E colour, and the rest of the reply keeps the
                // default colour.
                TextSpan(mTvAnewer, "我：${model.message}")
                        .setTextSpanColor("我：", R.color.cl_005B4E)
                        .text()
            }
            3 -> {
                val mTvSubject = holder.getView(R.id.mTvSubject) as TextView
                val mTvTime = holder.getView(R.id.mTvTime) as TextView
                // The subject is used when it is non-empty. Otherwise the draft's message is used,
                // then an empty string.
                mTvSubject.text = if (!(model.subject.isNullOrEmpty())) model.subject ?: "" else model.message
                        ?: ""
                // Drafts show their update time, not their creation time, under a saved-time
                // label.
                mTvTime.text = "保存时间：${model.updateTime ?: ""}"
            }
        }
    }

    override fun onItemLongClickListener(itemView: View?, pos: Int, model: FortuneBarModel) {
        // Only mode 0 (own posts) and mode 3 (drafts) can be deleted. In the other modes a long
        // press does nothing.
        if (typed == 0 || typed == 3) {
            val content = when (typed) {
                0 -> "是否删除该帖子?"
                else -> "是否删除该草稿?"
            }
            PromptDialog(act).setContent(content).setLeft("取消").setRight("确定")
                    .setRightListener {
                        // The mode goes to the callback so the caller can tell a post deletion
                        // from a draft deletion.
                        value?.invoke(typed, model)
                    }.show()
        }
    }

    fun setOnDel(value: (type: Int, model: FortuneBarModel) -> Unit) {
        this.value = value
    }
}
