/*
 * Loads an image URL as a bitmap through Glide. When it arrives, it is written as a JPEG named by
 * the current millisecond time into the picture directory, a media scan is requested and the
 * outcome is shown as a toast.
 */
package briverel.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.briverel.base.PathConfig
import com.briverel.base.utils.ToastUtils

/**
 * 网络图片保存到相册目录
 */
object ImageUtils {
    @JvmStatic
    fun photoSave(ctx: Context, url: String?) {
        Glide.with(ctx).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val saved = ScreenshotUtils.saveBitmapToSD(ctx, resource, PathConfig.storagePicturePath, "${System.currentTimeMillis()}.jpg", true)
                ToastUtils.showToast(if (saved) "保存成功" else "保存失败")
            }

            override fun onLoadFailed(errorDrawable: Drawable?) = ToastUtils.showToast("保存失败")

            // Nothing holds the bitmap after it is saved, so there is nothing to release when the
            // load is cleared.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
