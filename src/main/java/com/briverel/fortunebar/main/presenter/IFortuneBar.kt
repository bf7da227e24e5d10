package com.briverel.fortunebar.main.presenter

import com.briverel.fortunebar.model.FortuneBarModel
import com.briverel.fortunebar.model.IndexModel

import briverel.common.ui.view.ICommon

/**
 * View callbacks for the post list, which may be null, and the banner data.
 */
interface IFortuneBar: ICommon {
    fun getNews(mList: List<FortuneBarModel>?)
    fun getIndex(model: IndexModel)
}
