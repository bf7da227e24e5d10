/*
 * Shows statistics for one record, chosen by the intent's id, name and type (1 to 3), over a date
 * range the user can change. On start, request asks the presenter for a default range for today's
 * date. onStatisticsDateData stores that range and calls requestStatisticsData, and
 * onStatisticsData then fills a row of totals and an optional table with one row per org entry.
 * Picking dates goes start dialog, then end dialog. Only a valid end pick commits the range and
 * reloads; otherwise the last committed range is put back.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.adapter.StatisticsTopAdapter
import com.briverel.my.entity.StatisticsDateEntity
import com.briverel.my.entity.StatisticsInfoEntity
import com.briverel.my.entity.StatisticsSupEntity
import com.briverel.my.presenter.StatisticsPresenter
import com.briverel.my.view.IStatisticsView
import kotlinx.android.synthetic.main.activity_statistics.*
import briverel.common.utils.CommonUtils
import briverel.common.utils.DateUtils
import briverel.common.utils.StringUtils
import briverel.common.widget.recyclerview.SuperRecyclerView
import briverel.common.widget.statistics.TabMode
import briverel.common.widget.statistics.TabScrollView
import briverel.common.widget.timerselect.LimitDateSelectDialog

class StatisticsActivity : BaseActivity<StatisticsPresenter>(), IStatisticsView, View.OnClickListener {

    companion object {
        const val TYPE = "type"
        const val ID = "id"
        const val NAME = "name"
    }

    /**
     * Each is read from the intent only on first access. mType defaults to 0 when the extra is
     * absent.
     */
    private val mId: String? by lazy { intent.getStringExtra(ID) }
    private val mName: String? by lazy { intent.getStringExtra(NAME) }
    private val mType: Int by lazy { intent.getIntExtra(TYPE, 0) }

    /**
     * Read under a literal key, not a companion constant, and only passed through to
     * getStatisticsInfoData.
     */
    private val orderType: Int by lazy { intent.getIntExtra("orderType", 0) }

    /**
     * A single dialog serves both the start and end pickers. Each opening overwrites its title,
     * selected date and callbacks, so the last setter called wins.
     */
    private val mDialogDate: LimitDateSelectDialog by lazy { LimitDateSelectDialog(this) }
    /**
     * The last committed range: filled from the server default or a valid pick, and used to roll
     * the two date views back on cancel or an invalid end date.
     */
    private var mCurrStartDate: String? = null
    private var mCurrEndDate: String? = null
    private val mTitle: ArrayList<String> = arrayListOf("试压情况", "补贴概况", "水工情况")

    private val mTitleData1: Array<String> = arrayOf("预约数", "服务数", "正常完成数", "异常数", "服务终止数", "服务率(%)")
    private val mTitleData2: Array<String> = arrayOf("试压完成数", "补贴申请数", "发放笔数", "发放人数", "补贴发放金额")
    private val mTitleData3: Array<String> = arrayOf("水工总数", "已合作数", "未合作数", "新增核心水工数", "累计核心水工数")
    /**
     * Indexed by mType - 1 like mTitle, so type 1 uses mTitleData1. Each row gives the column
     * headers after the org-name column.
     */
    private val mTitleData: Array<Array<String>> = arrayOf(mTitleData1, mTitleData2, mTitleData3)

    private lateinit var mAdapter: StatisticsTopAdapter

    override fun getPresenter(): StatisticsPresenter = StatisticsPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.activity_statistics

    override fun initView(savedInstanceState: Bundle?) {
        // mType must be 1, 2 or 3 for this index to exist.
        mHeaderLayout.setIvTitle(mTitle[mType - 1])
        vTitle.setText("${mName}数据详情")
        initRecyclerView()
        vDateStart.setOnClickListener(this)
        vDateEnd.setOnClickListener(this)
        request()
    }

    override fun request() {
        show()
        // Today's date, built as year, month and day joined by hyphens, is the only input the
        // presenter gets for the default range.
        var currentDate = "${DateUtils.getCurYear()}-${DateUtils.getCurMonth()}-${DateUtils.getCurDay()}"
        mPresenter.getStatisticsDateData(currentDate)
    }

    private fun initRecyclerView() {
        mAdapter = StatisticsTopAdapter(this, mType, {})
        vRecyclerView.addAdapter(mAdapter)
        vRecyclerView.setAdapter()
    }

    override fun onClick(v: View?) {
        when (v) {
            vDateStart -> {
                mDialogDate.setTitle("请选择开始时间")
                mDialogDate.setSelectedDate(vDateStart.text.toString())
                // A start pick does not reload; it opens the end picker at once, and only the end
                // callback can commit.
                mDialogDate.setOnDate { year, month, day ->
                    vDateStart.text = "$year-$month-$day"
                    showDateSelectDialog()
                }
                mDialogDate.show()
            }
            vDateEnd -> showDateSelectDialog()
        }
    }

    private fun showDateSelectDialog() {
        mDialogDate.setTitle("请选择结束时间")
        mDialogDate.setSelectedDate(vDateEnd.text.toString())
        // Backing out of the end picker rolls back both views, which undoes a start date already
        // written by the start picker.
        mDialogDate.setLeft("取消") {
            vDateStart.text = mCurrStartDate
            vDateEnd.text = mCurrEndDate
        }
        mDialogDate.setOnDate { year, month, day ->
            vDateEnd.text = "$year-$month-$day"
            // The new end date is already shown at this point, so both views must be reset to the
            // committed range when the check fails.
            if (StringUtils.isStartLargerEnd(vDateStart.text.toString(), vDateEnd.text.toString())) {
                ToastUtils.showToast("结束时间不能小于开始时间！")
                vDateStart.text = mCurrStartDate
                vDateEnd.text = mCurrEndDate
            } else {
                // Committing before the request keeps later rollbacks pointing at this range.
                mCurrStartDate = vDateStart.text.toString()
                mCurrEndDate = vDateEnd.text.toString()
                requestStatisticsData()
            }
        }
        mDialogDate.show()
    }

    /**
     * Sends whatever the two date views show, so callers must have set or validated them first.
     */
    private fun requestStatisticsData() {
        show()
        val start = vDateStart.text.toString()
        val end = vDateEnd.text.toString()
        mPresenter.getStatisticsInfoData(mType, mId, start, end, orderType)
    }

    override fun onStatisticsDateData(result: StatisticsDateEntity?) {
        // A null result leaves the dates unset and sends no statistics request.
        result?.let {
            mCurrStartDate = it.startTime
            vDateStart.text = it.startTime
            mCurrEndDate = it.endTime
            vDateEnd.text = it.endTime
            requestStatisticsData()
        }
    }

    override fun onStatisticsData(result: StatisticsInfoEntity?) {
        // Values are added in the same order as the headers in mTitleData for this type. If the
        // detail object is null, each entry becomes the text "null", because toString is called on
        // a null receiver.
        val topArray = ArrayList<String>()
        when (mType) {
            1 -> {
                val orderDetail = result?.orderDetail
                topArray.add(orderDetail?.appointNum.toString())
                topArray.add(orderDetail?.serviceNum.toString())
                topArray.add(orderDetail?.finishNum.toString())
                topArray.add(orderDetail?.abnormalNum.toString())
                topArray.add(orderDetail?.terminationNum.toString())
                topArray.add(orderDetail?.serviceRate.toString())
            }
            2 -> {
                val subsidyDetail = result?.subsidyDetail
                topArray.add(subsidyDetail?.finishNum.toString())
                topArray.add(subsidyDetail?.applyNum.toString())
                topArray.add(subsidyDetail?.grantNum.toString())
                topArray.add(subsidyDetail?.grantPerson.toString())
                topArray.add(subsidyDetail?.money.toString())
            }
            3 -> {
                val plumberDetail = result?.plumberDetail
                topArray.add(plumberDetail?.plumberTotalNum.toString())
                topArray.add(plumberDetail?.plumberDoneNum.toString())
                topArray.add(plumberDetail?.plumberNotDoneNum.toString())
                topArray.add(plumberDetail?.plumberCoreAddNum.toString())
                topArray.add(plumberDetail?.plumberCoreTotalNum.toString())
            }
        }
        vRecyclerView.setAdapter(mAdapter, topArray)

        if(!CommonUtils.isEmpty(result?.orgDetail)) {
            vDataStatic.visibility = View.VISIBLE
            // The header row gets one extra leading column. Type 1 gives 1 + 6 = 7 columns; types
            // 2 and 3 give 1 + 5 = 6.
            val tableTitle = mutableListOf("配送中心名称").apply { addAll(mTitleData[mType - 1]) }.toTypedArray()

            val rowContent = ArrayList<Array<String?>>()
            result?.orgDetail?.forEach {
                val objects = when (mType) {
                    // Each row lists the org name, then the fields in header order, so its length
                    // matches tableTitle.
                    1 -> arrayOf(it.orgName, it.appointNum, it.serviceNum, it.finishNum, it.abnormalNum, it.terminationNum, it.serviceRate)
                    2 -> arrayOf(it.orgName, it.finishNum, it.applyNum, it.grantNum, it.grantPerson, it.money)
                    3 -> arrayOf(it.orgName, it.plumberTotalNum, it.plumberDoneNum, it.plumberNotDoneNum, it.plumberCoreAddNum, it.plumberCoreTotalNum)
                    else -> arrayOf()
                }
                rowContent.add(objects)
            }
            // The column count passed to setItemNumber comes from the header array, keeping it in
            // step with the row length.
            vDataStatic.setItemNumber(tableTitle.size).setShowMode(TabMode.MODE_TWO).addTabTitle(tableTitle).addTabContent(rowContent)
        } else {
            // The table is hidden whenever orgDetail is empty or the result is null.
            vDataStatic.visibility = View.GONE
        }
    }

    override fun onStatisticsSubData(result: StatisticsSupEntity?) {

    }

}
