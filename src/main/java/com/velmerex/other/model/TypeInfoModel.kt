/*
 * Holds a type's id, name and icon; as a plain class it compares by reference.
 */
package com.velmerex.other.model

class TypeInfoModel(
    var typeId: String? = null,
    var typeName: String? = null,
    var typeIcon: String? = null
)
