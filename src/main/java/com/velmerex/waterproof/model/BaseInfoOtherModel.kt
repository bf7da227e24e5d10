package com.velmerex.waterproof.model

import briverel.common.model.FileModel

/**
 * 其他信息
 */
class BaseInfoOtherModel(
    var id: String?=null,
    var orderServiceType: Int?=null,//服务类型：1-上门维修；2-居家维护
    var visitServiceTime: String?=null,//上门服务时间
    var orderPerson: String?=null,//下单人
    var orderPersonPhone: String?=null,//下单人电话
    var orderPersonType: Int?=null,//下单人类型：1-甲方代表；2-监理；3-水电管家；4-家装公司
    var orderPersonTypeName: String?=null,//下单人类型名称
    var otherNotes: String?=null,//备注
    /**
     * 1、新增的工单信息
     * */
    var isInput:Int?=null,
    var customerInfo: OwnerInfoModel? = null,
    var plumberInfo: ProjectUserInfoModel? = null,
    var productInfo: PrdBuyInfoModel? = null,
    var qualityInfo: MaterialsUsedModel? = null,
    var houseInfo: HouseInfoModel? = null,
    var statusIcon: Int?=null,//工单状态 0待接单 ，其他 已接单
    var orgId: String?=null,//组织id
    var serviceAddr: String?=null,//服务地址
    var pressureTests: String?=null,//试压吗
    var pressureTestList: List<FileModel>?=null,
    var principalInfo: PrincipalModel? = null,//负责人信息

)
