/*
 * Immutable score summary: money plus history and monthly exchange and verification figures, all
 * kept as strings.
 */
package com.velmerex.other.model

data class ScoreModel(
    val historyExchange: String? = null,
    val historyVerification: String? = null,
    val money: String? = null,
    val monthExchange: String? = null,
    val monthVerification: String? = null,
)
