/*
 * Callback contract for user screens: profile data arrives as a UserEntity, while update, logout
 * and code send and check results arrive as nullable strings.
 */
package com.briverel.my.view

import com.briverel.base.base.view.IBaseView
import com.briverel.my.entity.UserEntity

interface IUserView : IBaseView {

    fun onUserInfoData(result: UserEntity?)

    fun onUserInfoUpdateData(result: String?)

    fun onUserLogoutData(result: String?)

    fun onCodeData(result: String?)

    fun onCheckCodeData(result: String?)
}
