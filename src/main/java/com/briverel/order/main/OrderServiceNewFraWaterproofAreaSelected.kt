/*
 * Stores a waterproofing-area choice. The balcony, kitchen and washroom type codes and the area
 * name are written into the fragment's model, and the name is shown in the sgArea row.
 */
package com.briverel.order.main

import com.briverel.order.R
import briverel.common.widget.common.ItemSelectSecLayout

class OrderServiceNewFraWaterproofAreaSelected(private val fragment: OrderServiceNewFra) : (Int, Int, Int, String) -> Unit {
    override fun invoke(balconyType: Int, kitchenType: Int, washroomType: Int, areaName: String) {
        fragment.model.balconyType1 = balconyType
        fragment.model.kitchenType1 = kitchenType
        // The washroomType parameter is stored in the model field washingroomType1.
        fragment.model.washingroomType1 = washroomType
        fragment.model.sgAreaName = areaName
        fragment.view!!.findViewById<ItemSelectSecLayout>(R.id.sgArea).setContent(areaName)
    }
}
