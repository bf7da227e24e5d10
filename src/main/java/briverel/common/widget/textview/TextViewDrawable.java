/*
 * Adds nothing to a compat text view; its icons come from the standard compound drawables.
 */
package briverel.common.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带图标的文字（图标用 drawableLeft/Right 等设置）
 */
public class TextViewDrawable extends AppCompatTextView {
    public TextViewDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
