/*
 * Shows one tab's paged list of questions. The index argument picks which role's questions the
 * presenter fetches, and each request carries the current page of vRvContent and the latest search
 * keyword. Loading starts in lazyLoad, which also subscribes to RxBus code 42 so that a new
 * keyword restarts at page 1. Results replace the list on page 1 and are appended on later pages.
 */
package com.briverel.my.activity

import android.os.Bundle
import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.rxbus.RxBus
import com.briverel.my.R
import com.briverel.my.entity.QuestionModel
import com.briverel.my.presenter.CommonQuestionPt
import com.briverel.my.view.ICommonQuestionView
import kotlinx.android.synthetic.main.fra_common_question.*

class CommonQuestionFra : LazyFragment<CommonQuestionPt>(), ICommonQuestionView {

    // Null until the first search event arrives. After that it holds the latest text from the
    // activity's search field.
    private var keyWord: String? = null

    // 1 业主 2 水工 3 试压员 4 内勤
    private val index by lazy { arguments?.getInt("index") ?: 1 }

    private val mQuestionAdapter by lazy { QuestionAdapter(mContext) }

    override fun getLayoutId(): Int = R.layout.fra_common_question

    override fun lazyLoad() {
        request()
        // 42: search keyword event posted by CommonQuestionAct
        RxBus.instance().apply {
            registerRxBus(this@CommonQuestionFra, 42) { it: String ->
                keyWord = it
                // Resetting to page 1 makes getQList replace the old results instead of appending
                // the filtered ones to them.
                vRvContent.page = 1
                request()
            }
        }
    }

    override fun getPresenter(): CommonQuestionPt = CommonQuestionPt().attachView(this)

    override fun isUseStatus(): Boolean = false
    override fun isUseHeader(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        vRvContent.addAdapter(mQuestionAdapter)
        vRvContent.setOnLoadMoreListener {
            request()
        }
        setUiLoadLayout()
    }

    override fun request() {
        mPresenter?.getQuestionList(vRvContent.page, index, keyWord)
    }

    override fun onError() {
        vRvContent?.loadFailed()
    }

    // Page 1 replaces the adapter's contents, and any later page is appended as a load-more
    // result.
    override fun getQList(data: List<QuestionModel>?) {
        if (vRvContent.page == 1) {
            vRvContent.setAdapter(mQuestionAdapter, data)
        } else {
            vRvContent.setLoadMore(mQuestionAdapter, data)
        }
    }


}
