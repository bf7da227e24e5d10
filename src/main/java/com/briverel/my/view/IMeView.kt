/*
 * Callbacks for user info and sign data. getIssetMessageNotRead receives an Int and does nothing
 * by default.
 */
package com.briverel.my.view

import com.briverel.base.base.view.IBaseView
import com.briverel.my.entity.SignEntity
import com.briverel.my.entity.UserEntity

interface IMeView : IBaseView {
    fun onUserInfoData(result: UserEntity?)

    fun onSignData(result: SignEntity?)

    fun getIssetMessageNotRead(isRead:Int){}
}
