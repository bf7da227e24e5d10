/*
 * Receives the images picked through PictureHelper; the list may be null.
 */
package briverel.common.widget.image.pictureselector

import com.luck.picture.lib.entity.LocalMedia

/**描述：图片选择回调*/
interface OnResultListener {
    fun onResult(list: List<LocalMedia>?)
}
