/*
 * Shows a picked date in the service time field as y-m-d, joining the parts as given without
 * padding.
 */
package com.briverel.order.ui.service

import com.briverel.order.R

import briverel.common.widget.common.ItemSelectLayout

class ServiceDateSelectedCallback(private val act: AddServiceAct) : (String, String, String) -> Unit {
    override fun invoke(y: String, m: String, d: String) {
        val content = "$y-$m-$d"
        act.findViewById<ItemSelectLayout>(R.id.mOrderServiceTime).setContent(content)
    }

}
