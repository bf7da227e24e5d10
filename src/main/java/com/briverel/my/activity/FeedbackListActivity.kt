/*
 * Lists the user's past feedback in pages, fetched through FeedbackPresenter. request() asks for
 * the page the recycler view currently holds. ontFeedbackListData passes each non-null result back
 * to the recycler view together with the adapter. Tapping an entry opens FeedbackInfoActivity with
 * that entry's id under the key it reads.
 */
package com.briverel.my.activity

import android.os.Bundle
import com.briverel.base.base.activity.BaseActivity
import com.briverel.my.R
import com.briverel.my.adapter.FeedbackAdapter
import com.briverel.my.entity.FeedbackEntity
import com.briverel.my.presenter.FeedbackPresenter
import com.briverel.my.view.IFeedbackView
import kotlinx.android.synthetic.main.activity_feedback_list.*
import org.jetbrains.anko.startActivity

class FeedbackListActivity : BaseActivity<FeedbackPresenter>(), IFeedbackView {
    companion object {
        const val ID = "id"
        const val TYPE = "type"
    }

    private val mId by lazy { intent.getStringExtra(ID) }
    private val mType by lazy { intent.getIntExtra(TYPE, 0) }

    private lateinit var mAdapter: FeedbackAdapter

    override fun getPresenter() = FeedbackPresenter().attachView(this)

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("历史反馈")
        // The adapter has to exist before request(), since the list callback hands mAdapter to the
        // recycler view.
        initRecyclerView()
        setUiLoadLayout()
        request()
    }

    override fun request() {
        // The page number comes from vRecyclerView, so the recycler view controls which page is
        // loaded next.
        mPresenter.getFeedbackListData(vRecyclerView.page)
    }

    private fun initRecyclerView() {
        mAdapter = FeedbackAdapter(this) {
            // Only the id is passed. FeedbackInfoActivity loads everything else itself.
            startActivity<FeedbackInfoActivity>(FeedbackInfoActivity.ID to it.id)
        }
        vRecyclerView.addAdapter(mAdapter)
        vRecyclerView.setAdapter()
    }

    override fun onComplete() {
    }

    override fun onError() {
    }

    override fun ontFeedbackData(result: String?) {
    }

    override fun ontFeedbackInfoData(result: FeedbackEntity?) {
    }

    override fun ontFeedbackListData(result: List<FeedbackEntity>?) {
        if (result != null) {
            // A null result leaves the list as it is. Non-null pages go to the recycler view
            // together with the adapter.
            vRecyclerView.setAdapter(mAdapter, result)
        }
    }
}
