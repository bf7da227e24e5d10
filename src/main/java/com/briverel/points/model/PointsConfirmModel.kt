/*
 * Holds one service order's confirmation details. Every field is nullable and defaults to null, so
 * any subset can be supplied.
 */
package com.briverel.points.model

data class PointsConfirmModel(
    val id: String? = null,
    val orderId: String? = null,
    val plumberName: String? = null,
    val plumberPhone: String? = null,
    val serviceAddr: String? = null,
    val visitServiceTime: String? = null,
    val orderServiceType: Int? = null,
    val orderServiceTypeName: String? = null
)
