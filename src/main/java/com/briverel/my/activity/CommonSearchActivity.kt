/*
 * Shows saved search history for the search type given in the launching intent, and leads the user
 * to a search screen or a result screen. initView sets the title and hint for that type, builds
 * the history list, then loads the records; onResume loads them again, so coming back from a
 * search shows the latest state. mDataList is the in-memory copy used by the load, search and
 * delete paths. mHistoryAdapter must exist before any load.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.view.View

import com.briverel.base.base.activity.AbsActivity
import com.briverel.my.R

import kotlinx.android.synthetic.main.activity_search_common.*

import org.jetbrains.anko.internals.AnkoInternals

import briverel.common.helper.db.DBConfig
import briverel.common.helper.db.HistoryEntity
import briverel.common.helper.db.SearchDataHelper
import briverel.common.helper.router.RouterHelper
import briverel.common.ui.activity.SearchActivity
import briverel.common.ui.adapter.SearchHistoryAdapter
import briverel.common.utils.CommonUtils

/**通用搜索列表页面
 * 可处理的跳转
 * 推荐分查询
 * 服务报告查询
 * 防伪码查询
 * 客户查询（可新增客户）*/
class CommonSearchActivity : AbsActivity() {

    private val mId by lazy { intent.getStringExtra(ID) }
    /**
     * Falls back to 0 when the extra is missing; a type that matches no branch in initView keeps
     * the layout's own title and hint.
     */
    private val mType by lazy { intent.getIntExtra(TYPE, 0) }

    private lateinit var mHistoryAdapter: SearchHistoryAdapter//历史记录适配器
    private var mDataList: MutableList<HistoryEntity>? = null//数据源
    private var mDataHelper: SearchDataHelper? = null//数据库工具类

    override fun getLayoutId(): Int = R.layout.activity_search_common

    companion object {
        const val ID = "id"
        const val TYPE = "type"
    }

    override fun initView(savedInstanceState: Bundle?) {
        when (mType) {
            DBConfig.TYPE_SEARCH_INTEGRAL -> {
                mHeaderLayout.setIvTitle("推荐分查询")
                vSearch.text = "请输入水工姓名/电话号查询"
            }
            DBConfig.TYPE_SEARCH_DIAGRAM -> {
                mHeaderLayout.setIvTitle("服务报告查询")
                vSearch.text = "电话号码/工单号码/服务卡号查询订单"
            }
            DBConfig.TYPE_SEARCH_CODE_SECURITY -> {
                mHeaderLayout.setIvTitle("防伪码查询")
                vSearch.text = "请输入防伪码"
            }
            DBConfig.TYPE_SEARCH_CUSTOMER -> {
                // Only the customer type gets a right-side header action, and onTvRightClick turns
                // that into opening the add-customer screen.
                mHeaderLayout.setIvTitleTv("新增客户", "新增")
                mHeaderLayout.setTvRightSelected(true)
                vSearch.text = "请输入客户姓名/电话号查询"
            }
        }
        initRecyclerView()
        getHistorySearchData()//历史搜索记录
        //点击搜索框进入搜索页
        vSearchContent.setOnClickListener { SearchActivity.startSearchActivity(this, mType, "", vSearch.text.toString().trim()) }
    }

    override fun onTvRightClick() {
        if (mType == DBConfig.TYPE_SEARCH_CUSTOMER) {//不同type,不同跳转
            AnkoInternals.internalStartActivity(this, CustomerAddActivity::class.java, arrayOf())
        }
    }

    /**
     * 搜索
     */
    private fun search(content: String) {
        // Deleting the old row before inserting leaves a single record for a repeated keyword
        // rather than two.
        removeHistoryData(content)
        mDataHelper?.insertHistoryData(content, mType)//将当前关键字存入数据库
        RouterHelper.buildSearch(this, mType, content)//跳转搜索结果
    }

    /**
     * 获取历史搜索记录
     */
    private fun getHistorySearchData() {
        mDataHelper = SearchDataHelper.getInstance(this)
        mDataList = mDataHelper?.queryHistoryDataByType(mType)//通过mType区分搜索类型
        // The list is reversed in place, so rows show in the opposite order to the query result;
        // on an empty result the adapter keeps whatever it showed before.
        if (!CommonUtils.isEmpty(mDataList)) {//不为空时 先列表倒序 再刷新
            mDataList?.reverse()
            mHistoryAdapter.notifyWithClear(mDataList)
        }
    }

    /**
     * 若存在相同关键字的记录，则删除
     */
    private fun removeHistoryData(content: String) {
        if (!CommonUtils.isEmpty(mDataList)) {
            mDataList?.apply {
                // Works on the snapshot from the last load: matching rows are deleted from the
                // database by id, but mDataList itself stays unchanged until getHistorySearchData
                // runs again on resume.
                this.forEach {
                    if (it.content == content) mDataHelper?.deleteHistoryData(it.id)
                }
            }
        }
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        mHistoryAdapter = SearchHistoryAdapter()
        vRecyclerView.addAdapter(mHistoryAdapter)
        //历史搜索记录,回调
        mHistoryAdapter.setOnItemClickListener { _, _, model -> search((model as HistoryEntity).content) }
        //删除历史搜索记录,回调
        mHistoryAdapter.setOnDeleteClickListener(object : SearchHistoryAdapter.OnDeleteClickListener {
            override fun onClearClick(view: View, position: Int, model: HistoryEntity) {
                // Clearing calls the helper's clear method with no type argument, then empties the
                // local list so the adapter shows nothing.
                mDataHelper?.clearHistoryData()
                mDataList?.clear()
                mHistoryAdapter.notifyWithClear(mDataList)
            }

            override fun onDeleteClick(view: View, position: Int, model: HistoryEntity) {
                mDataHelper?.deleteHistoryData(model.id)
                mDataList?.remove(model)
                mHistoryAdapter.notifyWithClear(mDataList)
            }
        })
        //加入vLayout
        vRecyclerView.setAdapter()
    }

    /**
     * Resume时查询历史搜索记录
     */
    override fun onResume() {
        super.onResume()
        getHistorySearchData()
    }
}
