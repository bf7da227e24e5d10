/*
 * Exposes one shared instance whose methods pass image loads through to the base GlideUtils. It
 * adds two things: GIF resources loaded through Glide directly, and OSS-resized URLs that
 * changeUrl builds before loading.
 */
package briverel.common.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.prisavel.base.utils.GlideUtils

/**
 * 图片加载：com.prisavel.base.utils.GlideUtils 之上加 资源图、OSS 缩放地址
 */
class GlideHelper private constructor() {

    fun load(iv: ImageView?, url: String?) = GlideUtils.load(iv, url)

    fun load(iv: ImageView?, url: String?, placeholder: Int) = GlideUtils.load(iv, url, placeholder)

    fun load(iv: ImageView?, res: Int?) = GlideUtils.loadRes(iv, res)

    fun loadCircle(iv: ImageView?, url: String?) = GlideUtils.loadCircle(iv, url)

    /**
     * Avatars load exactly like loadCircle.
     */
    fun loadHeader(iv: ImageView?, url: String?) = GlideUtils.loadCircle(iv, url)

    fun loadScale(iv: ImageView?, url: String?, width: Int) = GlideUtils.loadScale(iv, url, width)

    fun loadScale(iv: ImageView?, res: Int, width: Int) = GlideUtils.loadRes(iv, res, width)

    fun loadCorners(iv: ImageView?, url: String?, radius: Int) = GlideUtils.loadCorners(iv, url, radius)

    /** 按 OSS 缩放后的地址加载 */
    fun loadOss(iv: ImageView?, url: String?, width: Int, height: Int) = GlideUtils.load(iv, changeUrl(url, width, height))

    fun loadGif(iv: ImageView?, res: Int) {
        // A null view returns before Glide is touched, because its context is needed to start the
        // request.
        iv ?: return
        Glide.with(iv.context).asGif().load(res).into(iv)
    }

    /** OSS 缩放地址：宽 width（高 height，0 为按比例） */
    @JvmOverloads
    fun changeUrl(url: String?, width: Int, height: Int = 0): String = GlideUtils.ossUrl(url, width, height)

    companion object {
        private val INSTANCE = GlideHelper()

        // Java callers reach the helper through GlideHelper.instance(), and the private
        // constructor allows no other instance.
        @JvmStatic
        fun instance() = INSTANCE
    }
}
