/*
 * Lists commissioner applications awaiting review and opens the review screen for a tapped row.
 * The recycler view is set up before the first request, and each request asks the presenter for
 * the recycler's current page. onCommissionerListData hands the returned rows to the recycler
 * together with the adapter. An RxBus registration under code 4101 repeats the request whenever
 * that event arrives.
 */
package com.briverel.my.activity

import android.os.Bundle

import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.my.R
import com.briverel.my.adapter.CommissionerAdapter
import com.briverel.my.entity.CommissionerEntity
import com.briverel.my.entity.OrganizationEntity
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.CommissionerPresenter
import com.briverel.my.view.ICommissionerView

import org.jetbrains.anko.startActivity

import briverel.common.widget.addrsel.AreaModel
import briverel.common.widget.recyclerview.SuperRecyclerView

/**
 * 试压员审核列表
 */
class CommissionerListActivity : BaseActivity<CommissionerPresenter>(), ICommissionerView {

    override fun getPresenter(): CommissionerPresenter = CommissionerPresenter().attachView(this)
    override fun getLayoutId() = R.layout.activity_commissioner_list

    /**
     * initRecyclerView must run before request so that mAdapter is assigned before any list
     * response uses it; reading the lateinit field earlier would throw.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("试压员审核")
        initRecyclerView()
        request()
        // refresh the list after a commissioner has been examined
        RxBus.instance().registerRxBus(this, 4101) {
            request()
        }
    }


    override fun request() {
        // The page number comes from the recycler view itself, so paging state lives there rather
        // than in this activity.
        mPresenter.getCommissionerListData(findViewById<SuperRecyclerView>(R.id.vRecyclerView).page)
    }

    private lateinit var mAdapter: CommissionerAdapter
    private fun initRecyclerView() {
        findViewById<SuperRecyclerView>(R.id.vRecyclerView).also { vier ->
            mAdapter = CommissionerAdapter {
                startActivity<CommissionerInfoActivity>(CommissionerInfoActivity.ID to it.id)
            }
            vier.addAdapter(mAdapter)
            vier.setAdapter()
        }
    }

    override fun onCommissionerListData(result: List<CommissionerEntity>?) {
        // A null list is ignored, leaving the current rows on screen.
        result?.also {
            findViewById<SuperRecyclerView>(R.id.vRecyclerView).setAdapter(mAdapter, it)
        }
    }

    /**
     * The callbacks below are empty because this screen only requests the commissioner list.
     */
    override fun onCommissionerExamineData(result: String?) {
    }

    override fun onOrgListData(result: List<OrganizationEntity>?) {
    }

    override fun onAreaListData(result: List<AreaModel>?) {
    }

    override fun onCommissionerInfoData(result: CommissionerEntity?) {
    }

    override fun onCommissionerApplyData(result: String?) {
    }

    override fun onCommissionerDetailData(result: CommissionerEntity?) {
    }

    override fun onCommissionerAddData(result: String?) {
    }

    override fun onUserInfoData(result: UserEntity?) {
    }

    override fun onUserOtherInfoData(result: UserEntity?) {
    }

}
