/*
 * Holds the openid, mobile and transfer code; all are nullable and default to null.
 */
package com.briverel.waterplus.model

data class BindParamModel(
    var openid: String? = null,
    var mobile: String? = null,
    var transferCode: String? = null
)
