/*
 * Shows a launch screen that asks for agreement to the privacy terms on first run and then opens
 * MainAct. enter reads the cached "ys" flag. A value of 0 shows the prompt after 1.5 s; any other
 * value runs initPage at once. Agreeing stores 1, starts CountlyHelper with the device UUID and
 * calls initPage. Refusing finishes the activity. initPage records consent with the map SDK,
 * prepares a file URI and, after another 1.5 s, starts MainAct and closes this screen.
 */
package com.briverel.waterplus.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.amap.api.services.core.ServiceSettings
import com.briverel.base.Config
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.https.AESHexEncrypt
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.utils.CountlyHelper
import com.briverel.waterplus.R
import kotlinx.android.synthetic.main.act_spash.*
import briverel.common.helper.cache.CacheHelper
import briverel.common.utils.FileUtils
import briverel.common.utils.SystemUtils
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.textview.TextSpan

class SplashAct : AbsActivity() {
    /**
     * The layout is set by onCreate with setContentView, not through this value.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before enter, because enter and initPage post their delayed work on
        // vWidgetBg, which is a view from this layout.
        setContentView(R.layout.act_spash)
        enter()
    }

    private fun enter() {
        // getInt falls back to 0 when "ys" was never written, so a fresh install always sees the
        // prompt.
        if (CacheHelper.getVal().getInt("ys", 0) == 0) {
            vWidgetBg.postDelayed({ showPrompt() }, 1500)
        } else initPage()
    }

    private fun initPage() {
        // These calls run only after agreement, either just given in the prompt or stored as "ys"
        // from an earlier launch.
        ServiceSettings.updatePrivacyShow(this, true, true)
        ServiceSettings.updatePrivacyAgree(this, true)
        FileUtils.createFileUri(this)
        // finish() removes the splash from the back stack, so pressing back in MainAct does not
        // return here.
        vWidgetBg.postDelayed({
            startActivity(Intent(this, MainAct::class.java))
            finish()
        }, 1500)
    }

    private fun getAccessToken() {
        val params = Params()
        params.setEncrypt("RSA")
        params.put("aesKey", AESHexEncrypt.KEY)
        params.put("timestamp", System.currentTimeMillis() / 1000)
        HttpProvider.getHttp().postP("app/access/getAccessToken", params, object : ReqCallBack<String>() {
            override fun OnSuccess(result: String) {
                Config.token_access = result
                enter()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                val dialog = PromptDialog(this@SplashAct).setTitle("提示").setContent("网络错误，点击重新请求")
                    .setLeft("退出").setRight("确定")
                dialog.setRightListener {
                    getAccessToken()
                }.setLeftListener {
                    finish()
                }.show()
            }
        })
    }


    /**
     * Because super is not called, the back key does nothing while this activity is in front.
     */
    override fun onBackPressed() {
    }


    /**
     * 隐私协议提示
     */
    private fun showPrompt() {
        // setPCancelable(false) leaves the two buttons as the only way out. Each clickable phrase
        // is found by its exact text inside the message, and each one opens its page through
        // start.
        PromptDialog(this).setTitle("温馨提示")
            .setSpan(
                TextSpan("感谢您信任并使用财服在线。\n我们非常重视您的个人信息和隐私保护！\n 您可以通过《用户协议》、《隐私政策》、《腾讯浏览服务SDK个人信息保护规则》以及\n《高德地图隐私政策》了解我们为您提供的服务，以及我们收集、使用个人信息的范围、方式和目的。\n1、为向您提供交易、服务等相关功能或服务，我们会收集、使用您的必要信息；\n2、未经您的同意，我们不会从第三方获取、共享或对外提供您的个人信息；\n3、您可以查询、更正、删除您的个人信息,我们提供账户注销途径；\n4、摄像头、麦克风、相册、GPS、IMEI等敏感权限均不会默认开启，只有经过您明示授权的前提下才会为实现某项功能或服务时使用\n自启动和关联启动说明\n5、为确保本应用处于关闭或后台运行状态下可正常接收到客户端推送的推送信息，本应用须使用(自启动)能力，将存在一定频率通过系统发送广播唤醒本应用自启动或关联启动行为，是因实现功能及服务所必要的\n请您仔细阅读并充分理解前述协议和以下特别说明，在点击“同意”后开始使用：\n")
                    .setTextClickSpan("《高德地图隐私政策》") {
                        start("https://lbs.amap.com/pages/privacy/")
                    }.setTextSpanColor("《高德地图隐私政策》", R.color.cl_005B4E)
                    .setTextClickSpan("《腾讯浏览服务SDK个人信息保护规则》") {
                        start("https://rule.tencent.com/rule/preview/1c4e2b4b-d0f6-4a75-a5c6-1cfce00a390d")
                    }.setTextSpanColor("《腾讯浏览服务SDK个人信息保护规则》", R.color.cl_005B4E)
                    .setTextClickSpan("《用户协议》") {
                        start("https://cf.app.example/app/app.html#/agreement")
                    }.setTextSpanColor("《用户协议》", R.color.cl_005B4E)
                    .setTextClickSpan("《隐私政策》") {
                        start("https://cf.app.example/app/app.html#/privacy")
                    }.setTextSpanColor("《隐私政策》", R.color.cl_005B4E)
            ).setRight("同意并继续").setLeft("不同意").setPCancelable(false)
            .setRightListener {
                // The flag is written before initPage runs. This keeps the prompt from showing
                // again on later launches, even if this screen closes before MainAct opens.
                CacheHelper.getVal().putInt("ys", 1)
                CountlyHelper.get().init(SystemUtils.getUUID())
                initPage()
            }.setLeftListener {
                finish()
            }.show()
    }

    private fun start(url: String) {
        // The URL is handed to whichever installed app handles a VIEW intent.
        // FLAG_ACTIVITY_NEW_TASK starts that app in its own task.
        val intent = Intent("android.intent.action.VIEW")
        intent.data = Uri.parse(url)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(intent)
    }

}
