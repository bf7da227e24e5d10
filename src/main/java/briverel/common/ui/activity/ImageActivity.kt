/*
 * Every variant here ends in PicturePreviewAct.start.
 */
package briverel.common.ui.activity

import android.content.Context
import android.net.Uri
import android.view.View
import com.prisavel.base.ui.activity.PicturePreviewAct

/**
 * 看大图：由 PicturePreviewAct 显示（空地址跳过）
 */
object ImageActivity {
    @JvmStatic
    fun startImageActivity(ctx: Context?, view: View?, list: List<String?>?, position: Int) {
        // Returns without opening anything when ctx is null. Null entries are removed before the
        // call, so position refers to the filtered list: [a, null, b] becomes [a, b], with b at
        // index 1.
        PicturePreviewAct.start(ctx ?: return, list?.filterNotNull()?.toMutableList(), position, view)
    }

    @JvmStatic
    @JvmOverloads
    fun startImageActivity(ctx: Context?, view: View?, list: List<String?>?, names: List<String?>?, position: Int, isSave: Boolean = false) =
        startImageActivity(ctx, view, list, position)

    /**
     * Converts each Uri to its string form and reuses the list version.
     */
    @JvmStatic
    fun startUriImageActivity(ctx: Context?, view: View?, list: List<Uri>?, position: Int) =
        startImageActivity(ctx, view, list?.map { it.toString() }, position)
}
