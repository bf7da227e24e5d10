package com.briverel.orderform.model

/**
 * Every field defaults to null, so a missing completion value stays distinct from 0, which means
 * empty. As a data class with val properties, it compares by content and is read-only after
 * construction.
 */
data class OrderOverviewModel(
    val orderInfoCompleted: Int? = null,//	上传信息完成情况	信息录入完成情况  0 空 ，1 半完成，2.完成
    val pipePictureCompleted: Int? = null,//	上传照片完成情况	上传照片完成情况  0 空 ，1 半完成，2.完成
    val pressureInfoCompleted: Int? = null,//	上传压力测试完成情况	上传压力测试完成情况  0 空 ，1 半完成，2.完成
    val vrCompleted: Int? = null,//	上传vr完成情况	上传vr完成情况  0 空 ，1 半完成，2.完成
    val servicePersonName: String? = null,//	服务人员名称
    val servicePersonPhone: String? = null,//	服务人员电话
    val visitServiceTime: String? = null,//	上门服务时间
    val rejectRemark: String? = null,//	驳回原因
    val isReject: Int? = null,//	当前用户是否为提交审核人员 1-审核状态，且是提交人员 ，0不是审核状态或者不是提交人员
    val customerArr: String? = null,//	客户地址
    val offlineFlag: Int? = null,//	线上订单：0，线下订单：1
    val serviceDetailAddr: String? = null,//	服务地址
    val levelStr: String? = null,//	等级说明  提交等级::VIP会籍  (服务状况从高到低:不带燃器具，关阀后的入户软管/连接管,关总阀，关切断阀)
    val level: Int? = null,//	安全等级  c, c:1,5.关阀后的入户软管/连接管,2.不带燃器具，6,7.关总阀，关切断阀
    val preparationCompleted: Int? = null//	是否完成准备工作  0 未完成，1已完成
)
