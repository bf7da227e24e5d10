package com.briverel.order.main

import com.briverel.order.R
import briverel.common.widget.common.ItemSelectSecLayout

class OrderServiceNewFraWaterproofAreaSelected(private val fragment: OrderServiceNewFra) : (Int, Int, Int, String) -> Unit {
    /**
     * The first, second and third values map to balcony, kitchen and washroom types. The fourth is
     * the display name.
     */
    override fun invoke(p1: Int, p2: Int, p3: Int, p4: String) {
        fragment.model.balconyType1 = p1
        fragment.model.kitchenType1 = p2
        fragment.model.washingroomType1 = p3
        fragment.model.sgAreaName = p4
        fragment.view!!.findViewById<ItemSelectSecLayout>(R.id.sgArea).setContent(p4)
    }
}
