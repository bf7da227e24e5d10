/*
 * Bottom-dialog item carrying an id and name, showing the name as its value.
 */
package com.briverel.order.model

import briverel.common.widget.dialog.BottomModel

class NeedOrgsModel(val id: String? = null, val name: String? = null) : BottomModel() {
    override fun getValue(): String? = name
}
