/*
 * Lets the user search and page through bank branches and returns the chosen branch over RxBus.
 * Pull-to-refresh, every edit of the search box and load-more all go through request(), which
 * passes mBank, mKeyword and the page number held by vRecyclerView to the presenter. When the
 * presenter answers, onBranchData replaces the list if that page is 1 and appends to it otherwise,
 * so each entry point must set the page before it calls request(). Tapping a branch posts it under
 * code 4112 and closes the page, and the cancel button only closes it.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.my.R
import com.briverel.my.adapter.BranchAdapter
import com.briverel.my.entity.BankEntity
import com.briverel.my.entity.BranchEntity
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.BankPresenter
import com.briverel.my.view.IBankView

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.android.synthetic.main.activity_bank_select.*

class BankSelectActivity : BaseActivity<BankPresenter>(), IBankView, View.OnClickListener {


    // Stays null until the first edit of the search box, so the request made in initView sends a
    // null keyword. After any edit it holds the text, or an empty string if the Editable is null.
    private var mKeyword: String? = null
    private val mId by lazy { intent.getStringExtra(ID) }
    private val mType by lazy { intent.getIntExtra(TYPE, 0) }
    // This bank value filters every branch request. Like the other extras, it is read from the
    // intent only when it is first used.
    private val mBank by lazy { intent.getStringExtra(BANK) }

    private lateinit var mAdapter: BranchAdapter

    companion object {
        const val TYPE = "type"
        const val ID = "id"
        const val BANK = "bank"
    }


    override fun getPresenter(): BankPresenter {
        return BankPresenter().attachView(this)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_bank_select
    }


    override fun initView(savedInstanceState: Bundle?) {
        initRecyclerView()

        // Resetting to page 1 before the request makes onBranchData replace the list instead of
        // appending the fresh results.
        vRefresh.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                vRecyclerView.setPage(1)
                request()
            }
        })

        vCancel.setOnClickListener(this)

        vSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every change starts a new page-1 request at once, so typing one word sends one
            // request per keystroke.
            override fun afterTextChanged(s: Editable?) {
                mKeyword = s?.toString() ?: ""
                vRecyclerView.setPage(1)
                request()
            }
        })

        request()
    }

    override fun request() {
        // The page comes from the list view, not from this class, so a stale page number here
        // would append results at the wrong point.
        mPresenter.getBranchData(mBank, mKeyword, vRecyclerView.page)
    }

    private fun initRecyclerView() {
        vRecyclerView.apply {
            // Selecting a branch posts it back to the caller and closes this page
            mAdapter = BranchAdapter { entity ->
                RxBus.instance().post(4112, entity)
                finish()
            }
            addAdapter(mAdapter)
            setAdapter()
            // Loads the next batch using the page number that vRecyclerView holds at that moment.
            setOnLoadMoreListener { request() }
        }
    }


    override fun onClick(v: View?) {
        when (v) {
            vCancel -> finish()
            else -> {
            }
        }
    }


    override fun onError() {
        vRecyclerView?.loadFailed()
    }

    override fun onComplete() {
        // Ends PtrFrameLayout's refreshing state after any request finishes, whether it was
        // started by pulling or not.
        vRefresh?.refreshComplete()
    }

    override fun isUseHeader(): Boolean {
        return false
    }


    override fun onBranchData(result: List<BranchEntity>?) {
        // A null result leaves the current list untouched. For example, page 1 replaces the rows,
        // while page 3 adds its rows after those already shown.
        if (result == null) return
        if (vRecyclerView.page == 1) {
            vRecyclerView.setAdapter(mAdapter, result)
        } else vRecyclerView.setLoadMore(mAdapter, result)
    }

    override fun onBankBindData(result: String?) {
    }

    override fun onBankInfoData(result: BankEntity?) {
    }

    override fun onUserAuthData(result: String?) {
    }

    override fun onUserInfoData(result: UserEntity?) {
    }

}
