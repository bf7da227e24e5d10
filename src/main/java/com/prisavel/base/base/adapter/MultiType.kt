/*
 * Lets a model report a type name and view type, by default null and -1.
 */
package com.prisavel.base.base.adapter

/**
 * @details: MultiType
 */
interface MultiType {

    /**
     * 类型名
     */
    fun getTypeName(): String? {
        return null
    }

    /**
     * 取相应View类型
     */
    fun getViewType(): Int {
        return -1
    }
}
