/*
 * Shows an update prompt for the VersionModel passed to start, and on confirm either opens a
 * brand-specific store page, sends the user to the unknown-sources setting, or downloads the APK
 * and opens it. The download goes through FileHttpProvider, and a FileCallback's progress and
 * success callbacks update this activity's view binding. isForced, read from isNewVersion, decides
 * whether the cancel button shows, whether back works and whether the screen stays open after the
 * install is launched.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.RelativeLayout
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.utils.BaseUtils
import com.prisavel.base.utils.SystemUtils
import com.velmerex.waterproof.databinding.ActVersionUpBinding
import com.briverel.base.Config
import com.briverel.base.https.fileload.FileCallback
import com.briverel.base.https.fileload.FileHttpProvider
import java.io.File
import java.util.Locale
import okhttp3.ResponseBody
import org.jetbrains.anko.startActivity
import retrofit2.Call
import briverel.common.kotlin.click
import briverel.common.kotlin.getParcelableExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.VersionModel
import briverel.common.utils.AppUtils
import briverel.common.utils.DensityUtils
import briverel.common.utils.IntentUtils

/**
 * @Description: 自检更新功能
 */
class VersionUpAct : AbsActivity<ActVersionUpBinding>() {
    companion object {

        /**
         * Starts the screen for every isNewVersion other than "0", including a null model, because
         * "0" != null is true. With a null model the confirm button then does nothing.
         */
        fun start(act: Activity, model: VersionModel?) {
            if ("0" != model?.isNewVersion) {
                act.startActivity<VersionUpAct>("model" to model)
            }
        }
    }

    // isNewVersion 为 2 时是强制更新
    private val version by lazy { getParcelableExtra("model") as VersionModel? }
    /**
     * Lazy, so the extra is read only once. Only the exact string "2" counts as forced.
     */
    private val isForced: Boolean by lazy {
        version?.isNewVersion == "2"
    }

    override fun isUseHeader(): Boolean = false
    override fun isUseStatus(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        BaseUtils.setAttr(this, 0.5f)
        binding?.apply {

            // Forced updates hide the cancel button. Since back is also blocked below, the only
            // way forward is confirming.
            if (isForced) {
                vCancel.gone()
            } else {
                vCancel.visible()
                vCancel.click {
                    finish()
                }
            }

            vPromptContent.text = "发现新版本${version?.version ?: ""}，是否安装?"
            vConfirm.click {
                if (version == null) {
                    return@click
                }

                // With emergencyTag 1 the store page is tried first. Unrecognised brands map to an
                // empty string and, like a launch that throws, fall through to the permission
                // check and direct download.
                if (version?.emergencyTag == 1) {
                    // 跳转到应用商店
                    val uri = when (SystemUtils.getDeviceBrand().lowercase(Locale.ROOT)) {
                        "oppo", "oneplus" -> "market://details?id=com.briverel.waterplus"
                        "xiaomi", "redmi" -> "mimarket://details?id=com.briverel.waterplus"
                        "huawei", "honor" -> "appmarket://details?id=com.briverel.waterplus"
                        "vivo" -> "vivoMarket://details?id=com.briverel.waterplus"
                        else -> ""
                    }

                    if (uri.isNotEmpty()) {
                        try {
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(uri)
                            )
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                            return@click
                        } catch (_: Exception) {
                        }
                    }
                }

                //如果没有未知应用安装权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On API 26 and above, if this app may not install packages, the settings
                    // screen for this package is opened instead. The download waits for a later
                    // tap on confirm.
                    val canInstall = packageManager.canRequestPackageInstalls()
                    if (!canInstall) {
                        //打开允许安装未知来源应用界面
                        val packageURI: Uri =
                            Uri.parse("package:${packageName}")
                        val intent: Intent = Intent(
                            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            packageURI
                        )
                        startActivityForResult(
                            intent,
                            8000
                        )
                        return@click
                    }
                }

                // Swaps the prompt view for the progress view before the download starts.
                // onSuccess swaps them back for forced updates.
                BaseUtils.setVisible(vPrompt, -1)
                BaseUtils.setVisible(vProgress, 1)

                //下载文件的目录
                val dir = Config.path

                // version was checked for null at the top of the click handler, so this assertion
                // holds.
                val model = version!!
                val newName = AppUtils.getNewApkName(model.version)
                // Splits the URL at its last slash: ".../files/app.apk" gives the base
                // ".../files", passed on with a trailing slash, and the path "app.apk".
                val url = version?.url?.substringBeforeLast("/") ?: ""
                val fileUrl = version?.url?.substringAfterLast("/") ?: ""
                //获取下载地址
                val downCall = FileHttpProvider.create("$url/")
                    .loadFile(fileUrl)
                //下载文件
                downCall.enqueue(object : FileCallback(dir, "${newName}.temp") {
                    override fun onFailure(call: Call<ResponseBody?>, e: Throwable) {
                        super.onFailure(call, e)
                    }

                    override fun progress(progress: Long, total: Long) {
                        // Prefers the model's fileLength when it is positive, otherwise the
                        // callback's total. If neither is positive it returns early rather than
                        // divide by zero. Example: 500000 of 2000000 bytes shows 25% and a bar 60
                        // dp wide out of 240.
                        val length = version?.fileLength?.takeIf { it > 0L } ?: total
                        if (length <= 0L) return
                        val pro = ((progress * 100) / length).toInt()
                        vProcess.text = "$pro%"
                        vRate.layoutParams = RelativeLayout.LayoutParams(
                            DensityUtils.dp2px(((240 * progress) / length).toFloat()),
                            DensityUtils.dp2px(5f)
                        )
                    }

                    //下载成功
                    override fun onSuccess(file: File) {
                        super.onSuccess(file)
                        // The download is written as newName plus ".temp". It is renamed to
                        // newName only after success, so a partial file never carries the final
                        // name.
                        val newFile = File("$dir/$newName")
                        file.renameTo(newFile)
                        //打开apk文件
                        startActivity(IntentUtils.openFile(activity, dir, newName))

                        // A forced update keeps the screen open with the prompt restored, so
                        // confirm can be tapped again. Any other update closes the screen.
                        if (isForced) {
                            BaseUtils.setVisible(vPrompt, 1)
                            BaseUtils.setVisible(vProgress, -1)
                        } else {
                            finish()
                        }
                    }
                })
            }
        }
    }

    /**
     * Back is ignored while the update is forced, matching the hidden cancel button.
     */
    override fun onBackPressed() {
        // 强制更新的时候不能点击返回
        if (!isForced)
            super.onBackPressed()
    }
}
