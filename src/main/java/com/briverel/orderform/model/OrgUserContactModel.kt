/*
 * Name-and-mobile contact as a BottomModel; getValue returns the name, or empty if null.
 */
package com.briverel.orderform.model

import briverel.common.widget.dialog.BottomModel

data class OrgUserContactModel(
    val name: String? = null,//姓名
    val mobile: String? = null,//手机号
) :BottomModel(){
    override fun getValue(): String {
        return name?:""
    }
}
