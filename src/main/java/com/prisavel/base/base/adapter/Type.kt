package com.prisavel.base.base.adapter

/**
 * 类型
 */
data class Type<T>(
    val delegate: ItemViewDelegate<T,*>,
    val typeStr: String? = null,
    var type: Int? = 0,
    var clazz: Class<out T>? = null
)
