/*
 * onFriendData and onTrackUserList have empty default bodies, and only onUserInfoData must be
 * implemented. Unlike the other callbacks, onFriendData receives a non-null model.
 */
package com.briverel.my.view

import com.briverel.base.base.view.IBaseView
import com.briverel.my.entity.FriendEntity
import com.briverel.my.entity.SupFriendEntity
import com.briverel.my.entity.UserEntity

interface IFriendView : IBaseView {

    /**
     * @param model 好友列表（全部好友+标记好友）
     */
    fun onFriendData(model: SupFriendEntity) {}

    fun onUserInfoData(result: UserEntity?)

    fun onTrackUserList(model: List<FriendEntity>?){}
}
