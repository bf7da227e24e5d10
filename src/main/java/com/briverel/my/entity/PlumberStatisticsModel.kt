/*
 * Per-day work order total and score, held as nullable strings like the day itself.
 */
package com.briverel.my.entity

class PlumberStatisticsModel(
        val day:String?=null,
        val plumberDoneNum:String?=null,//  工单总数
        val plumberCoreNum:String?=null//  评分
)
