package com.briverel.fortunebar.main.presenter

import com.briverel.fortunebar.model.FortuneBarModel
import com.briverel.fortunebar.model.IndexModel

import briverel.common.ui.view.ICommon

/**
 * View callbacks for the post list and banner data; either argument may be null.
 */
interface IFortuneBar: ICommon {
    fun getNews(mList: List<FortuneBarModel>?)
    fun getIndex(model: IndexModel?)
}
