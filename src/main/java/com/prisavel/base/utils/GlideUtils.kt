package com.prisavel.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.prisavel.base.R
import java.io.File

object GlideUtils {
    /**
     * 加载图片
     * @param iv 图片载体
     * @param url 图片Url
     * @param placeholder 占位图
     * @param options 请求参数
     * @param isCircle 是否做成圆形
     * @param width 宽度
     */
    fun load(
        iv: ImageView?,
        url: String?,
        placeholder: Int? = null,
        options: RequestOptions? = null,
        isCircle: Boolean = false,
        width: Int? = null,
    ) {
        // A null view makes the call a no-op.
        iv ?: return
        // With no url, the placeholder resource is shown if one is given. Otherwise the view keeps
        // whatever it already shows.
        if (url.isNullOrEmpty()) {
            placeholder?.let {
                loadRes(iv, it)
            }
            return
        }
        val requestOptions = options ?: RequestOptions().dontAnimate()
        // Only the width comes from the caller; the height is always passed as SIZE_ORIGINAL here.
        width?.let { requestOptions.override(it, Target.SIZE_ORIGINAL) }
        // Circle crop is added only when isCircle is true.
        isCircle.takeIf { it }?.apply {
            requestOptions.circleCrop().autoClone()
        }
        var requestBuilder: RequestBuilder<*>
        requestBuilder =
            if (BaseUtils.isGif(url)) {
                Glide.with(iv.context).asGif()
                    .load(url)
            } else {
                Glide.with(iv.context).load(url).apply(requestOptions)
            }
        // The same resource serves as both the loading placeholder and the error image.
        placeholder?.let { requestBuilder.error(it).placeholder(it) }
        requestBuilder.into(iv)
    }

    /**
     * 加载图片
     * @param iv ImageView
     * @param url 图片地址
     * @param placeholder 占位图
     */
    fun loadCircle(
        iv: ImageView?,
        url: String?,
        placeholder: Int = R.drawable.ic_defalut_header,
    ) {
        // Defaults to the header image, shown both for an empty url and on failure.
        load(iv, url, placeholder, isCircle = true)
    }

    /**
     * 加载图片
     * @param iv ImageView
     * @param url 图片地址
     * @param width 宽度
     */
    fun loadScale(
        iv: ImageView?,
        url: String?,
        width: Int?,
    ) {
        // Always uses the generic placeholder; width is forwarded to load unchanged.
        load(iv, url, R.drawable.ic_placeholder, width = width)
    }

    /**
     * 加载图片
     * @param iv ImageView
     * @param url 图片地址
     * @param placeholder 占位图
     * @param radius 圆角半径
     */
    fun loadCorners(
        iv: ImageView?,
        url: String?,
        radius: Int,
        placeholder: Int? = null,
    ) {
        // Unlike load, an empty or null url is not short-circuited and GIFs are not detected. The
        // url goes straight to Glide.
        iv ?: return
        val corners = RoundedCorners(radius)
        // CenterCrop runs before RoundedCorners, so the corners are cut on the already cropped
        // image. Swapping the order would round the uncropped image instead.
        val options =
            RequestOptions()
                .dontAnimate()
                .transform(CenterCrop(), corners)
        placeholder?.let { options.placeholder(it).error(it) }
        Glide.with(iv.context)
            .load(url)
            .apply(options)
            .into(iv)
    }

    /**
     * 加载图片
     * @param iv ImageView
     * @param resId drawable
     */
    fun loadRes(
        iv: ImageView?,
        resId: Int?,
        width: Int? = null,
    ) {
        iv ?: return
        val options = RequestOptions().dontAnimate()
        width?.let { options.dontAnimate().override(it, Target.SIZE_ORIGINAL) }
        Glide.with(iv.context)
            .load(resId)
            .apply(options)
            .into(iv)
    }

    /**
     * 加载图片
     * @param iv ImageView
     * @param file File
     */
    fun loadFile(
        iv: ImageView?,
        file: File?,
    ) {
        iv ?: return
        Glide.with(iv.context)
            .load(file)
            .apply(RequestOptions().dontAnimate())
            .into(iv)
    }

    /**
     * as bitmap ..call
     * @param ctx Context
     * @param url 图片Url
     */
    fun loadAsBitmap(
        ctx: Context,
        url: String?,
        call: (Bitmap) -> Unit,
    ) {
        // The request is scoped to ctx rather than to a view. The callback fires only on success,
        // so a failed load gives no call at all.
        Glide.with(ctx).asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?,
                ) {
                    call.invoke(resource)
                }

                // Nothing is released here. The bitmap handed to call should not be used after
                // Glide clears this target.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * as bitmap ..call
     * @param ctx Context
     * @param url 图片Url
     */
    fun loadAsBitmap(
        ctx: Context,
        url: String?,
        call: CustomTarget<Bitmap>,
    ) {
        // Clearing and lifecycle are left entirely to the caller's target.
        Glide.with(ctx).asBitmap()
            .load(url)
            .into(call)
    }

    /**
     * as drawable ..call
     * @param ctx Context
     * @param url 图片Url
     */
    fun loadAsDrawable(
        ctx: Context,
        url: String?,
        call: (Drawable) -> Unit,
    ) {
        Glide.with(ctx).asDrawable()
            .load(url)
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?,
                ) {
                    call.invoke(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /*
     * 加载GIF
     * @param iv ImageView
     * @param url GIf图片地址
     */
    fun loadGif(
        iv: ImageView?,
        url: String?,
    ) {
        iv ?: return
        // No placeholder or error image is set for this load.
        Glide.with(iv.context)
            .asGif()
            .load(url)
            .into(iv)
    }

    /*
     * OSS拼接格式
     * @param url
     * @param width
     * @param height
     */
    fun ossUrl(
        url: String?,
        width: Int,
        height: Int = 0,
    ): String {
        // For example, ossUrl("a/b.jpg", 200) gives
        // "a/b.jpg?x-oss-process=image/resize,w_200/quality,Q_75". A height of
        // 0 leaves out h_.
        val oosUrl: String?
        if (url.isNullOrEmpty()) return ""
        oosUrl =
            if (height == 0) {
                "$url?x-oss-process=image/resize,w_$width"
            } else {
                "$url?x-oss-process=image/resize,w_$width,h_$height"
            }
        return when {
            // The extension check is case-sensitive and runs on the whole url, so ".PNG" or a url
            // ending in a query gets no quality step.
            url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg") ->
                oosUrl + "/quality,Q_75"
            else -> oosUrl
        }
    }
}
