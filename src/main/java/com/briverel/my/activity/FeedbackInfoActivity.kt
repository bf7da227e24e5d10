/*
 * Shows one feedback entry and its reply history, fetched by the id passed in the intent. Two
 * adapters share one recycler view: the entry itself comes first, followed by the replies.
 * initView builds both adapters, then asks the presenter for the entry's details. The result
 * arrives in ontFeedbackInfoData, which fills both lists.
 */
package com.briverel.my.activity

import android.os.Bundle
import com.briverel.base.base.activity.BaseActivity
import com.briverel.my.R
import com.briverel.my.adapter.FeedbackInfoAdapter
import com.briverel.my.adapter.FeedbackRepayAdapter
import com.briverel.my.entity.FeedbackEntity
import com.briverel.my.presenter.FeedbackPresenter
import com.briverel.my.view.IFeedbackView
import kotlinx.android.synthetic.main.activity_feedback_info.*

/**
 * 用户反馈详情
 */

class FeedbackInfoActivity : BaseActivity<FeedbackPresenter>(), IFeedbackView {

    companion object {
        const val ID = "id"
        const val TYPE = "type"
    }

    // A missing extra falls back to an empty string, so the presenter never receives null.
    private val mId by lazy { intent.getStringExtra(ID) ?: "" }
    private val mType by lazy { intent.getIntExtra(TYPE , 0)}

    private lateinit var mAdapter: FeedbackInfoAdapter
    private lateinit var mRepayAdapter: FeedbackRepayAdapter

    override fun getPresenter() = FeedbackPresenter().attachView(this)

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback_info
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("历史反馈")


        // The lateinit adapters are created before request(), so they are set before any result
        // can reach ontFeedbackInfoData.
        initRecyclerView()

        request()
    }

    override fun request() {
        mPresenter.getFeedbackInfoData(mId)
    }

    private fun initRecyclerView() {
        mAdapter = FeedbackInfoAdapter(this) {

        }

        vRecyclerView.addAdapter(mAdapter)

        mRepayAdapter = FeedbackRepayAdapter(this) {

        }

        // The order of adding sets the display order: the detail first, then the replies.
        // setAdapter runs only after both have been added.
        vRecyclerView.addAdapter(mRepayAdapter)
        vRecyclerView.setAdapter()

    }


    override fun onComplete() {
    }

    override fun onError() {
    }


    override fun ontFeedbackData(result: String?) {

    }


    override fun ontFeedbackInfoData(result: FeedbackEntity?) {
        if (result != null) {
            // A null result leaves both lists untouched. Otherwise the detail is refreshed and the
            // reply list is cleared and refilled from replyHistory.
            mAdapter.notifyItem(result)
            mRepayAdapter.notifyWithClear(result.replyHistory)
        }

    }

    override fun ontFeedbackListData(result: List<FeedbackEntity>?) {

    }
}
