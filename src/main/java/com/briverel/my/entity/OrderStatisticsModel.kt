/*
 * Per-day order counts and a rate, all kept as nullable strings.
 */
package com.briverel.my.entity

class OrderStatisticsModel(
        val day:String?=null,
        val orderReserveNum:String?=null,//预约单
        val orderFinishNum:String?=null,//完成单总数
        val serviceRate:String?=null//预约单转化率
)
