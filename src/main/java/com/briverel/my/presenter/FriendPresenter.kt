/*
 * Requests the invited-user list, a user's detail and the track user list, and passes each result
 * to the attached IFriendView. Each call builds its own Params, and no state is shared.
 */
package com.briverel.my.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.entity.FriendEntity
import com.briverel.my.entity.SupFriendEntity
import com.briverel.my.entity.UserEntity
import com.briverel.my.view.IFriendView

class FriendPresenter : BasePresenter<IFriendView>() {

    fun getFriendData(page: Int, nameMobile: String? = null) {
        val params = Params()
        // nameMobile may be null and is put as is. paginate is always 1, and the page goes out as
        // current.
        params.put("nameMobile", nameMobile)
        params.put("paginate", 1)
        params.put("current", page)
        postP("app/inviteDetail/inviteList", params, object : ReqCallBack<SupFriendEntity>() {
            override fun OnSuccess(model: SupFriendEntity?) {
                // A null SupFriendEntity is ignored, so the view is called only with a non-null
                // model.
                model?.apply {
                    getView()?.onFriendData(model)
                }
            }
        })
    }

    fun getUserInfoData(id: String) {
        val params = Params()
        params.put("id", id)
        postP("app/user/detail", params, object : ReqCallBack<UserEntity>() {
            override fun OnSuccess(model: UserEntity) {
                getView()?.onUserInfoData(model)
            }
        })
    }

    fun getTrackUserList(nameMobile: String?) {
        val params = Params()
        // The search text is sent under the key keyword. No page parameter is sent, even though
        // the callback uses setIspaging().
        params.put("keyword", nameMobile)
        postP("app/user/trackUserList", params, object : ReqCallBack<List<FriendEntity>>() {
            override fun OnSuccess(model: List<FriendEntity>) {
                getView()?.onTrackUserList(model)
            }
        }.setIspaging())
    }
}
