/*
 * Pairs a day string with a subsidy money total string, both nullable and unparsed.
 */
package com.briverel.my.entity

class SubsidyGrantStatisticsModel (
    val day: String? = null,
    val subsidyMoneyTotal: String? = null
)
