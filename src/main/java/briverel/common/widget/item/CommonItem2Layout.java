/*
 * A row with an icon, a title and a number badge that inflates layout_item_common2. The
 * two-argument constructor reads the title and drawable from XML, and init() then passes them
 * through the public setters. The same setters handle updates made later in code.
 */
package briverel.common.widget.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import briverel.common.R;
import briverel.common.utils.StringUtils;

public class CommonItem2Layout extends RelativeLayout {
    private String mTextTitle;
    private Drawable mDrawable;

    private ImageView vIcon;
    private TextView vTitle;
    private TextView vNumber;

    public CommonItem2Layout(Context context) {
        super(context);
        init(context);
    }

    public CommonItem2Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both values must be read before init(), which applies them through setDrawable and
        // setTextTitle.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonItemLayout);
        mTextTitle = typedArray.getString(R.styleable.CommonItemLayout_itemTitle);
        mDrawable = typedArray.getDrawable(R.styleable.CommonItemLayout_itemDrawable);
        typedArray.recycle();//回收
        init(context);
    }

    public CommonItem2Layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_item_common2, this, true);
        vIcon = (ImageView) findViewById(R.id.vIcon);
        vTitle = (TextView) findViewById(R.id.vTitle);
        vNumber = (TextView) findViewById(R.id.vNumber);
        // In the one- and three-argument constructors mDrawable is null, so the icon starts
        // INVISIBLE.
        setDrawable(mDrawable);
        setTextTitle(mTextTitle);
    }

    public void setDrawable(Drawable drawable) {
        if (drawable != null) {
            vIcon.setVisibility(VISIBLE);
            vIcon.setImageDrawable(drawable);
        }else{
            // INVISIBLE keeps the icon's space, so the title does not shift when there is no
            // drawable.
            vIcon.setVisibility(INVISIBLE);
        }
    }

    public void setTextTitle(String str){
        // A null or empty title leaves the TextView's current text unchanged rather than clearing
        // it.
        if (!TextUtils.isEmpty(str)) {
            vTitle.setText(str);
        }
    }

    public void setTextNumber(String str){
        if (StringUtils.isValue(str)) {
            // A count of "0" hides the badge, as does any value that StringUtils.isValue rejects.
            // INVISIBLE keeps its layout space.
            if ( str.equals("0")) {
                vNumber.setVisibility(INVISIBLE);
            }else {
                vNumber.setVisibility(VISIBLE);
                vNumber.setText(str);
            }
        }else {
            vNumber.setVisibility(INVISIBLE);
        }
    }

}
