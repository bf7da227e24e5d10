package com.briverel.order.ui.service

import com.briverel.order.R

import briverel.common.widget.common.ItemSelectLayout

class WaterproofAreaSelectedCallback(private val act: AddServiceAct) : (Int, Int, Int, String) -> Unit {
    override fun invoke(p1: Int, p2: Int, p3: Int, content: String) {
        // Order matters: p1, p2 and p3 map to balcony, kitchen and washingroom.
        act.model.apply {
            balconyType1 = p1
            kitchenType1 = p2
            washingroomType1 = p3
            sgAreaName = content
        }
        act.findViewById<ItemSelectLayout>(R.id.sgArea).setContent(content)
    }
}
