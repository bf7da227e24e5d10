/*
 * One callback that passes a screen a UserEntity, which may be null.
 */
package com.briverel.my.view

import com.briverel.base.base.view.IBaseView
import com.briverel.my.entity.UserEntity

interface IAgreeView : IBaseView {
    fun onUserInfoData(result: UserEntity?)
}
