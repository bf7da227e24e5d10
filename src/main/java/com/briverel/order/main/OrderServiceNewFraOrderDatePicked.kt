/*
 * Writes a picked date into the service-time row by joining the three strings with dashes. No
 * padding is added, so any leading zeros must already be in the inputs.
 */
package com.briverel.order.main

import com.briverel.order.R
import briverel.common.widget.common.ItemSelectSecLayout

class OrderServiceNewFraOrderDatePicked(private val fragment: OrderServiceNewFra) : (String, String, String) -> Unit {
    override fun invoke(year: String, month: String, day: String) {
        fragment.view!!.findViewById<ItemSelectSecLayout>(R.id.mOrderServiceTime).setContent("$year-$month-$day")
    }
}
