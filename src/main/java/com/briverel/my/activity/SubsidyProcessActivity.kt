/*
 * Shows the review records for one item, identified by the "id" extra. initView builds the list
 * and sets the load layout before it calls request, so the adapter exists before the presenter can
 * answer. The presenter's onSubsidyProcessData callback fills the adapter, and the other
 * ISubsidyView callbacks do nothing in this screen.
 */
package com.briverel.my.activity

import android.os.Bundle
import com.briverel.base.base.activity.BaseActivity
import com.briverel.my.R
import com.briverel.my.adapter.SubsidyProcessAdapter
import com.briverel.my.entity.ServiceCodeEntity
import com.briverel.my.entity.SubsidyEntity
import com.briverel.my.entity.SubsidyProcessEntity
import com.briverel.my.presenter.SubsidyPresenter
import com.briverel.my.view.ISubsidyView
import briverel.common.widget.recyclerview.SuperRecyclerView

class SubsidyProcessActivity : BaseActivity<SubsidyPresenter>(), ISubsidyView {

    private lateinit var mAdapter: SubsidyProcessAdapter

    /**
     * Read lazily on first access, which is the request call in initView; it is null if the
     * launching intent carried no "id" extra.
     */
    private val mId by lazy { intent.getStringExtra(ID) }
    private val mType by lazy { intent.getIntExtra(TYPE, 0) }

    override fun getPresenter() = SubsidyPresenter().attachView(this)

    override fun getLayoutId() = R.layout.activity_subsidy_process

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("审核记录")
        // Must run before request, because onSubsidyProcessData reads the lateinit mAdapter, and
        // reading it before assignment throws.
        initRecyclerView()
        setUiLoadLayout()
        request()
    }

    override fun request() {
        mPresenter.getSubsidyProcessData(mId)
    }

    private fun initRecyclerView() {
        val recyclerView = findViewById<SuperRecyclerView>(R.id.vRecyclerView)
        mAdapter = SubsidyProcessAdapter(this, {

        })
        recyclerView.addAdapter(mAdapter)
        recyclerView.setAdapter()
    }

    override fun onError() {

    }

    override fun onComplete() {

    }

    override fun onSubsidyProcessData(result: List<SubsidyProcessEntity>?) {
        // A null result is ignored, so any rows already shown stay on screen.
        if (result != null) {
            mAdapter.notifyWithClear(result)
        }
    }

    override fun onSubsidyData(result: List<SubsidyEntity>?) {

    }

    override fun onSubsidyUpdateData(result: String?) {

    }

    override fun onSubsidyApplyData(result: String?) {

    }

    override fun onSubsidyExamineData(result: String?) {

    }

    override fun onSubsidyCancelData(result: String?) {

    }

    override fun onSubsidyInfoData(result: SubsidyEntity?) {

    }

    override fun onSubsidyServiceCodeData(result: ServiceCodeEntity?) {

    }

    companion object {
        const val ID = "id"
        const val TYPE = "type"
    }
}
