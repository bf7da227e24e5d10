/*
 * Null-defaulted fields; expiredScoreYear is a Double, while nowScore is a String.
 */
package com.briverel.points.model

data class WaterPointsPayerModel(
    val expiredScoreYear: Double? = null,
    val nowScore: String? = null,
    val payerName: String? = null
)
