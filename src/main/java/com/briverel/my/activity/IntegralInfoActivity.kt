/*
 * Shows the detail of one recommendation-score entry received as a Parcelable. The entry itself
 * goes into a header adapter. The sub-entries, fetched by IntegralPresenter using the entry's id,
 * go into a second adapter in the same recycler view. Both adapters must be created in
 * initRecyclerView before initView uses them.
 */
package com.briverel.my.activity

import android.os.Bundle

import com.briverel.base.base.activity.BaseActivity
import com.briverel.my.R
import com.briverel.my.adapter.IntegralInfoAdapter
import com.briverel.my.adapter.IntegralListAdapter
import com.briverel.my.entity.IntegralEntity
import com.briverel.my.entity.IntegralSubEntity
import com.briverel.my.presenter.IntegralPresenter
import com.briverel.my.view.IIntegralView

import kotlinx.android.synthetic.main.activity_integral_info.*

class IntegralInfoActivity : BaseActivity<IntegralPresenter>(), IIntegralView {
    companion object {
        const val ID = "id"
        const val TYPE = "type"
        const val INTEGRAL = "integral"
    }

    private val mId: String? by lazy { intent.getStringExtra(ID) }
    private val mType: Int by lazy { intent.getIntExtra(TYPE, 0) }
    // This is null when the extra is absent, and request then passes a null id to the presenter.
    private val mIntegral: IntegralEntity? by lazy { intent.getParcelableExtra<IntegralEntity>(INTEGRAL) }

    //适配器
    private lateinit var mInfoAdapter: IntegralInfoAdapter
    private lateinit var mListAdapter: IntegralListAdapter
    override fun getPresenter(): IntegralPresenter = IntegralPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.activity_integral_info

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("推荐分查询结果")

        initRecyclerView()
        // This must come after initRecyclerView, because mInfoAdapter is lateinit and reading it
        // earlier throws UninitializedPropertyAccessException.
        mInfoAdapter.notifyItem(mIntegral)
        request()
    }

    override fun request() {
        mPresenter.getIntegralInfoData(mIntegral?.id, vRecyclerView.page)
    }

    private fun initRecyclerView() {
        vRecyclerView.run {
            mInfoAdapter = IntegralInfoAdapter(this@IntegralInfoActivity) {}
            // The entry's own adapter is registered before the sub-entry list adapter, and both
            // share the single recycler view.
            addAdapter(mInfoAdapter)

            mListAdapter = IntegralListAdapter(this@IntegralInfoActivity) {}
            addAdapter(mListAdapter)

            setAdapter()
        }
    }

    override fun onIntegralData(result: List<IntegralEntity>?) {
    }

    override fun onIntegralInfoData(result: List<IntegralSubEntity>?) {
        result?.let {
            // Each delivered page is handed to the list adapter. A null result is ignored.
            mListAdapter.notifyItems(it)
        }
    }

    override fun onError() {
    }

    override fun onComplete() {
    }
}
