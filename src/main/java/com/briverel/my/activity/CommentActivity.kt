/*
 * Collects a star rating, tags and optional text for an order and submits them as a review.
 * Picking five stars shows praise tags and picking fewer shows complaint tags. Each switch
 * rebuilds the tag set and clears the "其他" state. The header's right button checks the input,
 * calls show() and asks the presenter to submit. onOrderCommentData then broadcasts the result
 * through RxBusHelper, shows a toast and closes.
 */
package com.briverel.my.activity

import android.os.Bundle

import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.presenter.CommentPresenter
import com.briverel.my.view.ICommentView

import kotlinx.android.synthetic.main.activity_comment.*

import briverel.common.helper.rxbus.RxBusHelper
import briverel.common.utils.StringUtils
import briverel.common.widget.flow.JFlowEntity
import briverel.common.widget.flow.JFlowUtils

class CommentActivity : BaseActivity<CommentPresenter>(), ICommentView {


    private val mId by lazy { intent.getStringExtra(CommentActivity.ID) }
    private val mType by lazy { intent.getIntExtra(CommentActivity.TYPE, 0) }
    /**
     * The flow helper is built on first use, in initFlowData during initView, once the layout's
     * views exist.
     */
    private val mJFlowUtils by lazy { JFlowUtils(vCommentFlow, true) }

    /**
     * This flag records which tag set is showing. When it is false, submitting needs at least one
     * tag.
     */
    private var mIsGoodComment = true
    /**
     * This flag flips on every click of the "其他" tag. While it is true, the description is
     * required and must be 5 to 50 characters long.
     */
    private var mIsOther = false

    companion object {
        const val TYPE = "type"
        const val ID = "id"
    }


    override fun getPresenter(): CommentPresenter {
        return CommentPresenter().attachView(this)
    }

    override fun isUseStatus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_comment
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitleTv("服务评价", "提交")

        mHeaderLayout.setTvRightSelected(true)
        initData()
    }

    private fun initData() {
        // The praise set is shown before any star is tapped.
        initFlowData(5)
        vCommentStar.setOnStarClickListener { star ->
            initFlowData(star)
        }
    }

    // Fewer than five stars shows the complaint tags, five stars the praise tags
    private fun initFlowData(star: Int) {
        // The tag set is rebuilt with nothing selected, so "其他" is no longer selected either.
        mIsOther = false
        // For example, tapping 3 stars shows the six complaint tags, and tapping 5 goes back to
        // the five praise tags.
        if (star < 5) {
            mIsGoodComment = false
            mJFlowUtils.initJFlowData(
                listOf(
                    JFlowEntity(1, "服务不准时"),
                    JFlowEntity(2, "态度不好"),
                    JFlowEntity(3, "技能有待提高"),
                    JFlowEntity(4, "拍照一般"),
                    JFlowEntity(5, "管路图不够清晰"),
                    JFlowEntity(6, "其他")
                )
            )
            // Only the complaint set registers a click listener, because "其他" exists only there.
            mJFlowUtils.setOnFlowClickListener { view, flag, data ->
                if (data.content == "其他") mIsOther = !mIsOther
            }
        } else {
            mIsGoodComment = true
            mJFlowUtils.initJFlowData(
                listOf(
                    JFlowEntity(1, "服务神准时"),
                    JFlowEntity(2, "专业技能一流"),
                    JFlowEntity(3, "管路图拍的好"),
                    JFlowEntity(4, "态度好"),
                    JFlowEntity(5, "会聊天")
                )
            )
        }
    }


    override fun onOrderCommentData(result: String?) {
        RxBusHelper.sendOrderComment(result)
        ToastUtils.showToast("评价成功!")
        finish()
    }

    override fun onTvRightClick() {
        val star = vCommentStar.selectedLevel.toString()
        val tag = mJFlowUtils.selectedStringData
        val content = vFeedbackContent.text.toString().trim()
        // A praise review may go out with no tags, but a complaint review may not.
        if (!mIsGoodComment && StringUtils.isEmpty(tag)) {
            ToastUtils.showToast("请选择标签!")
            return
        }
        if (mIsOther && StringUtils.isEmpty(content)) {
            ToastUtils.showToast("请填写服务描述!")
            return
        }
        // The length is counted after trimming. For example, "  abcd " counts as 4 characters and
        // is rejected.
        if (mIsOther && (content.length < 5 || content.length > 50)) {
            ToastUtils.showToast("服务描述限制5-50字内!")
            return
        }
        show()
        mPresenter.getOrderCommentData(mId, star, tag, content)
    }

}
