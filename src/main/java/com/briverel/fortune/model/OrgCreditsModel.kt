/*
 * Bottom-sheet option for one organisation: the label shows orgName followed by the orgCreditLast
 * score.
 */
package com.briverel.fortune.model

import briverel.common.widget.dialog.BottomModel

class OrgCreditsModel (
    var orgId:String? = null,
    var orgName:String? = null,
    var orgCreditLast:Int? = null
): BottomModel() {
    override fun getValue(): String {
        return orgName+ "机构"+"(" + orgCreditLast + "推荐分)"
    }
}
