package com.briverel.orderform.model

import briverel.common.widget.dialog.BottomModel

/**
 * Pairs an id with a name as a BottomModel, and its getValue override returns the name, which may
 * be null.
 */
class NeedOrgsModel(
        val id: String? = null,
        val name: String? = null,
) : BottomModel() {

    override fun getValue(): String? {
        return name
    }


}
