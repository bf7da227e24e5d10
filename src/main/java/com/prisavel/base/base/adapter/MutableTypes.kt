/*
 * Holds the registered Type entries in a list and finds them by index, by view type number or type
 * string, or by class.
 */
package com.prisavel.base.base.adapter

/**
 * Types
 * 类型集合
 */
class MutableTypes(val types: MutableList<Type<*>> = mutableListOf()) {

    val size: Int
        get() = types.size

    fun <T> register(type: Type<T>) {
        types.add(type)
    }

    fun unRegisterAll(){
        types.clear()
    }


    fun <T> getType(index: Int): Type<T> {
        return types[index] as Type<T>
    }

    fun <T> getTypeByViewType(index: Int, typeName: String? = null): Type<T>? {
        val typeByType = types.firstOrNull {
            // Entries with a null or empty typeStr match only by number, and a null typeName never
            // matches by string.
            it.type == index || (!it.typeStr.isNullOrEmpty() && it.typeStr == typeName)
        }
        return typeByType as Type<T>?
    }

    fun <T> findTypesByClazz(clazz: Class<T>): Type<T>? {
        val firstOrNull = types.firstOrNull { it.clazz == clazz }
        return firstOrNull as Type<T>?
    }
}
