/*
 * Carries order statistics as a totals object and several progress series of chart points, all
 * read-only and nullable.
 */
package com.velmerex.waterproof.model

import briverel.common.model.ChartModel

/**
 * As a data class it compares by value, and any omitted series stays null.
 */
data class OrderStatisticsModel(val floorHeatList: List<ChartModel>? = null, // 铺设进展
                                val installList: List<ChartModel>? = null,// 服务进展
                                val staticTotal: StaticTotalModel? = null,// 订单统计
                                val waterPipeList: List<ChartModel>? = null,// 打压进展
                                val waterProofCheckList: List<ChartModel>? = null, // 防水出图进展
                                val waterProofConList: List<ChartModel>? = null)
