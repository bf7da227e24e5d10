/*
 * Runs a full-screen barcode scanner and returns the first non-empty decoded text, either to the
 * static callback set through start or as a RESULT_OK intent extra named "result". onCreate
 * requests the camera permission and only configures and starts the ZXingView once it is granted;
 * if it is refused, the app's settings page opens. Camera preview follows onStart and onStop, and
 * isOpenFlash carries the flash state across those restarts and drives the flash icon and label.
 * The gallery button shows an explanation dialog, requests the storage permissions, opens an image
 * picker, and passes the chosen file's path to the same view for decoding.
 */
package cn.bingoogolapple.qrcode

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView

import cn.bingoogolapple.qrcode.core.BarcodeType
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.R
import cn.bingoogolapple.qrcode.zxing.ImageUtil
import cn.bingoogolapple.qrcode.zxing.ZXingView

class QrcodeScanAct : AppCompatActivity(), QRCodeView.Delegate {

    companion object {
        private const val REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666
        private const val REQUEST_IMAGE = 7777
        /**
         * Held statically so start can hand it to the new instance; it is cleared after a
         * successful scan or when a finishing activity is destroyed, and without it the result
         * goes through setResult instead.
         */
        private var callback: ((result:String) -> Unit)? = null
        /**
         * Stores the callback before launching, so a second start before the first scan finishes
         * replaces the earlier callback.
         */
        fun start(ctx: Context, callback: ((result:String) -> Unit)? = null) {
            QrcodeScanAct.callback = callback;
            ctx.startActivity(Intent(ctx, QrcodeScanAct::class.java))
        }
    }
    /**
     * These lookups run on first access, so they must not be touched before setContentView in
     * onCreate.
     */
    private val mZXingView by lazy { findViewById<ZXingView>(R.id.zxingview) }
    private val flashLightIv by lazy { findViewById<ImageView>(R.id.flashLightIv) }
    private val flashLightTv by lazy { findViewById<TextView>(R.id.flashLightTv) }

    /**
     * Whether the user has turned the flash on; it survives onStop and onStart so the torch can be
     * reapplied after the camera restarts.
     */
    private var isOpenFlash = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_qrcode_scan)
        mZXingView!!.setDelegate(this)

        // 相机权限申请
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // Scan style, barcode types and spotting are set only in the granted branch.
                mZXingView!!.changeToScanQRCodeStyle()         // 切换成扫描二维码样式
                mZXingView!!.setType(BarcodeType.ALL, null)    // 扫描所有的一维码和二维码
                mZXingView!!.startSpotAndShowRect()
            } else{
                // On refusal, the app's own details screen opens so the user can grant the camera
                // permission by hand; startAction adds the package URI.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                startAction(this, intent)
            }
        }.launch(Manifest.permission.CAMERA)

        //返回按钮
        findViewById<AppCompatImageView>(R.id.backIv).apply {
            this.setImageResource(R.drawable.ic_back_qr)
            this.setOnClickListener {
                this@QrcodeScanAct.finish()
            }
        }
        //闪光灯
        switchFlashImg()
        findViewById<View>(R.id.flashLightLayout).apply {
            this.setOnClickListener {
                // Each tap toggles the hardware flash first, then flips isOpenFlash and refreshes
                // the icon; for example, starting off, one tap opens the flash and shows the close
                // label.
                if (!isOpenFlash) {
                    mZXingView!!.openFlashlight()
                } else {
                    mZXingView!!.closeFlashlight()
                }
                isOpenFlash = !isOpenFlash
                switchFlashImg()
            }

            //设备如果不支持闪光灯,就不显示闪光灯
            if (isSupportCameraLedFlash(this@QrcodeScanAct.packageManager)) {
                // The whole flash layout is hidden when the system feature list has no
                // camera-flash entry.
                this.visibility = View.VISIBLE
            } else {
                this.visibility = View.GONE
            }
        }

        //相册
        findViewById<AppCompatImageView>(R.id.albumIv).setImageResource(R.drawable.ic_photo)

        // Registered during onCreate because the activity result API needs registration before the
        // activity starts; the dialog's confirm button launches it.
        val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result: Map<String, Boolean> ->
            val deniedList: MutableList<String> = java.util.ArrayList<String>()
            // Collects each refused permission, and any refusal sends the user to settings instead
            // of the picker.
            for ((key, value) in result) {
                    if (!value) {
                        deniedList.add(key)
                    }
            }

            if (deniedList.isEmpty()) {
                //进入相册逻辑
                val intent = Intent()
                intent.action = Intent.ACTION_PICK
                intent.type = "image/*"
                // The picked image comes back to onActivityResult under REQUEST_IMAGE.
                startActivityForResult(intent, REQUEST_IMAGE)
            } else {
                //去设置页面手动打开权限
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                startAction(this, intent)
            }
        }

        // The explanation dialog appears before every request; cancel does nothing, and confirm
        // asks for both storage permissions together.
        findViewById<View>(R.id.albumLayout).setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle("相册权限说明")
                .setMessage("便于您使用该功能用于用户实名认证信息、更换头像、施工场景时上传图片，以及扫描图片二维码，请您确认授权，否则无法使用该功能")
                .setNegativeButton("取消") { di: DialogInterface, i: Int -> }
                .setPositiveButton("确定") { di: DialogInterface?, i: Int ->
                    launcher.launch(
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    )
                }.show()
        }
    }

    /**
     * Points the settings intent at this app's package and starts it, logging and returning false
     * instead of throwing when starting fails.
     */
    private fun startAction(context: Context, intent: Intent): Boolean{
        intent.data = Uri.fromParts("package", packageName, null)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK;
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        return try {
            context.startActivity(intent)
            true
        } catch (e: Throwable) {
            Log.e("scanner","startAction: ", e)
            false
        }
    }

    /**
     * Reads targetSdkVersion from the application info.
     */
    fun getTargetSdkVersionCode(context: Context): Int {
        return context.applicationInfo.targetSdkVersion
    }


    /**
     * The icon shows the current flash state, while the label offers the opposite action, so
     * close_flash appears when the flash is on.
     */
    private fun switchFlashImg() {
        if (isOpenFlash) {
            flashLightIv.setImageResource(R.drawable.ic_open_qr)
            flashLightTv.setText(R.string.close_flash)
        } else {
            flashLightIv.setImageResource(R.drawable.ic_close_qr)
            flashLightTv.setText(R.string.open_flash)
        }
    }

    /**
     * Walks the device's system features looking for the camera-flash name; a null manager gives
     * false, and null entries are skipped.
     */
    fun isSupportCameraLedFlash(pm: PackageManager?): Boolean {
        if (pm != null) {
            val features = pm.systemAvailableFeatures
            for (f in features) {
                if (f != null && PackageManager.FEATURE_CAMERA_FLASH == f.name) {
                    return true
                }
            }
        }
        return false
    }

    override fun onStart() {
        super.onStart()
        mZXingView!!.startCamera() // 打开后置摄像头开始预览，但是并未开始识别
        // The flash is reapplied after startCamera, so a torch turned on before onStop comes back
        // on when the activity returns.
        if (isOpenFlash) mZXingView!!.openFlashlight()

        mZXingView!!.startSpotAndShowRect() // 显示扫描框，并开始识别
    }

    override fun onStop() {
        mZXingView!!.stopCamera() // 关闭摄像头预览，并且隐藏扫描框
        super.onStop()
    }

    override fun onDestroy() {
        mZXingView!!.onDestroy() // 销毁二维码扫描控件
        // Only a finishing activity drops the static callback; a destroy for a configuration
        // change keeps it for the recreated instance.
        if (isFinishing) callback = null
        super.onDestroy()
    }

    private fun vibrate() {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        // Vibrates for 200 milliseconds through the single-argument vibrate call.
        vibrator.vibrate(200)
    }

    override fun onScanQRCodeSuccess(result: String?) {
        Log.i("scanner", "result:$result")
        vibrate()
        // Vibration happens even for a null or empty result, which is then ignored and leaves the
        // activity open.
        if (result.isNullOrEmpty()) {
            return
        }
        // A registered callback receives the text; otherwise the text is put on the launching
        // intent and returned with RESULT_OK.
        callback?.let {
            it.invoke(result)
        } ?: kotlin.run {
            val intent = getIntent()
            intent.putExtra("result", result)
            setResult(RESULT_OK, intent)
        }

        this@QrcodeScanAct.finish()
        // Cleared after finish so the static reference does not outlive this scan.
        callback = null
    }

    /**
     * 摄像头环境亮度发生变化
     *
     * @param isDark 是否变暗
     */
    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) { /* 这里是通过修改提示文案来展示环境是否过暗的状态，接入方也可以根据 isDark 的值来实现其他交互效果 */
        // The darkness hint is appended once and later stripped; for example, tip T becomes T plus
        // the hint when dark and returns to T when bright.
        val tipText = mZXingView!!.scanBoxView.tipText
        val ambientBrightnessTip = "\n环境过暗，请打开闪光灯"
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView!!.scanBoxView.setTipText(tipText + ambientBrightnessTip)
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // The substring ends where the hint starts, so anything after the hint is dropped
                // as well.
                val tip = tipText.substring(0, tipText.indexOf(ambientBrightnessTip))
                mZXingView!!.scanBoxView.setTipText(tip)
            }
        }
    }

    override fun onScanQRCodeOpenCameraError() {
        Log.e("scanner", "打开相机出错")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Scanning restarts for every request code and result, before the gallery case is checked.
        mZXingView!!.startSpotAndShowRect() // 显示扫描框，并开始识别

        //相册图片
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            val uri = data?.data
            val picPath = ImageUtil.getImageAbsolutePath(this, uri)
            // Nothing is decoded when ImageUtil returns no path for the picked URI.
            if(picPath != null) {
                mZXingView!!.decodeQRCode(picPath)
            }
        }
    }

}
