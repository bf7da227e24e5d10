/*
 * Callbacks for gift views; the empty defaults let implementers override only what they use.
 */
package com.briverel.fortune.ui.gift.presenter

import com.briverel.fortune.model.WealthInfoModel

import briverel.common.ui.view.ICommon

interface IGift : ICommon {
    fun getWealthInfo(model: WealthInfoModel) {}

    fun getUrl(url: String) {
    }
}
