/*
 * Builds the whole bar in code: a back icon at the left as wide as the bar is tall, the title
 * centred over the full width, a right-aligned row holding the three texts, and a one-pixel line
 * along the bottom. The right texts start hidden and in the off colour; each setter fills a view
 * and shows it, setActions and the click setters attach the screen's handlers, and find() lets a
 * page locate a bar inside an inflated layout.
 */
package com.briverel.base.theme.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briverel.base.R;
import com.briverel.base.utils.BaseUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The title bar of a screen: back icon, centred title, and on the right up to three texts (the
 * main right action, whose selected state tells whether it may be used, a second one, and an
 * extra one with its own action).
 */
public class HeaderLayout extends RelativeLayout {
    private final ImageView mIvLeft;
    private final TextView mTvTitle, mTvRight, mTvCancel, mTvRight1;
    private final View mLine;

    public HeaderLayout(Context context) {
        this(context, null);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(BaseUtils.getColor(R.color.briverel_base_header_bg));
        setMinimumHeight(BaseUtils.getDimen(R.dimen.briverel_base_header_height));
        mIvLeft = new ImageView(context);
        mIvLeft.setImageResource(R.drawable.briverel_base_back);
        mIvLeft.setScaleType(ImageView.ScaleType.CENTER);
        // The icon's width equals the bar's height, giving a square touch area at the left edge.
        LayoutParams lp = new LayoutParams(BaseUtils.getDimen(R.dimen.briverel_base_header_height), ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mIvLeft, lp);
        mTvTitle = text(context, R.color.briverel_base_title);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Centred on the whole bar, not on the space between the icon and the right texts.
        lp.addRule(CENTER_HORIZONTAL);
        addView(mTvTitle, lp);
        LinearLayout right = new LinearLayout(context);
        mTvRight1 = text(context, R.color.briverel_base_title);
        mTvCancel = text(context, R.color.briverel_base_title);
        // The main right text starts in the off colour and unselected, matching
        // setTvRightSelected(false).
        mTvRight = text(context, R.color.briverel_base_right_off);
        // The array order is the left-to-right order in the row, so the main right text sits at
        // the far right and the extra one nearest the title.
        for (TextView tv : new TextView[]{mTvRight1, mTvCancel, mTvRight}) {
            tv.setVisibility(GONE);
            right.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(right, lp);
        mLine = new View(context);
        mLine.setBackgroundColor(BaseUtils.getColor(R.color.briverel_base_line));
        // Height 1 is one pixel, not one dp.
        lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(mLine, lp);
    }

    private static TextView text(Context context, int color) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(BaseUtils.getColor(color));
        int pad = BaseUtils.getDimen(R.dimen.briverel_base_header_padding);
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }

    /**
     * Adapts a Kotlin () -> Unit block to a click listener; the clicked view is not passed on.
     */
    private static OnClickListener click(Function0<Unit> block) {
        return v -> block.invoke();
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setIvTitle(String title) {
        setTitle(title);
        mIvLeft.setVisibility(VISIBLE);
    }

    public void setIvTitleTv(String title, String right) {
        setIvTitle(title);
        setRightTv(right);
    }

    /**
     * Also used by setIvTitleTv; the text stays visible afterwards, since nothing in this class
     * hides it again.
     */
    public void setRightTv(String right) {
        mTvRight.setText(right);
        mTvRight.setVisibility(VISIBLE);
    }

    /** A selected right text is shown in the action colour; screens act on it only then. */
    public void setTvRightSelected(boolean selected) {
        mTvRight.setSelected(selected);
        // Clicks reach the right action in both states; the selected flag is only a state and a
        // colour, read back through isSelect().
        mTvRight.setTextColor(BaseUtils.getColor(selected ? R.color.briverel_base_right_on : R.color.briverel_base_right_off));
    }

    public boolean isSelect() {
        return mTvRight.isSelected();
    }

    public void setTvCancel(String text) {
        mTvCancel.setText(text);
        mTvCancel.setVisibility(VISIBLE);
    }

    public void hideTvCancel() {
        mTvCancel.setVisibility(GONE);
    }

    public void setTvRight1(String text, Function0<Unit> block) {
        mTvRight1.setText(text);
        mTvRight1.setVisibility(VISIBLE);
        // Replaces any earlier listener, so the last block given is the only one run.
        mTvRight1.setOnClickListener(click(block));
    }

    public void hideTvRight1() {
        mTvRight1.setVisibility(GONE);
    }

    public void setIvLeft(int drawable) {
        mIvLeft.setImageResource(drawable);
        mIvLeft.setVisibility(VISIBLE);
    }

    public void setIvLeftClick(Function0<Unit> block) {
        mIvLeft.setOnClickListener(click(block));
    }

    /** The screen's actions for the back icon, the right text and the second right text. */
    public void setActions(Runnable back, Runnable right, Runnable cancel) {
        // Each Runnable runs on click without a null check, so pass a no-op rather than null; a
        // later setIvLeftClick replaces the back action, and the reverse.
        mIvLeft.setOnClickListener(v -> back.run());
        mTvRight.setOnClickListener(v -> right.run());
        mTvCancel.setOnClickListener(v -> cancel.run());
    }

    public void hideline() {
        mLine.setVisibility(GONE);
    }

    /** The first HeaderLayout in a view tree, or null. */
    public static HeaderLayout find(View view) {
        // Depth-first, children in index order: a bar nested in the first child is found before
        // one directly in the second child.
        if (view instanceof HeaderLayout) return (HeaderLayout) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                HeaderLayout header = find(group.getChildAt(i));
                if (header != null) return header;
            }
        }
        // Reached for a leaf that is not a HeaderLayout, or a group with none among its
        // descendants.
        return null;
    }
}
