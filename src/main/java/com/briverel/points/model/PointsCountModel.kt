/*
 * Holds current, monthly, historical and limit point figures as nullable strings that default to
 * null.
 */
package com.briverel.points.model

data class PointsCountModel(
    val historyExchange: String? = null,
    val historyIssued: String? = null,
    val monthExchange: String? = null,
    val monthIssued: String? = null,
    val nowScore: String? = null,
    val scoreLimit: String? = null
)
