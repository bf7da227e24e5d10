/*
 * View callback receiving the list fetched by the gift presenter.
 */
package com.briverel.fortune.ui.giftdet.presenter

import com.briverel.fortune.model.GiftDetModel
import briverel.common.ui.view.ICommon

interface IGiftDet : ICommon{
    fun getGiftlist(list: List<GiftDetModel>?)
}
