/*
 * View contract that UserInfoPresenter calls back with a loaded profile, one page of posts, or the
 * resulting block type.
 */
package com.briverel.fortunebar.ui.userinfo.presenter

import com.briverel.fortunebar.model.FortuneBarModel
import com.briverel.fortunebar.model.UserInfoModel
import briverel.common.ui.view.ICommon

interface IUserInfo : ICommon {
    fun getUserInfo(model: UserInfoModel?)
    fun getInfo(list: List<FortuneBarModel>?)
    fun blockUser(type: Int)
}
