/*
 * Exposes sellerName through getValue of BottomModel; code and orgId are required, id optional.
 */
package com.briverel.my.entity

import briverel.common.widget.dialog.BottomModel

class SellerModel(val id: String? = null, val sellerName: String? = null,val code:String,val orgId:String) : BottomModel() {

    override fun getValue(): String? = sellerName
}
