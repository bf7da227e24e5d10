/*
 * Compound list item like the four-field variant, but with an extra number badge and no numeric
 * formatting of the content. The attribute constructor reads title, content, date, icon and
 * divider flag into fields, and init inflates the layout and applies them through the public
 * setters. The badge is set only through setNumber. Empty text never overwrites a view, and a null
 * drawable hides the icon.
 */
package briverel.common.widget.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import briverel.common.R;
import briverel.common.utils.StringUtils;

/**
 * 通用的布局
 */
public class CommonItemLayout extends RelativeLayout {

    private int mHasLine;
    private String mTextTitle;
    private String mTextContent;
    private String mTextDate;
    private Drawable mDrawable;

    private ImageView vIcon;
    private TextView vTitle;
    private TextView vNumber;
    private TextView vContent;
    private TextView vDate;
    private View vLine;

    public CommonItemLayout(Context context) {
        super(context);
        init(context);
    }

    public CommonItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonItemLayout);
        // A missing attribute yields 1 and a visible divider; constructors that skip this read
        // leave 0, which makes init hide the divider.
        mHasLine = typedArray.getInt(R.styleable.CommonItemLayout_hasLine, 1);
        mTextTitle = typedArray.getString(R.styleable.CommonItemLayout_itemTitle);
        mTextContent = typedArray.getString(R.styleable.CommonItemLayout_itemContent);
        mTextDate = typedArray.getString(R.styleable.CommonItemLayout_itemDate);
        mDrawable = typedArray.getDrawable(R.styleable.CommonItemLayout_itemDrawable);
        typedArray.recycle();
        init(context);
    }

    public CommonItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_item_common, this,true);
        vIcon = (ImageView) findViewById(R.id.vIcon);
        vTitle = (TextView) findViewById(R.id.vTitle);
        // init never changes the badge's visibility, so it starts as the layout file defines it
        // until setNumber is called.
        vNumber = (TextView) findViewById(R.id.vNumber);
        vContent = (TextView) findViewById(R.id.vContent);
        vDate = (TextView) findViewById(R.id.Date);
        vLine = findViewById(R.id.vLine);

        setDrawable(mDrawable);
        setTextTitle(mTextTitle);
        setTextContent(mTextContent);
        setTextDate(mTextDate);

        // Any nonzero value shows the divider; INVISIBLE, unlike GONE, keeps the divider's space
        // in the RelativeLayout.
        if (mHasLine == 0) {
            vLine.setVisibility(View.INVISIBLE);
        } else {
            vLine.setVisibility(View.VISIBLE);
        }
    }

    public void setDrawable(Drawable drawable) {
        if (drawable != null) {
            vIcon.setVisibility(View.VISIBLE);
            vIcon.setImageDrawable(drawable);
        } else {
            vIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void setTextTitle(String text) {
        if (!TextUtils.isEmpty(text)) {
            vTitle.setText(text);
        }
    }

    /**
     * Content passes through unchanged; null or empty text leaves the previous text in place.
     */
    public void setTextContent(String text) {
        if (!TextUtils.isEmpty(text)) {
            vContent.setText(text);
        }
    }

    public void setTextDate(String text) {
        if (!StringUtils.isEmpty(text)) {
            vDate.setText(text);
        }
    }

    public void setNumber(String number) {
        // The badge hides when StringUtils.isValue rejects the string or when the string is
        // exactly "0". "5" shows the badge with that text, and "00" also shows it because only the
        // literal "0" is matched. The equals call is reached only after isValue accepts the
        // string.
        if(!StringUtils.isValue(number) || number.equals("0")){
            vNumber.setVisibility(View.INVISIBLE);
        }
        else {
            vNumber.setVisibility(View.VISIBLE);
            vNumber.setText(number);
        }
    }

    public void setHasLine(boolean isShow) {
        if (isShow) {
            vLine.setVisibility(View.VISIBLE);
        } else {
            vLine.setVisibility(View.INVISIBLE);
        }
    }
}
