/*
 * Carries one work order's service record: the reporter's contact details and address, start and
 * finish times, the review submission time, status codes, and attached leak-test, VR and piping
 * pictures.
 */
package com.briverel.orderform.model

import briverel.common.model.AttachModel
import briverel.common.model.PipingPicModel

/**
 * Mixes val and var properties, so the finish details, status codes and leak attachments are fixed
 * at construction while the rest can be reassigned later; every property is nullable and defaults
 * to null.
 */
class TestSituationModel(
        val isAttachs: Int? = null,
        var orderNum: String? = null,//工单编号
        var servicePersonName: String? = null,//报修人姓名
        var serviceAddr: String? = null,//报修地址
        var servicePersonPhone: String? = null,//报修人电话
        var visitServiceTime: String? = null,
        var orderServiceTime: String? = null,//工单开始时间
        var finishTime: String? = null,//工单结束时间
        val finishSituation: String? = null,
        val finishRemark: String? = null,//备注
        var submitExamineTime: String? = null,//提交核审时间
        var attachs: AttachIdsModel? = null,
        val statusIcon: Int? = null,//状态会标    1：全部   2：差   3：一般     4：很好
        val statusDetail: Int? = null,//水质详情状态  1：通过   2：不通过
        val leakAttach: List<AttachModel>? = null,//地面防漏水测试
        var orderServiceType: Int? = null,//工单类型（0暖气、1净水、2暖风、3漏水、4修改、5维修）
        val orderFinishStatusName: String? = null,
        val orderFinishStatus: Int? = null,
        var vrUrl: String? = null,
        var vrAttachs: List<AttachModel>? = null,
        var pipingPics: List<PipingPicModel>? = null
)
