/*
 * Chooses a network environment index and rebuilds the global HTTP configuration for it. init
 * takes the index from the cache in test builds or uses 3 otherwise, and show lets the user pick
 * one at runtime from a bottom dialog. Both paths pass the index to HttpProvider and then call
 * setMVVMConfig. That config installs hooks that add auth and paging values to requests, encrypt
 * outgoing bodies and decrypt responses unless Config.isTestDev is set.
 */
package briverel.common.utils

import androidx.fragment.app.FragmentActivity
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.prisavel.base.MVVMConfig
import com.briverel.base.BuildConfig
import com.briverel.base.Config
import com.briverel.base.base.application.BaseApplication
import com.briverel.base.https.AESHexEncrypt
import com.briverel.base.https.HttpProvider
import com.briverel.base.rxbus.RxBus
import okhttp3.logging.HttpLoggingInterceptor
import rxhttp.wrapper.param.JsonParam
import rxhttp.wrapper.param.Param
import briverel.common.R
import briverel.common.helper.cache.CacheHelper
import briverel.common.widget.dialog.BottomDialog

object ChangeNetUtils {
    fun show(act: FragmentActivity) {
        val dialog = BottomDialog()
        // The clicked position is used directly as the environment index, so index 3, which init
        // uses outside test builds, is the last label here.
        dialog.datas = arrayOf("开发", "测试", "预发布", "正式")
        dialog.setonItemClickListener { v, position, _ ->
            CacheHelper.getVal().putInt("change", position)
            HttpProvider.initEnvironment(position)
            // Must follow initEnvironment, because the config reads the upload, PHP and Java URLs
            // back from HttpProvider.
            setMVVMConfig()
        }
        dialog.show(act.supportFragmentManager, "dialog")
    }

    /**初始化网络环境
     */
    fun init() {
        if (BuildConfig.IS_TEST) {
            // Index 2 is used until a choice has been saved under "change".
            HttpProvider.initEnvironment(CacheHelper.getVal().getInt("change", 2))
        } else HttpProvider.initEnvironment(3)
        setMVVMConfig()
    }

    fun setMVVMConfig() {
        MVVMConfig.builder()
            //设置是否开启Debug模式
            .setDebug(false)
            // 在这里设置一系列错误码对应的回调，如下：以匹配服务器返回的错误码为例
            .setFailedCallback { errorCode, errorMsg ->
                val toLogin = when (errorCode) {
                    // Only these four codes make the callback return true: 12100, 12300 and 12400
                    // post RxBus event 21 with 1, and 12700 posts it with 2. Any other code
                    // returns false and posts nothing.
                    12100, 12300, 12400 -> {//token过期
                        RxBus.instance().post(21, 1)//rx 广播
                        true
                    }

                    12700 -> {//token被踢
                        RxBus.instance().post(21, 2)//rx 广播
                        true
                    }
                    else -> false
                }
                toLogin
            }
            // 传入默认的上传图片的服务器接口地址
            .setUploadUrl_2(HttpProvider.getLoadingUrl())
            .setPhpUrl_2(HttpProvider.getPhpUrl())
            .setJavaUrl_2(HttpProvider.getJavaUrl())
            //设置页面错误状态时的布局
            .setUIStatusError(R.layout.adapter_ui_status_error)

            // 全局入参的拦截器，带Param参数，可对参数进行操作
            .setParamsAfter_2 { param: Param<*> ->
                if (!Config.token_access.isNullOrEmpty()) param.addHeader(
                    "accessToken", Config.token_access
                )
                // Only JSON bodies get the paging default, token and timestamp; other Param types
                // get just the accessToken header.
                if (param is JsonParam) {
                    param.bodyParam.also {
                        // For example, a body with page=1 and no size gets size=20, while a body
                        // that already has size keeps its value.
                        if ((it.containsKey("current") || it.containsKey("page"))
                            && !it.containsKey("size")
                        ) param.add("size", 20)
                    }
                    if (Config.isLogin) param.add("token", Config.token)
                    // Seconds since the epoch, sent as a Double; for example, 12345678 ms becomes
                    // 12345.0.
                    param.add("timestamp", (System.currentTimeMillis() / 1000).toDouble())
                }
            }

            .setParamDecoderEncrypt_2 { url, s ->
                when {
                    // Returns null instead of ciphertext in test-dev mode or for URLs containing
                    // these fragments, and DictUtils' "v1/app/dict/getAll" request matches one of
                    // them.
                    Config.isTestDev || url.contains("v1/app") || url.contains("app/generateVR2") ->
                        null

                    else -> AESHexEncrypt.encrypt(s, AESHexEncrypt.KEY)
                }
            }
            .setResultDecoder_2 {
                when {
                    // The decoder gets no URL, so the URL exclusions above do not apply: outside
                    // test-dev, responses for those URLs are still decrypted.
                    Config.isTestDev -> it
                    else -> AESHexEncrypt.decrypt(it, AESHexEncrypt.KEY)
                }
            }
            // 使用build()方法创建配置
            .build {
                val interceptor: ChuckerInterceptor =
                    ChuckerInterceptor.Builder(BaseApplication.app)
                        .build()
                it.addInterceptor(interceptor)
                it.addInterceptor(HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.NONE
                })
            }
    }


    /**
     * Uses the same IS_TEST flag that decides whether init reads a saved choice.
     */
    fun isCanChange(): Boolean {
        return BuildConfig.IS_TEST
    }

}
