/*
 * Wraps PictureSelector to pick images from its own gallery, the system gallery or the camera, and
 * forwards each picked list to an optional OnResultListener. Every entry point builds a fresh
 * selector for the given Activity, limits it to images and adapts the library's two-method
 * callback to the one-method listener. Cancelling is ignored, so the listener hears nothing in
 * that case. One lazily created instance is shared through instance().
 */
package briverel.common.widget.image.pictureselector

import android.app.Activity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class PictureHelper {
    companion object {
        /**
         * Created on the first call of instance() and reused afterwards; the class itself keeps no
         * state.
         */
        private val instance by lazy { PictureHelper() }
        fun instance() = instance
    }


    /**
     * 打开相册（多选）
     */
    fun openPicture(act: Activity, listener: OnResultListener? = null) {
        // Without the flag, the gallery opens in multiple selection mode.
        openPicture(act, true, listener)
    }

    /**
     * 打开相册
     */
    fun openPicture(act: Activity, multiple: Boolean, listener: OnResultListener? = null) {
        PictureSelector.create(act)
            .openGallery(SelectMimeType.ofImage())
            .setSelectionMode(if (multiple) SelectModeConfig.MULTIPLE else SelectModeConfig.SINGLE)
            .setImageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) { listener?.onResult(result) }
                override fun onCancel() {}
            })
    }

    /**
     * 打开系统相册
     */
    fun openAlbums(act: Activity, listener: OnResultListener? = null) {
        // Goes through the library's system gallery path, so no image engine is set here, unlike
        // openPicture.
        PictureSelector.create(act)
            .openSystemGallery(SelectMimeType.ofImage())
            .forSystemResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) { listener?.onResult(result) }
                override fun onCancel() {}
            })
    }

    /**
     * 打开相机
     */
    fun openCamera(act: Activity, listener: OnResultListener? = null) {
        PictureSelector.create(act)
            .openCamera(SelectMimeType.ofImage())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) { listener?.onResult(result) }
                override fun onCancel() {}
            })
    }

}
