/*
 * Holds the materials section of an order: project manager contact, total consumption, manifold
 * product, outlet count, and lists of product categories, pipe consumption, material bills and
 * special products. Totals and counts are kept as strings, and all fields default to null.
 */
package com.briverel.orderform.model

import briverel.common.model.AttachModel
import briverel.common.model.PipConsumptionModel

class MaterialsUsedModel(

    // 项目负责人
    var projectManager: String? = null,

    // 总用量
    var consumption: String? = null,

    // 项目负责人电话
    var projectManagerPhone: String? = null,

    // 使用的产品类别
    var productCategory: MutableList<PipModel>? = null,
    // 水管消耗量
    var pipingConsumption: MutableList<PipConsumptionModel>? = null,

    // 集水器
    var manifoldProductId: String? = null,
    var manifoldProductName: String? = null,
    var manifoldSpecification: String? = null,

    // 物料单
    var materialBills: List<AttachModel>? = null,
    // 出水口数量
    var waterOutletNum: String? = null,
    // 特殊产品
    var productSpecial: List<SpecialPrdModel>? = null
)
