package com.briverel.order.ui.service

import com.briverel.order.R

import briverel.common.widget.common.ItemSelectLayout

class WaterproofAreaSelectedCallback(private val act: AddServiceAct) : (Int, Int, Int, String) -> Unit {
    override fun invoke(balconyType: Int, kitchenType: Int, washroomType: Int, content: String) {
        // Order matters: the dialog passes the balcony, kitchen and washroom types in that order.
        act.model.apply {
            balconyType1 = balconyType
            kitchenType1 = kitchenType
            washingroomType1 = washroomType
            sgAreaName = content
        }
        act.findViewById<ItemSelectLayout>(R.id.sgArea).setContent(content)
    }
}
