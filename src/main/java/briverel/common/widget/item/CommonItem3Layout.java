/*
 * A row with an icon, a title, a content text, a divider line and a flag view that inflates
 * layout_item_common3. The two-argument constructor reads the line switch, title, content and
 * drawable from XML, and init() then applies them through the same setters callers use later.
 * setFlag toggles the flag view, which is left as the layout defines it until the first call.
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

public class CommonItem3Layout extends RelativeLayout {
    private int mHasLine;
    private String mTextTitle;
    private String mTextContent;
    private Drawable mDrawable;

    private ImageView vIcon;
    private TextView vTitle;
    private TextView vContent;
    private View vLine;
    private View vFlag;

    public CommonItem3Layout(Context context) {
        super(context);
        // No attributes are read here, so mHasLine stays 0 and the divider starts INVISIBLE.
        init(context);
    }

    public CommonItem3Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonItemLayout);
        // The default of 1 shows the divider when the attribute is absent.
        mHasLine = typedArray.getInt(R.styleable.CommonItemLayout_hasLine, 1);
        mTextTitle = typedArray.getString(R.styleable.CommonItemLayout_itemTitle);
        mTextContent = typedArray.getString(R.styleable.CommonItemLayout_itemContent);
        mDrawable = typedArray.getDrawable(R.styleable.CommonItemLayout_itemDrawable);
        typedArray.recycle();//回收
        init(context);
    }

    public CommonItem3Layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_item_common3, this, true);
        vIcon = (ImageView) findViewById(R.id.vIcon);
        vTitle = (TextView) findViewById(R.id.vTitle);
        vContent = (TextView) findViewById(R.id.vContent);
        vLine = findViewById(R.id.vLine);
        vFlag = findViewById(R.id.vFlag);

        // These setters run after all four children are looked up, because each one touches one of
        // them.
        setDrawable(mDrawable);
        setTextTitle(mTextTitle);
        setTextContent(mTextContent);
        if (mHasLine == 0) {
            // INVISIBLE hides the line but keeps its space, so the row height stays the same.
            vLine.setVisibility(INVISIBLE);
        } else {
            vLine.setVisibility(VISIBLE);
        }
    }

    public void setDrawable(Drawable drawable) {
        if (drawable != null) {
            vIcon.setVisibility(VISIBLE);
            vIcon.setImageDrawable(drawable);
        } else {
            // A null drawable leaves a blank slot of the icon's size rather than collapsing it.
            vIcon.setVisibility(INVISIBLE);
        }
    }

    public void setFlag(boolean isShow) {
        // INVISIBLE rather than GONE keeps the flag's space, so nearby views do not move when it
        // toggles.
        if (isShow) {
            vFlag.setVisibility(VISIBLE);
        } else {
            vFlag.setVisibility(INVISIBLE);
        }
    }

    public void setTextTitle(String str) {
        // Null or empty input is ignored, keeping whatever text the view already shows.
        if (!TextUtils.isEmpty(str)) {
            vTitle.setText(str);
        }
    }

    public void setTextContent(String str) {
        // As with the title, an empty value does not clear existing content.
        if (!TextUtils.isEmpty(str)) {
            vContent.setText(str);
        }
    }

}
