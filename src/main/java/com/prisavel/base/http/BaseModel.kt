/*
 * Response envelope with a code, a DataModel payload and a message, all nullable.
 */
package com.prisavel.base.http

data class BaseModel(
    val code:Int? = null,
    val data :DataModel? = null,
    val msg:String? = null
)
