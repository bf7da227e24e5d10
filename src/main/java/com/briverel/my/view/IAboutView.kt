/*
 * Callbacks that give a screen user info, user service data and version data, each of which may be
 * null.
 */
package com.briverel.my.view

import com.briverel.base.base.view.IBaseView
import com.briverel.my.entity.UserEntity
import com.briverel.my.entity.UserServiceEntity
import briverel.common.model.VersionModel

interface IAboutView : IBaseView {

    fun onUserInfoData(result: UserEntity?)

    fun onUserServiceData(result: UserServiceEntity?)

    fun onVersionData(result: VersionModel?)
}
