/*
 * Lists customers matching a keyword from the intent, one page at a time, through
 * CustomerPresenter. initView and pull-to-refresh call request, which asks the presenter for the
 * current page; the presenter answers through onCustomerData, onError and onComplete. Page 1
 * replaces the list and later pages are appended. Tapping a row opens that customer's details by
 * id.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.view.View

import com.briverel.base.base.activity.BaseActivity
import com.briverel.my.R
import com.briverel.my.adapter.CustomerAdapter
import com.briverel.my.entity.CustomerEntity
import com.briverel.my.entity.OrganizationEntity
import com.briverel.my.presenter.CustomerPresenter
import com.briverel.my.view.ICustomerView

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.android.synthetic.main.activity_customer.*

import org.jetbrains.anko.internals.AnkoInternals

import briverel.common.helper.db.DBConfig
import briverel.common.ui.activity.SearchActivity
import briverel.common.widget.recyclerview.SuperRecyclerView

/**客户信息列表页*/
class CustomerActivity : BaseActivity<CustomerPresenter>(), ICustomerView, View.OnClickListener {

    private val mId by lazy { intent.getStringExtra(ID) }
    private val mType by lazy { intent.getIntExtra(TYPE, 0) }
    /**
     * A missing keyword becomes an empty string, which goes both to the presenter and to the
     * search screen.
     */
    private val mKeyword by lazy { intent.getStringExtra("keyword") ?: "" }

    override fun getPresenter(): CustomerPresenter = CustomerPresenter().attachView(this)

    private lateinit var mAdapter: CustomerAdapter

    override fun getLayoutId(): Int = R.layout.activity_customer

    companion object {
        const val ID = "id"
        const val TYPE = "type"
    }

    override fun initView(savedInstanceState: Bundle?) {
        vSearch.text = mKeyword
        vSearchContent.setOnClickListener(this)
        vCancel.setOnClickListener(this)
        initRecyclerView()
        vRefresh.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // Resetting to page 1 makes onCustomerData replace the list rather than append to
                // it.
                vRecyclerView.setPage(1)
                request()
            }
        })
        request()
    }

    override fun request() {
        mPresenter.getCustomerData(mKeyword, vRecyclerView.page)
    }

    override fun onClick(v: View?) {
        if (v == vSearchContent) {
            // Finishing after opening the search screen leaves the search screen in place of this
            // one, instead of stacking a new list on top of the old one.
            SearchActivity.startSearchActivity(this, DBConfig.TYPE_SEARCH_CUSTOMER, mKeyword, null)
            finish()
        } else if (v == vCancel) finish()
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        vRecyclerView.addAdapter(CustomerAdapter(this) {
            AnkoInternals.internalStartActivity(this, CustomerInfoActivity::class.java, arrayOf("id" to it.id))
        }.apply { mAdapter = this })
        vRecyclerView.setAdapter()//recyclerView的适配器
    }

    override fun onCustomerData(result: List<CustomerEntity>?) {
        // A null result changes nothing: the list is neither replaced nor extended.
        result?.let {
            if (vRecyclerView.getPage() == 1)
                vRecyclerView.setAdapter(mAdapter, it)
            else
                vRecyclerView.setLoadMore(mAdapter, it)
        }
    }

    /**
     * The remaining view callbacks have empty bodies, since this screen only asks the presenter
     * for the customer list.
     */
    override fun onOrganizationData(result: List<OrganizationEntity>?) {}

    override fun onCustomerAddData(result: String?) {}

    override fun onCustomerInfoData(result: CustomerEntity?) {}

    override fun onCustomerUpdateData(result: String?) {}

    /**
     * The ?. skips the call if the view lookup yields null. onComplete guards
     * vRefresh the same way.
     */
    override fun onError() {
        vRecyclerView?.loadFailed()
    }

    override fun onComplete() {
        vRefresh?.refreshComplete()
    }

    override fun isUseHeader(): Boolean = false
}
