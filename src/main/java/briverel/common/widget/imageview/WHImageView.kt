/*
 * Makes the image view square by passing the width spec as the height spec too, so the height
 * follows the width.
 */
package briverel.common.widget.imageview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**描述：高度与宽度相同，以宽度测量*/
class WHImageView(ctx: Context, attrs: AttributeSet?) : ImageView(ctx, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }


}
