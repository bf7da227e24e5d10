/*
 * Shows a dashboard for one organisation with three sections: service statistics, an
 * order-completion line chart with per-type totals, and an order ranking list. initView wires
 * pull-to-refresh, the period and date-range pickers and the organisation filter, then calls
 * request. request fetches the user's organisation and, from its callback, starts the three
 * view-model loads. The results arrive through the LiveData observers registered in initObserve,
 * which fill the adapters and the chart. The fields userModel, dateType, rankDateType, startDate
 * and endDate are shared state read by every reload, so each picker writes them before calling the
 * matching load.
 */
package com.velmerex.other.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.prisavel.base.base.fragment.BaseFragment
import com.prisavel.base.utils.DateUtils
import com.prisavel.base.widget.recyclerview.decoration.GridSpaceItemDecoration
import com.prisavel.base.widget.textview.TextSpan
import com.velmerex.other.R
import com.velmerex.other.activity.OrderRankingListAct
import com.velmerex.other.adapter.OrderRankingListAdapter
import com.velmerex.other.adapter.ServiceStatisticsAdapter
import com.velmerex.other.databinding.FraNoticeBoardBinding
import com.velmerex.other.viewmodel.NoticeBoardVM
import com.velmerex.other.widget.DepartFilterPopup
import com.briverel.base.utils.BaseUtils
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import briverel.common.kotlin.click
import briverel.common.model.ChartModel
import briverel.common.model.ItemModel
import briverel.common.model.OrgModel
import briverel.common.model.UserModel
import briverel.common.ui.adapter.StaticTotalAdapter
import briverel.common.utils.CommonUtils
import briverel.common.utils.LineChartManager
import briverel.common.widget.swipe.DividerGridItemDecoration

class NoticeBoardFra : BaseFragment<FraNoticeBoardBinding, NoticeBoardVM>() {

    /**
     * Stays null until getOrgInfo returns, so any load started earlier passes a null orgId; the
     * organisation filter later overwrites its orgId and orgName.
     */
    var userModel: UserModel? = null
    private var dateType = 1//1，日，2，月，3，年
    /**
     * Set from the rank indicator as position + 2, so "月" at position 0 gives 2 and "年" at
     * position 1 gives 3.
     */
    private var rankDateType = 2//排行榜 2，月，3，年

    private val mServiceStatisticsAdapter by lazy { ServiceStatisticsAdapter(mContext as Activity) }
    private val mOrderRankingListAdapter by lazy { OrderRankingListAdapter(mContext as Activity) }
    private val mStaticTotalAdapter by lazy { StaticTotalAdapter(mContext as Activity) }

    private var mManagerOrder: LineChartManager? = null
    /**
     * The order-statistic observer indexes this list, chartColorList and its own series list by
     * the same index, so the order of these lists must stay matched.
     */
    private val chartTitleList by lazy {
        mutableListOf(
            "水管试压",
            "地暖试压",
            "包安装",
            "防水直刷"
        )
    }
    /**
     * Only indexes 0 to 3 are read, because the observer loops over the four chart titles.
     */
    private val chartColorList by lazy {
        mutableListOf(
            R.color.cl_FF651F,
            R.color.cl_005B4E,
            R.color.cl_04EA62,
            R.color.cl_CC5BF9,
            R.color.cl_00D6E5,
        )
    }

    /**
     * The default range runs from 30 days before today up to today; it is shown in vWidgetSyqk and
     * sent with every order-statistic load.
     */
    private var startDate = DateUtils.formatDateByPattern(DateUtils.getDateDifToday(-30))
    private var endDate = DateUtils.getCurDate()

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setTitle("看板")

        //头部配置
        binding?.apply {
            vRefresh.setPtrHandler(object : PtrHandler {
                override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                    // A pull only starts a refresh while the scrolling content is at its top;
                    // onRefreshBegin then reruns the full request.
                    return vConsecutive.isScrollTop
                }

                override fun onRefreshBegin(frame: PtrFrameLayout?) {
                    request()
                }
            })
        }

        //信息
        binding?.apply {
            vRvTz.layoutManager = GridLayoutManager(mContext, 2)
            vRvTz.addItemDecoration(DividerGridItemDecoration())
            vRvTz.adapter = mServiceStatisticsAdapter


        }

        //订单完成统计
        binding?.apply {
            vWigetTitleTz.setIndicator(mutableListOf("日", "月", "年")) { t, position ->
                dateType = position + 1
                vWidgetSyqk.setDateType(dateType)
                show()
                getOrderStatistic()
            }
            vWidgetSyqk.setDate(startDate, endDate)
            vWidgetSyqk.setOnChange { s, e ->
                show()
                // The new range is stored before the reload because getOrderStatistic reads these
                // fields.
                startDate = s
                endDate = e
                getOrderStatistic()
            }

            vRvTotalYwc.layoutManager = GridLayoutManager(activity, 3)
            vRvTotalYwc.addItemDecoration(
                GridSpaceItemDecoration(
                    BaseUtils.getDimen(R.dimen.dp_16),
                    0
                )
            )
            vRvTotalYwc.adapter = mStaticTotalAdapter
        }

        //排行榜
        binding?.apply {
            vWidgetRank.setIndicator(mutableListOf("月", "年")) { t, position ->
                rankDateType = position + 2
                show()
                getOrderRankingList()
            }
            vRvRank.adapter = mOrderRankingListAdapter
            vTvScan.click {
                // Opens the full ranking for the user's level and orgId, which are still null if
                // getOrgInfo has not returned yet.
                OrderRankingListAct.start(
                    mContext as Activity,
                    userModel?.level,
                    userModel?.orgId,
                )
            }
            vTvOrg.click {
                show()
                // The popup is built only after the organisation tree arrives; it is given the
                // current organisation, made from userModel, together with the tree data.
                mViewModel?.getOrgTree {
                    val orgModel = OrgModel()
                    orgModel.id = userModel?.orgId
                    orgModel.name = userModel?.orgName
                    DepartFilterPopup
                        .create(mContext as Context, orgModel)
                        .setData(it)
                        .setSelectedClick {
                            // The picked organisation is written into userModel before every
                            // section reloads for it.
                            userModel?.orgId = it?.id
                            userModel?.orgName = it?.name
                            show()
                            vTvOrg.text = userModel?.orgName
                            mViewModel?.getServiceStatistics(userModel?.orgId)
                            getOrderStatistic()
                            getOrderRankingList()
                        }
                        .show()
                    dismissDialog()
                }
            }
        }

        binding?.let {
            // The chart manager is created once and then reused while this fragment instance
            // exists.
            if (mManagerOrder == null) {
                mManagerOrder = LineChartManager(it.vChart)
            }
        }

        setUiLoadLayout()
        request()
    }

    override fun request() {
        // Without a binding nothing can be filled, so no load is started.
        if (binding == null) {
            return
        }
        binding!!.apply {
            // All three loads run inside this callback so that they use the freshly fetched orgId.
            mViewModel?.getOrgInfo {
                userModel = it
                // Levels 4 and 5 get the tester titles; every other level, including a null one,
                // gets the organisation titles.
                if (userModel?.level == 4 || userModel?.level == 5) {
                    vWidgetRank.setTitle("试压员排行榜")
                    vTvTitle1.text = "试压员"
                } else {
                    vWidgetRank.setTitle("机构排行榜")
                    vTvTitle1.text = "配送中心名称"
                }

                vTvOrg.text = userModel?.orgName

                mViewModel?.getServiceStatistics(userModel?.orgId)
                getOrderStatistic()
                getOrderRankingList()
            }
        }
    }

    private fun getOrderStatistic() {
        mViewModel?.getOrderStatistic(dateType, userModel?.orgId, startDate, endDate)
    }

    private fun getOrderRankingList() {
        mViewModel?.getOrderRankingList(rankDateType, userModel?.orgId)
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.orderStatisticLiveData) {
            // Each series gets one point per entry of dateList, with its value taken from the same
            // index of the type's list.
            val waterPipeList = countMap(it?.dateList, it?.waterPipeList)
            val floorHeatList = countMap(it?.dateList, it?.floorHeatList)
            val installList = countMap(it?.dateList, it?.installList)
            val waterproofList = countMap(it?.dateList, it?.waterproofList)

            // The total series has every point raised to at least 4 by countMap.
            val totalList = countMap(it?.dateList, it?.totalList, true)
            val newList = mutableListOf(waterPipeList, floorHeatList, installList, waterproofList)

            // Each total adds up the raw list, and an entry that is not a number counts as 0, so
            // ["3","x","5"] gives 8.
            var pipe = 0
            it?.waterPipeList?.forEach {
                pipe += it.toIntOrNull() ?: 0
            }
            var floor = 0
            it?.floorHeatList?.forEach {
                floor += it.toIntOrNull() ?: 0
            }
            var install = 0
            it?.installList?.forEach {
                install += it.toIntOrNull() ?: 0
            }
            var proof = 0
            it?.waterproofList?.forEach {
                proof += it.toIntOrNull() ?: 0
            }
            val tempList = mutableListOf(pipe, floor, install, proof)

            mStaticTotalAdapter.clear()
            // The total series is drawn first with a transparent colour, and the four coloured
            // type lines are added on top of it.
            mManagerOrder?.showLineChart(totalList, "xx", CommonUtils.getColor(R.color.transparent))
            chartTitleList.forEachIndexed { index, str ->
                mManagerOrder?.addLine(
                    newList[index],
                    str,
                    CommonUtils.getColor(chartColorList[index])
                )

                // Each grid cell shows the type title and its summed total, and it stores the same
                // colour resource as that type's line.
                val model = ItemModel().setItem(str, tempList[index].toString())
                model.resource = chartColorList[index]
                mStaticTotalAdapter.add(model)
            }
            mStaticTotalAdapter.notifyChanged()
        }

        liveDataObserve(mViewModel?.orderRankingListLiveData) {
            // Only the first five entries are kept; a null result stays null.
            val data = it?.filterIndexed { index, _ -> index < 5 }
            mOrderRankingListAdapter.clear()
            mOrderRankingListAdapter.notifyItems(data)
        }

        liveDataObserve(mViewModel?.serviceStatisticsLiveData) {
            if (binding == null) {
                return@liveDataObserve
            }
            binding!!.apply {
                vTvOrg.text = userModel?.orgName

                // The first entry fills the headline and the remaining entries fill the grid; with
                // an empty list the headline keeps its old text.
                val first = it?.firstOrNull()
                first?.let { model ->
                    vTvZfwl.text = model.serviceTypeName
                    // With totalSum 12 and totalRate 30 the text reads "12/30%", where "12" is
                    // bold, coloured and larger; a missing sum or rate is shown as 0.
                    TextSpan(
                        vTvCountTotal, "${model.totalSum ?: 0}/${model.totalRate ?: 0}%"
                    )
                        .setTextSpanBold("${model.totalSum ?: 0}")
                        .setTextSpanColor(
                            "${model.totalSum ?: 0}",
                            R.color.cl_005B4E
                        )
                        .setTextSpanColor("/", R.color.cl_14202D)
                        .setTextSpanSizeDimen("${model.totalSum ?: 0}", R.dimen.sp_24)
                        .text()

                    // With monthSum 5 and monthRate 20 the text reads "月：5/20%", and only "20%"
                    // gets the accent colour.
                    TextSpan(vTvCountMonth, "月：${model.monthSum ?: 0}/${model.monthRate ?: 0}%")
                        .setTextSpanColor("${model.monthRate ?: 0}%", R.color.cl_896B50)
                        .setTextSpanColor("/", R.color.cl_14202D)
                        .text()

                }
                mServiceStatisticsAdapter.clear()
                // For an empty list the adapter receives an empty list; for null data it receives
                // null.
                mServiceStatisticsAdapter.notifyItems(it?.filterIndexed { index, _ -> index > 0 })
            }
        }
    }

    override fun onComplete() {
        super.onComplete()
        // After the base handling, this stops the pull-to-refresh header once a request finishes.
        binding?.vRefresh?.refreshComplete()
    }


    private fun countMap(
        dataList: List<String>?,
        valueList: List<String>?,
        isTotal: Boolean = false
    ): MutableList<ChartModel> {
        // Builds one ChartModel per date, so 3 dates with 2 values leave the third point without a
        // value; a null dateList gives an empty list.
        return dataList?.mapIndexed { index, s ->
            val model = ChartModel()
            if (index < (valueList?.size ?: 0)) {
                model.value = valueList?.get(index)
            }
            // For the total series, a missing value, a value that is not a number, or one below 4
            // becomes "4", so "2" becomes "4" and "7" stays "7".
            if (isTotal && (model.value?.toIntOrNull() ?: 0) < 4) {
                model.value = "4"
            }
            model.date = s
            model
        }.orEmpty().toMutableList()
    }

    override fun isUseStatus(): Boolean {
        return true
    }
}
