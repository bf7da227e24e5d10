/*
 * Holds one recorded material usage entry for an order, with every field nullable and defaulting
 * to null.
 */
package briverel.common.model

/**
 * As a data class, equals, hashCode and copy cover all twelve properties.
 */
data class RecordActualUsageModel(
    var createDate: String? = null,
    var servicingTypeName: String? = null,
    var id: String? = null,
    var materialId: Int? = null,
    var materialName: String? = null,
    var num: Int? = null,
    var numAndUnit: String? = null,
    var orderId: Int? = null,
    var servicingType: String? = null,
    var sid: Int? = null,
    var unit: String? = null,
    var deleteFlag: Int? = null,

    )
