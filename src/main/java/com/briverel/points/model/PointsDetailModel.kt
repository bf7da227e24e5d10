/*
 * Immutable data class whose fields are all nullable and default to null, so any subset can be
 * passed by name; operateType is the only numeric field.
 */
package com.briverel.points.model

data class PointsDetailModel(
    val exchangeTime: String? = null,
    val mobile: String? = null,
    val name: String? = null,
    val orgName: String? = null,
    val payerName: String? = null,
    val remark: String? = null,
    val scoreNumber: String? = null,
    val serviceAddr: String? = null,
    val operateType: Int? = null,
    val operateTypeName: String? = null
)
