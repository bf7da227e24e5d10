/*
 * MyPostFra implements this contract; the presenter calls these two methods to pass back delete
 * and fetch results.
 */
package com.briverel.fortunebar.ui.mypost.presenter

import com.briverel.fortunebar.model.FortuneBarModel
import briverel.common.ui.view.ICommon

interface IMypost : ICommon {
    fun delSuc(model: FortuneBarModel)

    fun getInfo(list: MutableList<FortuneBarModel>?)
}
