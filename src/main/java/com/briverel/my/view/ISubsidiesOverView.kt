/*
 * Two callbacks: one delivers a nullable subsidy statistics model, the other a nullable list of
 * grant statistics models.
 */
package com.briverel.my.view

import com.briverel.my.entity.SubsidyGrantStatisticsModel
import com.briverel.my.entity.SubsidyStatisticsModel
import briverel.common.ui.view.ICommon

interface ISubsidiesOverView : ICommon {
    fun getSubsidyStatistics(model : SubsidyStatisticsModel?)

    fun getSubsidyGrantStatistics(list: List<SubsidyGrantStatisticsModel>?)


}
