/*
 * Holds one order's fields as a plain mutable record. Every property is a var, so any code holding
 * an instance can change it after construction, and every property except flag starts as null when
 * not passed.
 */
package com.briverel.orderform.model

/**
 * As a plain class rather than a data class like OrderOverviewModel, two orders with identical
 * values are not equal under ==, and toString prints no field values.
 */
class OrderModel(
    var id: String? = null,
    var orderNum: String? = null,
    var orderStatus: String? = null,
    var orderServiceTime: String? = null,
    var visitServiceTime: String? = null,
    var submitExamineTime: String? = null,
    var finishTime: String? = null,
    var examineTime: String? = null,
    var customerName: String? = null,
    var customerPhone: String? = null,
    var orderPerson: String? = null,
    var orderPersonPhone: String? = null,
    var orderServiceTypeName: String? = null,
    var pid: Int? = null,
    var orderServiceType: Int? = null,
    var customerAddr: String? = null,
    var serviceAddr: String? = null,
    var isLeak: Int? = null,//是否有燃气泄露订单 1, 是，0 否
    var servicePerson: Int? = null,
    var servicePersonName: String? = null, //	服务人员名称
    var createTime: String? = null,
    var listTime: String? = null,
    var updateTime: String? = null,
    var statusIcon: Int? = null,
    var addrStatus: Int? = null,//0无位置信息1，有位置信息
    var offlineFlag: Int? = null,//0线上订单，1线下订单
    var isRepeat: Int? = null,//是否是重复的订单 1, 是，0 否
    var flag: Int = -1 //0有效，-1无效
)
