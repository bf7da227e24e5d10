/*
 * Holds the materials recorded for a job in one mutable object, including pipe lists, manifold
 * details, and bill files with their ids.
 */
package com.velmerex.waterproof.model

import briverel.common.model.FileModel
import briverel.common.model.PipConsumptionModel

/**
 * Every property defaults to null, and counts are kept as strings; as a plain class it compares by
 * identity.
 */
class MaterialsUsedModel(var consumption: String? = null,// 分集水器用量
                         var productCategory: MutableList<PipModel>? = null,
                         var pipingConsumption: MutableList<PipConsumptionModel>? = null,
                         var manifoldProductId: String? = null,
                         var manifoldProductName: String? = null,
                         var manifoldSpecification: String? = null,
                         var waterOutletNum: String? = null,
                         var materialBills: List<FileModel>? = null,
                         var materialBillsIds: String? = null,
                         var productSpecial: List<SpecialPrdModel>? = null)
