/*
 * Immutable detail row; money stays a string, while status and type are integer codes.
 */
package com.velmerex.other.model

data class JfDetailModel(
    val createTime: String? = null,
    val id: Int? = null,
    val mobile: String? = null,
    val money: String? = null,
    val realname: String? = null,
    val status: Int? = null,
    val type: Int? = null,
)
