/*
 * Shows the about screen by asking the presenter for user info, version info and user-service
 * data, and each callback stores what it needs. The user-info callback keeps the about-us link and
 * the user-service callback keeps the agreement link. Taps on those rows open a web view only once
 * the matching link has arrived. The version callback stores the version model and, unless it
 * reports no new version, shows a badge and makes the version row tappable to open the update
 * dialog.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.view.View

import com.briverel.base.base.activity.BaseActivity
import com.briverel.my.R
import com.briverel.my.entity.UserEntity
import com.briverel.my.entity.UserServiceEntity
import com.briverel.my.presenter.AboutPresenter
import com.briverel.my.view.IAboutView

import kotlinx.android.synthetic.main.activity_about.*

import briverel.common.model.VersionModel
import briverel.common.ui.application.CommonApp
import briverel.common.utils.AppUtils
import briverel.common.utils.VersionUtils
import briverel.common.widget.webview.WebParam
import briverel.common.widget.webview.WebViewAct

class AboutActivity : BaseActivity<AboutPresenter>(), IAboutView, View.OnClickListener {
    override fun getPresenter() = AboutPresenter().attachView(this)

    private var mAboutUrl: String? = null
    private var mUserServiceUrl: String? = null

    override fun getLayoutId() = R.layout.activity_about

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("关于我们")
        request()
        vAbout.setOnClickListener(this)
        vProtocol.setOnClickListener(this)
        vVersionName.text = AppUtils.getVersionName(this)
    }

    override fun onClick(v: View) {
        if (v == vAbout) {
            if (mAboutUrl != null) {
                val param = WebParam().apply {
                    setTitle("关于我们")
                    setUrl(mAboutUrl)
                }
                WebViewAct.startAct(this, param)
            }
        } else if (v == vProtocol) {
            if (mUserServiceUrl != null) {
                val param = WebParam().apply {
                    setTitle("用户协议")
                    setUrl(mUserServiceUrl)
                }
                WebViewAct.startAct(this, param)
            }
        } else if (v == vVersion) {
            if (mVersion != null) {
                VersionUtils.showUpdateDialog(this, mVersion!!)
            }
        }
    }

    /**
     * User info is fetched only when a logged-in user exists, so without one the about link stays
     * null and its row does nothing.
     */
    override fun request() {
        val userModel = CommonApp.user
        userModel?.let {
            mPresenter.getUserInfoData(userModel.id.toString())
        }
        mPresenter.getVersionData()
        mPresenter.getUserServiceData()
    }

    override fun onUserInfoData(result: UserEntity?) {
        result?.let {
            mAboutUrl = it.aboutUsUrl
        }
    }

    override fun onUserServiceData(result: UserServiceEntity?) {
        result?.let {
            mUserServiceUrl = it.userServiceUrl
        }
    }

    private var mVersion: VersionModel? = null
    override fun onVersionData(result: VersionModel?) {
        result?.let {
            mVersion = it
            // "0" hides the badge and leaves the version row without a listener, so the vVersion
            // branch in onClick can only run after a non-"0" result.
            if (it.isNewVersion == "0") {
                vVersionNew.visibility = View.GONE
            } else {
                vVersionNew.visibility = View.VISIBLE
                vVersion.setOnClickListener(this)
            }
        }
    }

}
