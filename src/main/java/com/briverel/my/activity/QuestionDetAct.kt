/*
 * Shows the detail of one question. start() puts an id into the intent, initView sets the header
 * and load layout and then calls request(), which asks the presenter for that question. The
 * presenter's getDet callback fills in the question text and renders the answer as HTML.
 */
package com.briverel.my.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.briverel.base.base.activity.BaseActivity
import com.briverel.my.R
import com.briverel.my.entity.QuestionModel
import com.briverel.my.presenter.CommonQuestionPt
import com.briverel.my.view.ICommonQuestionView
import briverel.common.widget.textview.h5.H5TextView

class QuestionDetAct : BaseActivity<CommonQuestionPt>(), ICommonQuestionView {

    companion object {

        /**
         * The id is stored under SignActivity.ID, so it must be read back with that same key.
         */
        fun start(ctx: Context, id: String?) {
            val intent = Intent(ctx, QuestionDetAct::class.java)
            intent.putExtra(SignActivity.ID, id)
            ctx.startActivity(intent)
        }
    }

    /**
     * Read once, on first access. It is null when the extra is absent, and that null goes to the
     * presenter unchanged.
     */
    private val id by lazy {
        intent.getStringExtra(SignActivity.ID)
    }

    override fun getPresenter(): CommonQuestionPt = CommonQuestionPt().attachView(this)

    override fun getLayoutId(): Int = R.layout.act_question_det

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("问题详情")
        setUiLoadLayout()
        request()
    }

    override fun request() {
        mPresenter?.getQuestionDet(id)
    }

    override fun getDet(data: QuestionModel?) {
        findViewById<TextView>(R.id.vTvQuestion).text = data?.question
        // The answer view is only written when an answer exists, so a null answer leaves the
        // view's previous content in place.
        data?.answer?.let { findViewById<H5TextView>(R.id.vTvAnswer).setHtmlText(it, false) }
    }
}
