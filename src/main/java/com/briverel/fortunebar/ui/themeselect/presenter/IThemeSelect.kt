/*
 * Callback through which the theme-select presenter delivers the fetched thread-class list.
 */
package com.briverel.fortunebar.ui.themeselect.presenter

import com.briverel.fortunebar.model.ThreadClassModel
import briverel.common.ui.view.ICommon

interface IThemeSelect : ICommon {
    fun getThemeList(list: MutableList<ThreadClassModel>)
}
