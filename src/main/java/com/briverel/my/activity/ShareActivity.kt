/*
 * Shows a QR code generated from the "url" intent extra and lets the user save a share image.
 * Tapping the save view asks for storage permission, then shows a loading state and requests image
 * data from the presenter. The presenter's onShareData callback passes the returned invite URL to
 * ImageUtils.photoSave. The back image simply finishes the activity.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.briverel.base.Config
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.permission.XXPermissions
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.entity.ShareImgEntity
import com.briverel.my.presenter.SharePresenter
import com.briverel.my.view.IShareView
import briverel.common.utils.ImageUtils
import briverel.common.utils.QRCodeUtils
import briverel.common.utils.ScreenshotUtils

class ShareActivity : BaseActivity<SharePresenter>(), IShareView, View.OnClickListener {

    companion object {

        const val ID = "id"
        const val URL = "url"
    }

    private val mPath by lazy {
        Config.BASE_PATH + "/cache/pic"
    }

    private val mQrCodeUrl by lazy {
        intent?.getStringExtra(URL)
    }

    override fun getPresenter(): SharePresenter = SharePresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.activity_share

    override fun initView(savedInstanceState: Bundle?) {
        initData()
        findViewById<ImageView>(R.id.vBack).setOnClickListener { finish() }
    }

    private fun initData() {
        // The QR bitmap is 500 by 500 pixels. mQrCodeUrl is null when no "url" extra was passed,
        // and that null goes straight to the generator.
        val bitmap = QRCodeUtils.generateBitmap(mQrCodeUrl, 500, 500)
        findViewById<ImageView>(R.id.vQRCode).setImageBitmap(bitmap)
        findViewById<TextView>(R.id.vSave).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The clicked view is compared against a fresh findViewById lookup, so only the save text
        // view matches and any other click does nothing.
        when (v) {

            findViewById<TextView>(R.id.vSave) -> {
                // Work continues only when permission is granted. On refusal, no loading state is
                // shown and no request is made.
                XXPermissions.requestStorage(this) { result, _ ->
                    if (result) {
                        show()
                        mPresenter.getImageData()
                    }
                }

            }
        }
    }

    private fun savePhoto() {
        val bitmap = ScreenshotUtils.loadBitmapFromView(findViewById<RelativeLayout>(R.id.vPhotoContent))
        bitmap ?: return
        object : Thread() {

            override fun run() {
                val fileName = System.currentTimeMillis().toString() + ".jpg"
                val result = ScreenshotUtils.saveBitmapToSD(this@ShareActivity, bitmap, mPath, fileName, true)
                runOnUiThread {
                    if (result) {
                        ToastUtils.showToast("保存成功")
                    } else {
                        ToastUtils.showToast("保存失败")
                    }
                }
            }

        }.start()
    }

    override fun onShareData(result: ShareImgEntity?) {
        // A null result is ignored silently, with no message to the user.
        result?.let { ImageUtils.photoSave(this, it.inviteUrl) }
    }

    /**
     * Both flags return false, so the base activity gets neither its status handling nor its
     * header for this screen.
     */
    override fun isUseStatus(): Boolean = false

    override fun isUseHeader(): Boolean = false
}
