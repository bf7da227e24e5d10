/*
 * Nested payload of BaseModel: a result string plus a sub-code and a sub-message.
 */
package com.prisavel.base.http

data class DataModel(
    val result :String? = null,
    val subCode:Int? = null,
    val subMsg:String? = null
)
