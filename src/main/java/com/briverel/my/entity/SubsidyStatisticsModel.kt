/*
 * Groups four order and subsidy counters as nullable strings, kept unparsed.
 */
package com.briverel.my.entity

class SubsidyStatisticsModel (
        val orderFinishNum: String? = null,
        val subsidyApplyNum: String? = null,
        val subsidyGrantNum: String? = null,
        val subsidyMoneyTotal: String? = null
)
