/*
 * Declares view callbacks for version, address-database and display results; implementers must
 * handle null in each one, while getIssetMessageNotRead always receives a non-null Int.
 */
package com.briverel.waterplus.view

import briverel.common.model.AddressDBModel
import briverel.common.model.VersionModel
import briverel.common.ui.view.ICommon

interface IMain : ICommon{
    fun onVersionData(result: VersionModel?)

    fun onAddressDBData(result: AddressDBModel?)

    fun getDisplay(result: Int?)

    fun getIssetMessageNotRead(isRead : Int)
}
