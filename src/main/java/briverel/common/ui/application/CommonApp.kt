/*
 * Application setup and process-wide helpers. init gives the picture selector this app as context,
 * initializes the toast and network helpers, and generates a fresh AES key. It then asks the
 * server for an access token, sending that key in an RSA-encrypted request. The companion keeps a
 * permission string filtered from a list, and it holds fire-and-forget posts that send device
 * info.
 */
package briverel.common.ui.application

import android.content.Context
import android.util.Log

import com.prisavel.base.toast.ToastUtils
import com.luck.picture.lib.app.IApp
import com.luck.picture.lib.app.PictureAppMaster
import com.luck.picture.lib.engine.PictureSelectorEngine
import com.briverel.base.Config
import com.briverel.base.base.application.BaseApplication
import com.briverel.base.https.AESHexEncrypt
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.utils.CountlyHelper

import java.util.UUID

import briverel.common.helper.cache.CacheHelper
import briverel.common.model.UserModel
import briverel.common.utils.AppUtils
import briverel.common.utils.ChangeNetUtils
import briverel.common.utils.CommonUtils
import briverel.common.utils.LoginHelper
import briverel.common.utils.SystemUtils
import briverel.common.widget.image.pictureselector.PictureSelectorEngineImp

open class CommonApp : BaseApplication() {

    override fun init() {
        super.init()
        // A new PictureSelectorEngineImp is created on every getPictureSelectorEngine call, not
        // cached.
        PictureAppMaster.getInstance().app = object : IApp {
            override fun getAppContext(): Context {
                return this@CommonApp
            }

            override fun getPictureSelectorEngine(): PictureSelectorEngine {
                return PictureSelectorEngineImp()
            }
        }
        ToastUtils.init(this)
        ChangeNetUtils.init()


        // The key is regenerated on each launch. It must be set before getAccessToken, which sends
        // AESHexEncrypt.KEY as the aesKey parameter.
        AESHexEncrypt.KEY = AESHexEncrypt.generateKey(16)
        LoginHelper.get().initLogin()
        getAccessToken()

        // TBS and Countly start only when the cached "ys" value is 1. A missing value defaults to
        // 0, so both are skipped.
        if (CacheHelper.getVal().getInt("ys", 0) == 1) {
            BaseApplication.initTBS()
            CountlyHelper.get().init(SystemUtils.getUUID())
        }
    }

    /**
     * Posts the given clientId to the user edit endpoint with toasts suppressed and ignores the
     * success result. With the default null, clientId is still put into the params.
     */
    private fun getBindClientData(clientId: String? = null) {
        val params = Params()
        params.put("clientId", clientId)
        HttpProvider.getHttp().postP("app/user/edit", params,
            object : ReqCallBack<String>() {
                override fun OnSuccess(result: String) {}

            }.setNoToast()
        )
    }

    companion object {

        /**
         * Holds the last non-empty list passed to initPermission. getPermissions rebuilds
         * permission from it.
         */
        private var mPermissionData: MutableList<String>? = null
        private var permission = ""

        fun getUser(): UserModel? {
            return LoginHelper.get().user
        }

        /**
         * The JvmName keeps this property's getter from clashing with getUser() on the JVM. Both
         * return LoginHelper's current user.
         */
        val user: UserModel? @JvmName("currentUser") get() = getUser()


        /**
         * A null or empty list is ignored, so the earlier data and permission string stay in
         * place.
         */
        fun initPermission(data: MutableList<String>?) {
            if (!CommonUtils.isEmpty(data)) {
                mPermissionData = data
                permission = ""
                getPermissions()
            }
        }

        /**
         * Keeps only the entries that contain "service.reserve" or "service.management", each
         * followed by a comma. For example, ["x.service.reserve", "y.other"] gives
         * "x.service.reserve,". A null list gives "".
         */
        fun getPermissions(): String {
            permission = ""
            mPermissionData?.forEach {
                if (it.contains("service.reserve") ||
                    it.contains("service.management")
                ) {
                    permission += it + ","
                }
            }
            return permission
        }


        /**
         * This is a plain substring test on the joined string. So "service.reserve" matches
         * "x.service.reserve,", and an empty argument always matches.
         */
        fun hasPermissionData(permissions: String): Boolean {
            if (permission.contains(permissions)) {
                return true
            } else return false
        }


        /**
         * The timestamp is sent in seconds. On success the raw result string becomes
         * Config.token_access, and failures fall to ReqCallBack's own handling.
         */
        fun getAccessToken() {
            val params = Params()
            params.encrypt = "RSA"
            params.put("aesKey", AESHexEncrypt.KEY)
            params.put("timestamp", (System.currentTimeMillis() / 1000))
            HttpProvider.getHttp().postP("app/access/getAccessToken", params, object :
                ReqCallBack<String>() {
                override fun OnSuccess(result: String) {
                    Config.token_access = (result)
                }
            })
        }

        fun getPhoneInfoData() {
            val params = Params()
            // A new random UUID is made on each call, so repeated calls send different appId
            // values.
            params.put("appId", UUID.randomUUID().toString())
            params.put("version", AppUtils.getVersionName(BaseApplication.app))
            params.put("system", "Android")
            params.put("systemVersion", SystemUtils.getSystemVersion())
            params.put("brand", SystemUtils.getDeviceBrand())
            params.put("model", SystemUtils.getSystemModel())
            params.put("longitude", CacheHelper.getVar().getString("longitude"))
            params.put("latitude", CacheHelper.getVar().getString("latitude"))

            HttpProvider.getHttp()
                .postP("app/user/setAppInfo", params, object : ReqCallBack<String>() {
                    override fun OnSuccess(result: String) {
                        Log.d("CommonApp", result)
                    }
                }.setNoToast())
        }

    }

}
