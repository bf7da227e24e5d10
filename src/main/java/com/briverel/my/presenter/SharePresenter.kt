/*
 * Requests an invite image with an empty Params and hands the returned ShareImgEntity to
 * onShareData. The call sends no parameters.
 */
package com.briverel.my.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.entity.ShareImgEntity
import com.briverel.my.view.IShareView

class SharePresenter : BasePresenter<IShareView>() {

    fun getImageData() {
        postP("app/user/generateInviteImg", Params(), object : ReqCallBack<ShareImgEntity>() {
            override fun OnSuccess(model: ShareImgEntity) {
                view?.onShareData(model)
            }
        })
    }
}
