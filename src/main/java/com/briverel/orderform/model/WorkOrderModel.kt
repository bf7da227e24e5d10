/*
 * Holds one work order as a flat set of nullable properties and has no behaviour of its own. Every
 * property defaults to null, so an instance can be built with any subset of fields filled. Type,
 * status and flag fields hold the numeric codes listed beside them, stored as Int or String. The
 * fields after the display marker carry values used only for showing the order.
 */
package com.briverel.orderform.model

/**
 * Every constructor parameter is a public property that callers read and change directly.
 * serviceArea alone is val, so it can only be set when the object is constructed.
 */
class WorkOrderModel(
    var id: String? = null,
    var orderType: Int? = null, //订单类型（1客户订单，2测试订单）
    var orderNum: String? = null, //订单编号
    var orderServiceTime: String? = null, //预约服务时间
    var visitServiceTime: String? = null, //来电服务时间
    var pid: Int? = null, //客户id
    var receiptTime: String? = null, //回执时间,时间戳
    var customerName: String? = null,
    var customerPhone: String? = null,
    var customerProvince: String? = null,
    var customerCity: String? = null,
    var customerArea: String? = null,
    var orderPerson: String? = null,
    var orderPersonPhone: String? = null,
    var servicePerson: String? = null,
    var servicePersonName: String? = null,  //服务人员名字
    var servicePersonPhone: String? = null,
    var isLeak: Int? = null, // 订单是否有遗留问题(0无，1有)
    var isChange: Int? = null, // 订单是否有更换品目(0无，1有)
    var orderCancelReson: String? = null, //作废原因
    var orderFinishStatus: String? = null, //订单是否完结(0未完结，1完结)
    var orderStatus: String? = null, //订单状态(0订单未爬2已接单4初检中6待导入8导入待确认10导入延期审核待确认12导入待审核16终检审核18已完成)

    var remark: String? = null,
    var submitExamineTime: String? = null,

    var listTime: String? = null,
    var finishTime: String? = null,

    //      以下字段用来显示---------------------
    var statusIcon: Int? = null,

    val serviceArea: String? = null,

    var customerAddr: String? = null,
    var serviceAddr: String? = null,
    var orderServiceType: Int? = null, //是否预约上门(1：预约2：当前，3，非预约)
    var addrStatus: Int? = null,
    var orderServiceTypeName: String? = null,

    var offlineFlag: Int? = null,
    var isRepeat: Int? = null //是否重新复修
)
