/*
 * Shows one statistics category as tables over a chosen date range. On start it sends today's date
 * to the presenter. onStatisticsDateData then stores the default range it gets back and asks for
 * the detail data of the category passed in the intent. onStatisticsSubData builds up to two
 * tables: head-office rows, where tapping a row opens StatisticsActivity for that row, and
 * distribution-centre rows. A single shared dialog edits both dates, taking the start and then the
 * end, and a new request is sent only when the chosen range passes the order check.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.view.View

import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.entity.StatisticsDateEntity
import com.briverel.my.entity.StatisticsInfoEntity
import com.briverel.my.entity.StatisticsSupEntity
import com.briverel.my.presenter.StatisticsPresenter
import com.briverel.my.view.IStatisticsView

import kotlinx.android.synthetic.main.activity_statistics_sub.*

import org.jetbrains.anko.startActivity

import briverel.common.utils.CommonUtils
import briverel.common.utils.DateUtils
import briverel.common.utils.StringUtils
import briverel.common.widget.statistics.TabMode
import briverel.common.widget.timerselect.LimitDateSelectDialog

/**
 * 数据统计二标
 */
class StatisticsSubActivity : BaseActivity<StatisticsPresenter>(), IStatisticsView,
    View.OnClickListener {

    companion object {

        /**
         * Intent extra key read into mType; the value picks the screen title, the column set and
         * the row layout.
         */
        const val TYPE: String = "type"

        const val ID: String = "id"
    }

    /**
     * Falls back to 0 when the extra is missing, but the code reads mTitle and mTitleData at mType
     * - 1, so it relies on a value of 1, 2 or 3.
     */
    private val mType by lazy {
        intent.getIntExtra(TYPE, 0)
    }
    /**
     * Passed on unchanged to the detail request and to the StatisticsActivity opened from a
     * head-office row.
     */
    private val orderType by lazy {
        intent.getIntExtra("orderType", 0)
    }

    /**
     * One dialog serves both start and end picking, so each use resets its title, its selected
     * date and its callbacks before calling show.
     */
    private val mDialogDate: LimitDateSelectDialog by lazy {
        LimitDateSelectDialog(this)
    }

    /**
     * The last accepted range, which is restored into the two date views on cancel or on a
     * rejected end date.
     */
    private var mCurrStartDate: String? = null
    private var mCurrEndDate: String? = null

    /**
     * Indexed by mType - 1, so type 2 shows "补贴概况".
     */
    private val mTitle =
        arrayListOf(
            "试压情况",
            "补贴概况",
            "水工情况"
        )

    private val mTitleData1 =
        arrayOf(
            "预约数",
            "服务数",
            "正常完成数",
            "异常数",
            "服务终止数",
            "服务率(%)"
        )
    private val mTitleData2 =
        arrayOf(
            "试压完成数",
            "补贴申请数",
            "发放笔数",
            "发放人数",
            "补贴发放金额"
        )

    private val mTitleData3 =
        arrayOf(
            "水工总数",
            "已合作数",
            "未合作数",
            "新增核心水工数",
            "累计核心水工数"
        )

    /**
     * Each column set must match the row arrays in onStatisticsSubData in count and order; type 1
     * has 6 columns, plus the name column makes 7 entries.
     */
    private val mTitleData =
        arrayOf(
            mTitleData1,
            mTitleData2,
            mTitleData3
        )

    override fun getPresenter(): StatisticsPresenter =
        StatisticsPresenter().attachView(this)

    override fun getLayoutId(): Int =
        R.layout.activity_statistics_sub

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle(mTitle[mType - 1])

        vDateStart.setOnClickListener(this)
        vDateEnd.setOnClickListener(this)

        request()
    }

    override fun request() {
        // Today's date is sent as year-month-day; onStatisticsDateData receives the reply and then
        // requests the details.
        show()
        mPresenter.getStatisticsDateData(
            "${DateUtils.getCurYear()}-${DateUtils.getCurMonth()}-${DateUtils.getCurDay()}"
        )
    }

    override fun onClick(v: View?) {
        when (v) {
            // Picking a start date writes it straight into the view and goes on to end selection,
            // so the range is always completed as a pair.
            vDateStart -> {
                mDialogDate.setTitle("请选择开始时间")
                mDialogDate.setSelectedDate(vDateStart.text.toString())
                mDialogDate.setOnDate { year, month, day ->

                    vDateStart.text = "$year-$month-$day"
                    showDateSelectDialog()
                }
                mDialogDate.show()
            }

            vDateEnd -> {
                // Tapping the end field alone opens only the end step, which checks it against the
                // current start text.
                showDateSelectDialog()
            }
        }
    }

    private fun showDateSelectDialog() {
        mDialogDate.setTitle("请选择结束时间")
        mDialogDate.setSelectedDate(vDateEnd.text.toString())
        // Cancel puts back both fields, because the start view may already hold a new, unconfirmed
        // value from the first step.
        mDialogDate.setLeft("取消") {
            vDateStart.text = mCurrStartDate
            vDateEnd.text = mCurrEndDate
        }
        mDialogDate.setOnDate { year, month, day ->

            vDateEnd.text = "$year-$month-$day"
            // Compares the two view texts; if the end comes before the start, both views go back
            // to the last accepted range and no request is made.
            if (StringUtils.isStartLargerEnd(vDateStart.text.toString(), vDateEnd.text.toString())) {
                ToastUtils.showToast("结束时间不能小于开始时间！")
                vDateStart.text = mCurrStartDate
                vDateEnd.text = mCurrEndDate
            } else {
                // Commits only after the check, so mCurrStartDate and mCurrEndDate always hold a
                // range that passed it.
                mCurrStartDate = vDateStart.text.toString()
                mCurrEndDate = vDateEnd.text.toString()
                requestStatisticsData()
            }
        }
        mDialogDate.show()
    }

    private fun requestStatisticsData() {
        // Reads the range from the view texts, not from the stored fields; the reply arrives in
        // onStatisticsSubData.
        show()
        mPresenter.getStatisticsSupData(
            mType,
            vDateStart.text.toString(),
            vDateEnd.text.toString(),
            orderType
        )
    }

    override fun onStatisticsDateData(result: StatisticsDateEntity?) {
        // A null reply leaves the date views untouched and sends no detail request.
        if (result != null) {
            mCurrStartDate = result.startTime
            mCurrEndDate = result.endTime
            vDateStart.text = result.startTime
            vDateEnd.text = result.endTime
            requestStatisticsData()
        }
    }

    override fun onStatisticsSubData(result: StatisticsSupEntity?) {
        // The head-office table is shown only when headDetail has entries; otherwise it is hidden.
        if (!CommonUtils.isEmpty(result?.headDetail)) {
            val title = mutableListOf<String>().apply {
                add("总部名称")
                addAll(mTitleData[mType - 1])
            }

            // Each row puts the name first and then the values for mType in column order; any
            // other type gives an empty row.
            val content = arrayListOf<Array<String?>>().apply {
                result?.headDetail?.forEach {
                    add(
                        when (mType) {
                            1 ->
                                arrayOf(
                                    it.headName,
                                    it.appointNum,
                                    it.serviceNum,
                                    it.finishNum,
                                    it.abnormalNum,
                                    it.terminationNum,
                                    it.serviceRate
                                )
                            2 ->
                                arrayOf(
                                    it.headName,
                                    it.finishNum,
                                    it.applyNum,
                                    it.grantNum,
                                    it.grantPerson,
                                    it.money
                                )
                            3 ->
                                arrayOf(
                                    it.headName,
                                    it.plumberTotalNum,
                                    it.plumberDoneNum,
                                    it.plumberNotDoneNum,
                                    it.plumberCoreAddNum,
                                    it.plumberCoreTotalNum
                                )
                            else -> arrayOf()
                        }
                    )
                }
            }

            vDataStatic.visibility = View.VISIBLE
            // The item count is the header length, for example 1 + 5 = 6 for type 3. A row click
            // uses index i to look up headDetail and opens the sub-screen with that row's id and
            // name plus the current type and orderType.
            vDataStatic.setItemNumber(title.size)
                .setShowMode(TabMode.MODE_ONE)
                .setTitle("总部数据总览")
                .addTabTitle(title.toTypedArray())
                .addTabContent(content)
                .setOnItemClickListener { _, i ->
                    startActivity<StatisticsActivity>(
                        "id" to "${result?.headDetail?.get(i)?.headOrgId}",
                        "name" to "${result?.headDetail?.get(i)?.headName}",
                        "type" to mType,
                        "orderType" to orderType
                    )
                }
        } else {
            vDataStatic.visibility = View.GONE
        }

        // Built the same way as the head-office table, but with MODE_TWO and no click handler.
        if (!CommonUtils.isEmpty(result?.orgDetail)) {
            val title = mutableListOf<String>().apply {
                add("配送中心名称")
                addAll(mTitleData[mType - 1])
            }

            val content = arrayListOf<Array<String?>>().apply {
                result?.orgDetail?.forEach {
                    add(
                        when (mType) {
                            1 ->
                                arrayOf(
                                    it.orgName,
                                    it.appointNum,
                                    it.serviceNum,
                                    it.finishNum,
                                    it.abnormalNum,
                                    it.terminationNum,
                                    it.serviceRate
                                )
                            2 ->
                                arrayOf(
                                    it.orgName,
                                    it.finishNum,
                                    it.applyNum,
                                    it.grantNum,
                                    it.grantPerson,
                                    it.money
                                )
                            3 ->
                                arrayOf(
                                    it.orgName,
                                    it.plumberTotalNum,
                                    it.plumberDoneNum,
                                    it.plumberNotDoneNum,
                                    it.plumberCoreAddNum,
                                    it.plumberCoreTotalNum
                                )
                            else -> arrayOf()
                        }
                    )
                }
            }

            // The title depends on the first table: without head-office rows this table is the
            // detail view, and with them it lists the other centres.
            val name =
                if (CommonUtils.isEmpty(result?.headDetail)) "配送中心数据详情" else "其他配送中心"

            vDataStaticOther.visibility = View.VISIBLE
            vDataStaticOther.setItemNumber(title.size)
                .setShowMode(TabMode.MODE_TWO)
                .setTitle(name)
                .addTabTitle(title.toTypedArray())
                .addTabContent(content)
        } else {
            vDataStaticOther.visibility = View.GONE
        }
    }

    /**
     * Required by IStatisticsView; this screen takes no action on this callback.
     */
    override fun onStatisticsData(result: StatisticsInfoEntity?) {

    }

}
