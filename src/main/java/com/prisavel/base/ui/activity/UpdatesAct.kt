/*
 * Shows an update dialog for a VersionModel and carries out the upgrade. start opens it only when
 * the model's needUpdate is true. Unless emergencyTag is nonzero, tapping update first tries an
 * app-store link chosen by device brand. Otherwise, on Android O and later, it may first ask for
 * permission to install unknown apps. It then downloads the APK with progress, checks the package
 * name and opens the file for install. When forcedUpdate is 1, back is blocked and the process
 * ends once the install has been launched.
 */
package com.prisavel.base.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.prisavel.base.MVVMConfig
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.databinding.ActivityUpdatesBinding
import com.prisavel.base.http.HttpProvider
import com.prisavel.base.rxjava.RxClick
import com.prisavel.base.ui.model.VersionModel
import com.prisavel.base.utils.BaseUtils
import com.prisavel.base.utils.IntentUtils
import com.prisavel.base.utils.SafetyUtils
import com.prisavel.base.utils.SystemUtils
import org.jetbrains.anko.internals.AnkoInternals
import java.io.File
import java.util.Locale

/**
 * 描述: 更新提示
 */
class UpdatesAct : BaseActivity<ActivityUpdatesBinding, UpdatesVM>() {

    companion object {
        fun start(ctx: AppCompatActivity, model: VersionModel?) {
            // A null model, or a needUpdate that is false or null, opens nothing.
            if (model?.needUpdate == true) {
                AnkoInternals.internalStartActivity(ctx, UpdatesAct::class.java, arrayOf("model" to model))
            }
        }
    }

    /**
     * Read lazily from the Parcelable extra that start supplies; null if that extra is absent.
     */
    private val model: VersionModel? by lazy { intent?.getParcelableExtra<VersionModel>("model") }

    override fun initView(savedInstanceState: Bundle?) {
        BaseUtils.setAttr(this, 0.5f)
        binding?.run {
            if (model?.forcedUpdate == 1) {
                BaseUtils.setVisible(vIvClose, View.VISIBLE)
            }
            RxClick.click(vIvClose) { finish() }
            RxClick.click(vTvUpdate) {
                // A null emergencyTag counts as 0, so by default the store route is tried first.
                if ((model?.emergencyTag ?: 0) == 0) {
                    // The brand is lowercased with Locale.ROOT so that matching does not depend on
                    // the device locale; unknown brands map to an empty string, which takeIf
                    // drops.
                    when (SystemUtils.getDeviceBrand().lowercase(Locale.ROOT)) {
                        "huawei" -> "appmarket://details?id=com.example.app"
                        "oppo" -> "market://details?id=com.example.app"
                        "vivo" -> "vivoMarket://details?id=com.example.app"
                        "xiaomi" -> "mimarket://details?id=com.example.app"
                        "redmi" -> "mimarket://details?id=com.example.app"//红米
                        "oneplus" -> "market://details?id=com.example.app"//一加
                        "honor" -> "appmarket://details?id=com.example.app"//荣耀
                        else -> ""
                    }.takeIf { it.isNotEmpty() }?.let {
                        // If the store activity starts, the click ends here; any exception falls
                        // through to the direct download below.
                        try {
                            val uri = Uri.parse(it)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent)
                            return@click
                        } catch (e: Exception) {

                        }
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Without install permission, the settings screen opens and this tap ends
                    // before any download begins.
                    if (!packageManager.canRequestPackageInstalls()) {
                        val uri = Uri.parse("package:${packageName}")
                        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri)
                        startActivityForResult(intent, 8000)
                        return@click
                    }
                }
                BaseUtils.setVisible(vPrompt, -1)
                BaseUtils.setVisible(vProgress, 1)
                // The file is named after model.code, or after the current time in milliseconds
                // when code is null; for example, code 42 gives 42.apk.
                val apkFile = File(MVVMConfig.getExternalFilesDirPath(), "${model?.code
                    ?: System.currentTimeMillis()}.apk")
                HttpProvider.download(this@UpdatesAct, model?.url, apkFile, {
                    vPbProgress.setProgress(it.progress)
                    vTvProgress.setText("${it.progress}%")
                }, {
                    // A null result is treated as failure: the prompt and progress panels are
                    // switched back and nothing is installed.
                    if (it == null) {
                        BaseUtils.setVisible(vPrompt, 1)
                        BaseUtils.setVisible(vProgress, -1)
                        return@download
                    }
                    // An optional update closes the dialog before the installer is launched.
                    if (model?.forcedUpdate == 0) {
                        finish()
                    }
                    // The installer opens only if SafetyUtils.checkPagakgeName accepts the
                    // downloaded file's path.
                    if (SafetyUtils.checkPagakgeName(this@UpdatesAct, apkFile.path)) {
                        startActivity(IntentUtils.openFile(this@UpdatesAct, apkFile))
                    }
                    if (model?.forcedUpdate == 1) {
                        // A forced update ends the app's process after the installer has been
                        // started.
                        android.os.Process.killProcess(android.os.Process.myPid())
                        System.exit(0)
                    } else {
                        finish()
                    }
                })
            }
            model?.let {
                vTvTitle.text = "${it.version ?: ""}版本更新"
                vTvUpContent.text = it.content ?: "优化"
            }
        }
    }

    override fun initObserve() {

    }

    override fun isUseHeader(): Boolean = false
    override fun isUseStatus(): Boolean = false

    override fun onBackPressed() {
        // Back does nothing during a forced update.
        if (model?.forcedUpdate == 1) {
            return
        }
        super.onBackPressed()
    }
}
