/*
 * Plain data holder for one order, with every field nullable and defaulting to null so any of them
 * can be left out when building it.
 */
package com.briverel.my.entity

data class OrderSgModel(
        val customerAddr:String?=null,//客户地址
        val finishTime:String?=null,
        val id:String?=null,
        val orderPersonName:String?=null,
        val orderPersonPhone:String?=null,
        val orderServiceTime:String?=null,
        val orderServiceType:Int?=null,
        val orderServiceTypeName:String?=null,//订单类型
        val orderStatus:Int?=null,
        val orderStatusName:String?=null,
        val status:Int?=null
)
