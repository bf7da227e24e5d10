/*
 * Shows a paged list of subsidy entries for examination, with pull-to-refresh, filtered by the
 * type and keyword passed in the fragment arguments. The first lazy load, a refresh, a load-more,
 * a bus event and a cancel callback all call request(), which asks the presenter for the page that
 * vRecyclerView currently holds. onSubsidyData replaces the list when that page is 1 and appends
 * otherwise. onError marks the load as failed, and onComplete ends the refresh. Tapping an item
 * opens SubsidyExamineInfoActivity with the entry's id and the same type.
 */
package com.briverel.my.fragment

import android.os.Bundle

import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.rxbus.RxBus
import com.briverel.my.R
import com.briverel.my.activity.SubsidyExamineInfoActivity
import com.briverel.my.adapter.SubsidyExamineAdapter
import com.briverel.my.entity.ServiceCodeEntity
import com.briverel.my.entity.SubsidyEntity
import com.briverel.my.entity.SubsidyProcessEntity
import com.briverel.my.presenter.SubsidyPresenter
import com.briverel.my.view.ISubsidyView

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.android.synthetic.main.fragment_subsidy_examine.*

import org.jetbrains.anko.startActivity

import briverel.common.model.FieldModel
import briverel.common.ui.application.CommonApp

class SubsidyExamineFragment : LazyFragment<SubsidyPresenter>(), ISubsidyView {

    /**
     * Read once on first use; a missing argument or key gives 0.
     */
    private val mType by lazy {
        arguments?.getInt("type", 0) ?: 0
    }
    /**
     * Falls back to an empty string when the argument is absent.
     */
    private val mKeyword by lazy {
        arguments?.getString("keyword") ?: ""
    }
    private lateinit var mAdapter: SubsidyExamineAdapter

    override fun lazyLoad() {
        setUiLoadLayout()
        request()
    }

    override fun getPresenter(): SubsidyPresenter {
        return SubsidyPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_subsidy_examine
    }

    override fun initView(savedInstanceState: Bundle?) {
        initRecyclerView()
        vRefresh.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // Setting page 1 first makes onSubsidyData replace the list instead of appending
                // to it.
                vRecyclerView.setPage(1)
                request()
            }
        })

        initRxBus()
    }

    // Reload the list when an examination is submitted elsewhere
    private fun initRxBus() {
        RxBus.instance().registerRxBus(this, 8196){
            request()
        }
    }

    override fun request() {
        // Nothing is requested without a logged-in user, and the null check skips calls made while
        // the view is absent.
        if (CommonApp.user != null){
            vRecyclerView?.let {
                // The type sent is one more than mType, so mType 0 sends "1".
                mPresenter.getSubsidyExamineListData(
                    (mType + 1).toString(),
                    vRecyclerView.page,
                    mKeyword
                )
            }
        }
    }

    override fun getField(model: FieldModel?) {
        super.getField(model)
    }

    private fun initRecyclerView() {
        mAdapter = SubsidyExamineAdapter(mType) { _, entity ->
            activity?.startActivity<SubsidyExamineInfoActivity>(
                "id" to entity.id,
                "type" to mType
            )
        }
        vRecyclerView.addAdapter(mAdapter)
        vRecyclerView.setOnLoadMoreListener {
            request()
        }
    }

    override fun onSubsidyData(result: List<SubsidyEntity>?) {
        // A null result leaves the current list unchanged.
        result?.let {
            if (vRecyclerView.page == 1) {
                vRecyclerView.setAdapter(mAdapter, result)
            } else {
                vRecyclerView.setLoadMore(mAdapter, result)
            }
        }
    }

    override fun onSubsidyApplyData(result: String?) {

    }

    override fun onSubsidyCancelData(result: String?) {
        // Reloads the page the list is currently on, so the cancelled entry's new state is shown.
        request()
    }

    override fun onSubsidyExamineData(result: String?) {

    }

    override fun onSubsidyInfoData(result: SubsidyEntity?) {

    }

    override fun onSubsidyProcessData(result: List<SubsidyProcessEntity>?) {

    }

    override fun onSubsidyUpdateData(result: String?) {

    }

    override fun onSubsidyServiceCodeData(result: ServiceCodeEntity?) {

    }

    override fun onError() {
        vRecyclerView?.loadFailed()
    }

    override fun onComplete() {
        vRefresh?.refreshComplete()
    }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun isUseStatus(): Boolean {
        return false
    }


}
