/*
 * Gathers screen-level actions: a map search, text sharing, a product label, a location check, and
 * photo or video picking. Picking goes through PictureHelper. The offline variants first show a
 * BottomDialog to choose camera or album and wrap the caller's lambda in a PictureHelper listener.
 * They then convert each LocalMedia to a FileModel locally, except that takePic uploads the batch
 * through OssUploadUtils when online.
 */
package briverel.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import briverel.common.model.PipConsumptionModel
import androidx.fragment.app.FragmentActivity
import com.briverel.base.base.application.BaseApplication
import com.briverel.base.utils.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.utils.DateUtils as BaseDateUtils
import briverel.common.model.FileModel
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.image.PictureHelper

/**
 * 业务常用操作：地图导航、分享、拍照/相册选图选视频（在线上传到 OSS，离线只保留本地路径）
 */
object CustomerUtils {

    /** 用地图应用查找地址 */
    fun startMap(act: FragmentActivity, addr: String?) {
        // The geo URI with 0,0 and a q query asks a map app to search for the address; a null
        // address searches for an empty string. When no app handles the intent, a toast is shown
        // instead of calling startActivity, which would throw.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(addr ?: "")))
        if (intent.resolveActivity(act.packageManager) != null) act.startActivity(intent)
        else ToastUtils.showToast("未安装地图应用")
    }

    /** 用系统分享发送标题与链接 */
    fun share(act: Activity, id: String?, title: String?, url: String? = null) {
        // A null title or url is left out rather than printed as "null". When both are present
        // they go on separate lines.
        val text = listOfNotNull(title, url).joinToString("\n")
        act.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), "分享"))
    }

    /** 产品名，有管材用量时附在后面（名称+用量，以、分隔） */
    fun getProductStr(productStr: String?, pipingConsumption: List<PipConsumptionModel>?): String {
        // Entries with a null or empty value are skipped, and a null name becomes empty. For
        // example, product "A" with (X, "5") and (Y, "") gives "A（X5）".
        val used = pipingConsumption?.filter { !it.value.isNullOrEmpty() }?.joinToString("、") { "${it.name ?: ""}${it.value}" }
        return if (used.isNullOrEmpty()) productStr ?: "" else "${productStr ?: ""}（$used）"
    }

    fun isLocationEnable(): Boolean {
        val lm = BaseApplication.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // True when either the GPS or the network provider is enabled.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    fun dateFormat2Stamp(date: String?, pattern: String) = BaseDateUtils.dateFormat2Stamp(date, pattern)

    /** 选图片：choice 为 true 时打开相册，否则拍照；maxNum 为 0 时不限数量 */
    fun choicePic(act: FragmentActivity, maxNum: Int, isMultiple: Boolean, onlyPic: Boolean, choice: Boolean, listener: PictureHelper.OnResultCallbackListener) {
        // A zero or negative maxNum leaves whatever limit PictureHelper.instance() already holds.
        if (maxNum > 0) PictureHelper.instance().setMaxSelectNum(maxNum)
        PictureHelper.instance().start(act, if (choice) 1 else 0, isMultiple, listener)
    }

    fun choiceVideo(act: FragmentActivity, isMultiple: Boolean, listener: PictureHelper.OnResultCallbackListener) =
        PictureHelper.instance().openVideo(act, isMultiple, listener)

    /** 底部菜单：拍照（camera）/ 相册选择（album），选中后回调选到的文件；离线时加水印 */
    fun choicePicByOffline(act: FragmentActivity, camera: Boolean, album: Boolean, isMuti: Boolean, isMark: Boolean, offlineFlag: Int, callback: (List<LocalMedia>) -> Unit) {
        // takeIf drops disabled sources, so the dialog lists only the enabled ones. The click
        // handler chooses by label text: "拍照" means camera (0), and anything else means album (1).
        val items = listOfNotNull("拍照".takeIf { camera }, "相册选择".takeIf { album })
        BottomDialog().setDatas(items).setonItemClickListener { _, _, item ->
            PictureHelper.instance().setMark(isMark || offlineFlag == 1)
                .start(act, if (item == "拍照") 0 else 1, isMuti, listener(callback))
        }.show(act.supportFragmentManager, "choicePic")
    }

    /** 底部菜单：拍摄 / 从相册选择视频 */
    fun choiceVideoByOffline(act: FragmentActivity, isMuti: Boolean, offlineFlag: Int, callback: (List<LocalMedia>) -> Unit) {
        // The clicked position is passed straight through, so the item order, shooting first and
        // album second, must match what startVideo expects for 0 and 1.
        BottomDialog().setDatas(arrayOf("拍摄", "从相册选择")).setonItemClickListener { _, position, _ ->
            PictureHelper.instance().setMark(offlineFlag == 1).startVideo(act, position, isMuti, listener(callback))
        }.show(act.supportFragmentManager, "choiceVideo")
    }

    /** 拍照或选图；在线时上传，离线（offlineFlag 为 1）只保留本地文件 */
    fun takePic(
        act: AbsActivity<*>,
        isShowCommon: Boolean = true,
        isShowCamera: Boolean = true,
        isMuti: Boolean = true,
        isMark: Boolean = true,
        offlineFlag: Int = 0,
        callback: (MutableList<FileModel>) -> Unit
    ) {
        // The album entry is forced on when the camera is hidden, so the dialog always has at
        // least one item. offlineFlag 1 maps the files locally. Any other value uploads them with
        // PicType.none and calls back from the upload's own callback.
        choicePicByOffline(act, isShowCamera, isShowCommon || !isShowCamera, isMuti, isMark, offlineFlag) { list ->
            if (offlineFlag == 1) callback(list.map { OssUploadUtils.localMedia2FileModel(it) }.toMutableList())
            else OssUploadUtils.uploadList(act, PicType.none, list) { callback(it.toMutableList()) }
        }
    }

    /** 离线：拍照或选图，只保留本地文件 */
    fun takePicOffline(act: FragmentActivity, camera: Boolean, album: Boolean, callback: (List<FileModel>?) -> Unit) =
        choicePicByOffline(act, camera, album, false, true, 1) { list -> callback(list.map { OssUploadUtils.localMedia2FileModel(it) }) }

    /** 离线：录制或选择一个视频，只保留本地文件 */
    fun setLocalVideo(act: FragmentActivity, callback: (Boolean, FileModel) -> Unit) =
        choiceVideoByOffline(act, false, 1) { list ->
            list.firstOrNull()?.let { callback(true, OssUploadUtils.localMedia2FileModel(it)) }
        }

    /**
     * Adapts a Kotlin lambda to PictureHelper's listener interface and passes the result list
     * through unchanged.
     */
    private fun listener(callback: (List<LocalMedia>) -> Unit) = object : PictureHelper.OnResultCallbackListener {
        override fun onOnResultCallback(result: List<LocalMedia>) = callback(result)
    }
}
