/*
 * Order statistics as string lists: dates, totals and four category series, each list nullable.
 */
package com.velmerex.other.model

class OrderStatisticModel(
    val dateList: List<String>? = null,
    val totalList: List<String>? = null,
    val waterPipeList: List<String>? = null,
    val floorHeatList: List<String>? = null,
    val waterproofList: List<String>? = null,
    val installList: List<String>? = null,
)
