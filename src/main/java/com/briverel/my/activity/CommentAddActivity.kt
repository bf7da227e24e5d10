/*
 * Lets the user add follow-up text to an existing order review. A text watcher caps the input at
 * 200 characters and keeps the "n/200" counter current. Submitting needs non-blank text and sends
 * the trimmed content for the order id. A success result is broadcast through RxBusHelper, then a
 * toast is shown and the page closes.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.presenter.CommentPresenter
import com.briverel.my.view.ICommentView

import kotlinx.android.synthetic.main.activity_comment_add.*

import briverel.common.helper.rxbus.RxBusHelper
import briverel.common.utils.CommonUtils
import briverel.common.utils.SpanUtil
import briverel.common.utils.StringUtils

class CommentAddActivity : BaseActivity<CommentPresenter>(), ICommentView {


    private val mId by lazy { intent.getStringExtra(CommentAddActivity.ID) }
    private val mType by lazy { intent.getIntExtra(CommentAddActivity.TYPE, 0) }

    companion object {
        const val TYPE = "type"
        const val ID = "id"
    }

    override fun getPresenter(): CommentPresenter {
        return CommentPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_comment_add
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitleTv("追加评价", "发表追评")
        mHeaderLayout.setTvRightSelected(true)

        initData()
    }

    private fun initData() {
        vFeedbackContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Caps the input at 200 characters and updates the counter
            override fun afterTextChanged(s: Editable?) {
                // The limit counts trimmed text but cuts the raw text. Because the raw text is at
                // least as long as the trimmed text, substring(0, 200) never goes out of range.
                val length = s.toString().trim().length
                if (length > 200) {
                    ToastUtils.showToast("输入数字超过限制200个")
                    // setText fires this watcher again. On that second pass the trimmed length is
                    // at most 200, so the counter is updated there.
                    vFeedbackContent.setText(s.toString().substring(0, 200))
                    // setText moves the cursor to the start, so it is put back at the end of the
                    // text.
                    vFeedbackContent.setSelection(vFeedbackContent.text.length)
                } else {
                    // This draws, for example, "37/200", with the count and the limit in two
                    // different colours.
                    SpanUtil.create()
                        .addForeColorSection(
                            length.toString(),
                            CommonUtils.getColor(R.color.cl_1F2736)
                        )
                        .addForeColorSection(
                            "/200",
                            CommonUtils.getColor(R.color.cl_B9BEC3)
                        )
                        .showIn(vNumber)
                }
            }
        })
    }

    override fun onOrderCommentData(result: String?) {
        RxBusHelper.sendOrderCommentAdd(result)
        ToastUtils.showToast("追加评价成功!")
        finish()
    }

    override fun onTvRightClick() {
        val content = vFeedbackContent.text.toString().trim()
        // Trimming means text made only of spaces counts as empty and is rejected.
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showToast("请填写评价内容!")
            return
        }
        show()
        mPresenter.getOrderCommentAddData(mId, content)
    }

}
