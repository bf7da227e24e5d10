/*
 * Sends the user-profile requests. Each method builds a Params map, posts it with postP to one
 * endpoint, and handles only the success callback unless it overrides onError. The profile, the
 * post list and the block result go to the attached IUserInfo view. The two remark methods report
 * only to the caller's lambda. Every call to view uses view?., so results are dropped when no view
 * is attached.
 */
package com.briverel.fortunebar.ui.userinfo.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.utils.ToastUtils
import com.briverel.fortunebar.model.FortuneBarModel
import com.briverel.fortunebar.model.UserInfoModel

class UserInfoPresenter : BasePresenter<IUserInfo>() {
    /**
     * 获取用户资料
     */
    fun getUserInfo(id: String?) {
        val params = Params()
        params.put("id", id)
        // The possibly null model goes to the view unchanged. Failures fall to ReqCallBack's
        // default handling, since onError is not overridden here.
        postP("app/user/detail", params, object : ReqCallBack<UserInfoModel>() {
            override fun OnSuccess(model: UserInfoModel?) {
                view?.getUserInfo(model)
            }
        })
    }

    /**
     * 修改备注
     */
    fun setRemark(inviteUid: String?, inviterRemark: String?, callback: () -> Unit) {
        val params = Params()
        params.put("inviteUid", inviteUid)
        params.put("inviterRemark", inviterRemark)
        // The response body is ignored. The callback runs only on success, so the caller hears
        // nothing when the request fails.
        postP("app/inviteDetail/setRemark", params, object : ReqCallBack<UserInfoModel>() {
            override fun OnSuccess(model: UserInfoModel?) {
                callback()
            }
        })
    }

    /**
     * 设置备注
     */
    fun setTrackRemark(trackUid: String?, trackerRemark: String?, callback: () -> Unit) {
        val params = Params()
        params.put("trackUid", trackUid)
        params.put("trackerRemark", trackerRemark)
        postP("app/user/setTrackerRemark", params, object : ReqCallBack<UserInfoModel>() {
            override fun OnSuccess(model: UserInfoModel?) {
                callback()
            }
        })
    }


    /**
     * 获取某个人的个人主页列表
     */
    fun getInfo(id: String?, page: Int) {
        val params = Params()
        // The page number is sent as "current", and viewUid names the user whose posts are listed.
        params.put("current", page)
        params.put("viewUid", id)
        postP("app/post/userThreadList", params, object : ReqCallBack<List<FortuneBarModel>>() {
            override fun OnSuccess(list: List<FortuneBarModel>?) {
                view?.getInfo(list)
            }

            // The base handling runs first, then the view is told as well, so a failed page load
            // reaches the screen.
            override fun onError(e: Throwable?) {
                super.onError(e)
                view?.onError()
            }
        }.setIspaging())
    }

    fun blockUser(blockUid: String?, blockType: Int?) {
        val params = Params()
        params.put("blockUid", blockUid)
        params.put("blockType", blockType)
        postP("app/post/blockUser", params, object : ReqCallBack<String>() {
            override fun OnSuccess(list: String?) {
                // 0 is the unblock case. Null or any other value takes the block branch and its
                // toast.
                if (blockType != null && blockType == 0) {
                    ToastUtils.showToast("您已解除屏蔽该用户")
                } else {
                    ToastUtils.showToast("您已屏蔽该用户")
                }
                // A null blockType reaches the view as 0.
                view?.blockUser(blockType ?: 0)
            }
        })
    }
}
