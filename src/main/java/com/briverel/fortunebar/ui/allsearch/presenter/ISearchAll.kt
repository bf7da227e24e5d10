/*
 * View contract for the combined search screen, which receives one SearchAllModel that may be
 * null.
 */
package com.briverel.fortunebar.ui.allsearch.presenter

import com.briverel.fortunebar.model.SearchAllModel
import briverel.common.ui.view.ICommon

interface ISearchAll : ICommon {

    fun getInfo(model: SearchAllModel?)
}
