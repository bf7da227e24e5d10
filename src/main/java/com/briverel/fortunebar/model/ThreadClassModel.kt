/*
 * Represents a selectable thread class that can be used as a BottomModel entry.
 */
package com.briverel.fortunebar.model

import briverel.common.widget.dialog.BottomModel

class ThreadClassModel (
    val id:String?=null,
    val name:String?=null,
    var isSelect:Boolean=false)
    :BottomModel(){
    /**
     * Returns the name, or "" when it is null.
     */
    override fun getValue(): String {
        return name?:""
    }
    }
