/*
 * Adapts an id and name pair to BottomModel, exposing name as its value.
 */
package com.briverel.my.entity

import briverel.common.widget.dialog.BottomModel

class NeedOrgsModel(val id: String? = null, val name: String? = null) : BottomModel() {
    override fun getValue(): String? {
        return name
    }
}
