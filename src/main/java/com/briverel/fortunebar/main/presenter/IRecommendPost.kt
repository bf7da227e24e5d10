/*
 * View contract that receives a page of followed-user posts, which may be null.
 */
package com.briverel.fortunebar.main.presenter

import com.briverel.fortunebar.model.FortuneBarModel

import briverel.common.ui.view.ICommon

interface IRecommendPost:ICommon {

    fun getPostlist(mList: List<FortuneBarModel>?)
}
