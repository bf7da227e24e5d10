/*
 * Contract by which the theme presenter delivers fetched theme posts and headline lists to its
 * screen.
 */
package com.briverel.fortunebar.ui.theme.presenter

import com.briverel.fortunebar.model.FortuneBarModel
import com.briverel.fortunebar.model.HeaderlinelistModel
import briverel.common.ui.view.ICommon

interface ITheme : ICommon {
    fun getTheme(mthemeAll: List<FortuneBarModel>)
    fun getHeaderline(list: List<HeaderlinelistModel>)
}
