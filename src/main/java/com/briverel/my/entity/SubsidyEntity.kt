/*
 * Holds one subsidy application record as plain data: order, customer, plumber, service person and
 * organization details, review status and times, the subsidy amount, and attached pressure-test
 * images, videos, product categories, pipe consumption and product usage lists. Only id is
 * required; every other property is nullable and defaults to null, so callers set just the fields
 * they have.
 */
package com.briverel.my.entity

import briverel.common.model.AttachModel
import briverel.common.model.PipConsumptionModel

/**
 * As a data class, equality, hashCode, toString and copy cover every constructor property; var
 * properties can be reassigned in place, while val properties such as orderId or reviewStatusInfo
 * change only through copy.
 */
data class SubsidyEntity(
    val id: String,
    val orderId: String? = null,
    var customerName: String? = null,
    var customerPhone: String? = null,
    var plumberName: String? = null,
    var plumberPhone: String? = null,
    var examineTime: String? = null,
    val customerAddr: String? = null,
    val applyTime: String? = null,
    val reviewStatusInfo: String? = null,
    val canCancelApply: String? = null,
    val reviewTime: String? = null,
    var subsidyMoney: String? = null,
    val pressureAttachImgs: List<AttachModel>? = null,
    var servicePerson: String? = null,
    var productStr: String? = null,
    val pressureAttachs: List<AttachModel>? = null,
    var orgName: String? = null,
    val orgId: String? = null,
    val orgHeadName: String? = null,
    var pressureAttachIds: String? = null,
    var cbaName: String? = null,
    var distributorName: String? = null,
    var serviceCard: String? = null,
    var serviceAddr: String? = null,
    var servicePersonName: String? = null,
    var servicePersonPhone: String? = null,
    var orderFinishInfo: String? = null,
    val serviceType: String? = null,
    var serviceTypeName: String? = null,
    var productCategory: List<ProductCategoryEntity>? = null,
    var consumption: String? = null,
    var note: String? = null,
    val reviewInfo: String? = null,
    val reviewDepartment: String? = null,
    val orderPersonName: String? = null,
    val orderPersonPhone: String? = null,
    val visitServiceTime: String? = null, // 上门服务时间
    var subsidyName: String? = null,
    var subsidyPhone: String? = null,
    var video: List<AttachModel>? = null,
    var videoAttachId: String? = null,
    var pipingConsumption: List<PipConsumptionModel>? = null, // 管路消耗
    var productsUse: List<ProductsUseModel>? = null,
)
