package com.briverel.orderform.model

/**
 * Every property is nullable and defaults to null, so an instance can be built from any subset of
 * fields, and a missing flag such as isRepeat or isLeak reads as null rather than 0. Fields
 * declared with val (isChange onward, except listTime, finishTime and later vars) can only be set
 * through the constructor. This is a plain class, not a data class, so two instances with equal
 * fields are not equal, and there is no copy().
 */
class OrderInfoModel(
    var id: String? = null,//	string
    var pid: Int? = null,//	int
    var orgId: String? = null,//	string
    var orderStatus: String? = null,//	string
    var isRepeat: Int? = null,//	int	0-正常单；1-重复单；默认0
    var orderNum: String? = null,//	string	订单编号
    var serviceCardNo: String? = null,//	string
    var orderType: String? = null,//	string	读字典：order_type
    var orderServiceType: Int? = null,//	int	读字典：service_type
    var orderServiceCode: String? = null,//	string
    var orderServiceTime: String? = null,//	string
    var orderPerson: String? = null,//	string	渠道人
    var orderPerson1: String? = null,//	string	渠道人
    var orderPersonPhone: String? = null,//	string	渠道人电话
    var orderPersonPhone1: String? = null,//	string	渠道人电话
    var orderPersonType: Int? = null,//	int	读字典：order_person_type
    var orderPersonType1Name: String? = null,//	string	读字典：order_person_type_name
    var customerAddr: String? = null,//	string
    var customerName: String? = null,//	string
    var customerPhone: String? = null,//	string
    var servicePerson: String? = null,//	string
    var servicePersonName: String? = null,//	string
    var servicePersonPhone: String? = null,//	string
    var visitServiceTime: String? = null,//	string	要求上门时间
    var assignTime: String? = null,//	string	分配服务人员时间
    var remark: String? = null,//	string	备注
    var orderFinishStatus: Int? = null,//	int
    var orderFinishRemark: String? = null,//	string
    val isChange: Int? = null,//	int	是否改单 0未改单1已改单
    val statusIcon: Int? = null,//	int
    val statusIconName: String? = null,//	string
    val isLeak: Int? = null,//	int	0 不是漏单，1是漏单 变更横排信息
    val customerProvince: String? = null,//	string
    val customerCity: String? = null,//	string
    val customerArea: String? = null,//	string
    val customerProvinceText: String? = null,//	string	省
    val customerCityText: String? = null,//	string	市
    var listTime: String? = null,//	string	预约时间
    val customerAreaText: String? = null,//	string	区
    val serviceArea: String? = null,//	string	服务区域 多个是逗号分割
    val statusDetail: Int? = null,//	int	订单状态：1未分配，2已分配，3上门中，4已完工，6超期,8:撤单
    val isComment: String? = null,//	string
    var finishTime: String? = null,//		已完工
    val finishSituation: String? = null,//	string		完成情况
    val finishRemark: String? = null,//	string	完工描述
    val isBackFill: String? = null,//	string
    var cooperateType: Int? = null,//	int	0-没有，1-户积分(回访)，2-售后保修，3-转发服务，4-转卖
    var cooperateTypeName: String? = null,//	string	户积分(回访)、售后保修、转发服务、转卖
    var buyStore: String? = null,//	string	购买门店
    var cbaName: String? = null,//	string	cba
    var distributorName: String? = null,//	string	渠道人

    var decorateCompany: String? = null,//	string	装修公司

    var customerInfo: OwnerInfoModel? = null,//用户信息
    var addrStatus: Int? = null,
    var serviceAddr: String? = null,
    var scoreSubsidyId: String? = null //积分补贴的id
)
