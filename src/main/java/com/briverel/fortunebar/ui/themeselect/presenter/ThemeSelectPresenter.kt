/*
 * Loads the thread-class list for the selection screen and submits the user's chosen class ids. A
 * successful submit sets followSettingStatus to "1" on the current user, posts event 29 with value
 * 1 on RxBus and finishes the context. Neither call overrides onError, so failures get only the
 * base callback's handling.
 */
package com.briverel.fortunebar.ui.themeselect.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbus.RxBus
import com.briverel.fortunebar.model.ThreadClassModel
import briverel.common.ui.application.CommonApp

class ThemeSelectPresenter : BasePresenter<IThemeSelect>() {
    /**
     * 主题list
     */
    fun getThemeList() {
        postP("app/forum/threadClassList", Params(), object : ReqCallBack<MutableList<ThreadClassModel>>() {
            override fun OnSuccess(list: MutableList<ThreadClassModel>) {
                getView()?.getThemeList(list)
            }
        }.setIspaging())
    }

    /**
     * 用户选择板块
     */
    fun userFollowSetting(classIds: String) {
        val params = Params()
        params.put("classIds", classIds)
        postP("app/post/userFollowSetting", params, object : ReqCallBack<MutableList<ThreadClassModel>>() {
            override fun OnSuccess(list: MutableList<ThreadClassModel>?) {
                // The flag is set only when a current user exists; the event post and finish run
                // either way.
                CommonApp.getUser()?.put("followSettingStatus", "1")
                RxBus.instance().post(29, 1)
                context.finish()
            }
        })
    }
}
