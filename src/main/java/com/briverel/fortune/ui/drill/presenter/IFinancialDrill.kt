/*
 * Declares the results FinancialDrillPresenter pushes to its view; the onError and onCompleted it
 * also calls come from ICommon.
 */
package com.briverel.fortune.ui.drill.presenter

import com.briverel.fortune.model.DrillModel
import com.briverel.fortune.model.GameModel
import com.briverel.fortune.model.WealthInfoModel

import briverel.common.ui.view.ICommon

interface IFinancialDrill : ICommon {
    fun getDrilllist(list: List<DrillModel>?)
    fun getWealthInfo(model: WealthInfoModel)
    fun getGames(list: List<GameModel>?)
}
