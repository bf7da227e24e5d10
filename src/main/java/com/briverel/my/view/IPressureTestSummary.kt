/*
 * Three callbacks that deliver an InfoTotalModel and lists of order and plumber statistics models,
 * each of which may be null.
 */
package com.briverel.my.view

import com.briverel.my.entity.InfoTotalModel
import com.briverel.my.entity.OrderStatisticsModel
import com.briverel.my.entity.PlumberStatisticsModel
import briverel.common.ui.view.ICommon

interface IPressureTestSummary : ICommon {

    fun getInfoTotal(list : InfoTotalModel?)

    fun getOrderStatistics(list: List<OrderStatisticsModel>?)

    fun getPlumberStatistics(list: List<PlumberStatisticsModel>?)

}
