/*
 * Declares view callbacks that hand over a UserModel, either alone with an Int or paired with a
 * non-null WxUserModel.
 */
package com.briverel.waterplus.view

import com.haiqi.wechat.model.WxUserModel
import briverel.common.model.UserModel
import briverel.common.ui.view.ICommon

interface ILogin : ICommon {

    fun loginSuc(model: UserModel, type: Int);

    fun thirdWxLogin(model: UserModel, wxmodel: WxUserModel);

}
