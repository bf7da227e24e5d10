/*
 * Three statistics callbacks, each given its own nullable type: StatisticsInfoEntity,
 * StatisticsDateEntity and StatisticsSupEntity.
 */
package com.briverel.my.view

import com.briverel.base.base.view.IBaseView
import com.briverel.my.entity.StatisticsDateEntity
import com.briverel.my.entity.StatisticsInfoEntity
import com.briverel.my.entity.StatisticsSupEntity

interface IStatisticsView : IBaseView {
    fun onStatisticsData(result: StatisticsInfoEntity?)//年度订单信息等统计返回结果

    fun onStatisticsDateData(result: StatisticsDateEntity?)//订单信息等统计数据结果

    fun onStatisticsSubData(result: StatisticsSupEntity?)//订单等州外总量统计数据返回结果
}
