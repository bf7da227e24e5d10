/*
 * Groups picture lists and product lists into one read-only holder. Every list is nullable and
 * defaults to null, so a missing group reads as null rather than as an empty list.
 */
package com.briverel.waterplus.model

import com.velmerex.waterproof.model.CategoryModel
import com.velmerex.waterproof.model.ServicePictureAddModel
import com.velmerex.waterproof.model.SpecialPrdModel
import briverel.common.model.PipServicePictureModel

/**
 * The pipe and floor lists hold PipServicePictureModel. The waterproof header, construct and check
 * lists hold ServicePictureAddModel. The manifold and special lists hold SpecialPrdModel, and the
 * other product lists hold CategoryModel.
 */
class TemplateXModel(val pipeList: List<PipServicePictureModel>? = null,
                     val floorList: List<PipServicePictureModel>? = null,
                     val waterproofHeaderList: List<ServicePictureAddModel>? = null,
                     val constructList: List<ServicePictureAddModel>? = null,
                     val checkList: List<ServicePictureAddModel>? = null,
                     val manifoldList: List<SpecialPrdModel>? = null,
                     val pipeProductList: List<CategoryModel>? = null,
                     val floorProductList: List<CategoryModel>? = null,
                     val specialProductList: List<SpecialPrdModel>? = null,
                     val waterproofProductList: List<CategoryModel>? = null
)
