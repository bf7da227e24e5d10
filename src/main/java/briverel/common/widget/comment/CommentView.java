/*
 * Shows a title above a row of rating images, with the first images drawn with the selected
 * drawable and the rest with the unselected one. The attribute constructor reads the title, both
 * drawables and the image count, and init then inflates the layout and builds the row from those
 * fields. Tapping an image reports its 1-based position to the listener and repaints every image
 * up to it as selected. getSelectedLevel reads that position back from mSelected.
 */
package briverel.common.widget.comment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import briverel.common.R;
import briverel.common.utils.DensityUtils;

public class CommentView extends RelativeLayout {

    private TextView vTitle;
    private LinearLayout vCommentContent;

    private Context mContext;
    /**
     * Image count used by init, defaulting to five; only the attribute constructor changes it.
     */
    private int mLevel = 5;

    private String mTextTitle;
    private Drawable mDrawableSelected, mDrawableUnSelected;
    /**
     * Zero-based index of the last selected image; getSelectedLevel adds one to it.
     */
    private int mSelected;

    private OnStarClickListener onStarClickListener;

    /**
     * Without attributes both drawables stay null, so the five images built by init show no
     * picture.
     */
    public CommentView(Context context) {
        super(context);
        init(context);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read before init because init builds the title and row from these fields.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommentView);
        mTextTitle = typedArray.getString(R.styleable.CommentView_commentTitle);
        mDrawableSelected = typedArray.getDrawable(R.styleable.CommentView_selectedDrawable);
        mDrawableUnSelected = typedArray.getDrawable(R.styleable.CommentView_unSelectedDrawable);
        mLevel = typedArray.getInt(R.styleable.CommentView_commentLevel, 5);
        typedArray.recycle();
        init(context);

    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        // Attaching to this view places vTitle and vCommentContent under it, so the lookups below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.layout_comment, this, true);
        vTitle = findViewById(R.id.vTitle);
        vCommentContent = findViewById(R.id.vCommentContent);

        setTextTitle(mTextTitle);
        setLevelNumber(mLevel);
    }

    /**
     * Returns a new params object for each image, with 8dp left and right margins and none above
     * or below.
     */
    private ViewGroup.MarginLayoutParams layoutParams() {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtils.dp2px(8);
        params.rightMargin = DensityUtils.dp2px(8);
        params.topMargin = DensityUtils.dp2px(0);
        params.bottomMargin = DensityUtils.dp2px(0);
        return params;
    }

    /**
     * Sets mSelected to the last index of mLevel, then rebuilds number images, all drawn selected
     * and clickable.
     */
    public void setLevelNumber(int number) {
        mSelected = mLevel - 1;
        setLevel(number, number, true);
    }

    public void setLevel(int number,int level,final boolean isClick) {
        // A count of zero or less leaves the current row untouched.
        if (number > 0) {
            vCommentContent.removeAllViews();

            for (int i = 0; i < number; i++) {
                ImageView view = new ImageView(mContext);
                // The id is the image's zero-based position, which the click handler uses to tell
                // which image was tapped.
                view.setId(i);
                // For number 5 and level 2, images 0 and 1 get the selected drawable and images 2
                // to 4 the unselected one.
                if (i < level) {
                    view.setImageDrawable(mDrawableSelected);
                } else {
                    view.setImageDrawable(mDrawableUnSelected);
                }
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When isClick is false the images ignore taps.
                        if(isClick) {
                            if (onStarClickListener != null) {
                                // The listener is told before the repaint; tapping id 2 reports 3.
                                onStarClickListener.onStarClick(v.getId() + 1);
                            }
                            changeStyle(v.getId());
                        }
                    }
                });
                vCommentContent.addView(view, layoutParams());
            }
        }
    }

    /**
     * Every child is cast to ImageView, so the container must hold only images added by setLevel.
     * Tapping id 2 paints images 0, 1 and 2 as selected, and getSelectedLevel then returns 3.
     */
    private void changeStyle(int id) {
        mSelected = id;
        int count = vCommentContent.getChildCount();

        for (int i = 0; i < count; i++) {
            ImageView view = (ImageView) vCommentContent.getChildAt(i);
            if (i <= id) {
                view.setImageDrawable(mDrawableSelected);
            } else {
                view.setImageDrawable(mDrawableUnSelected);
            }
        }
    }

    public void setTextTitle(String title) {
        // A null or empty title keeps whatever text the layout already has.
        if (!TextUtils.isEmpty(title)) {
            vTitle.setText(title);
        }
    }

    public int getSelectedLevel() {
        return mSelected + 1;
    }

    public void setOnStarClickListener(OnStarClickListener onStarClickListener) {
        this.onStarClickListener = onStarClickListener;
    }

}
