/*
 * Repeats WaterPointsPayerModel's two score fields and nests a nullable list of those models.
 */
package com.briverel.points.model

data class WaterPointsPayerXModel(
    val expiredScoreYear: Double? = null,
    val nowScore: String? = null,
    val scoreInfo: List<WaterPointsPayerModel>? = null
)
