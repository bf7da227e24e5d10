/*
 * Gives the text a rounded background with 4 dp corners. setSolid changes its fill, and
 * setStrokeColor adds a border one density unit wide, cut to whole pixels, so a density of 1.5
 * gives 1 px.
 */
package briverel.common.widget.textview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆角标签文字：可设底色与描边色
 */
public class SuperTextView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setBackground(background);
    }

    public void setSolid(int color) {
        background.setColor(color);
    }

    public void setStrokeColor(int color) {
        background.setStroke((int) getResources().getDisplayMetrics().density, color);
    }
}
