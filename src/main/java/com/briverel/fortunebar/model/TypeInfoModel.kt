/*
 * Holds nullable id, name and icon strings for one type entry.
 */
package com.briverel.fortunebar.model

class TypeInfoModel (var typeId:String?=null,
var typeName:String?=null,
var typeIcon:String?=null
)
