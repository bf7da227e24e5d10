/*
 * Holds a service type's monthly and total rate and sum figures as nullable strings.
 */
package com.velmerex.other.model

data class ServiceStatisticsModel(
    val monthRate: String? = null,
    val monthSum: String? = null,
    val serviceType: String? = null,
    val serviceTypeName: String? = null,
    val totalRate: String? = null,
    val totalSum: String? = null
)
