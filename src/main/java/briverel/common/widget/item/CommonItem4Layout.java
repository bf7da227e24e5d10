/*
 * Compound list item that inflates its own layout and shows an icon, title, content text, date and
 * a bottom divider. The attribute constructor stores XML values in fields, and init pushes them
 * through the same public setters that callers use later, so both paths follow one set of rules:
 * null or empty text leaves the view's current text, and a missing drawable hides the icon. The
 * content setters can shorten large numbers to units of ten thousand with the suffix 万.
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

import java.text.DecimalFormat;

import briverel.common.R;
import briverel.common.utils.StringUtils;

/**
 * 通用的布局
 */
public class CommonItem4Layout extends RelativeLayout {

    private int mHasLine;
    private String mTextTitle;
    private String mTextContent;
    private String mTextDate;
    private Drawable mDrawable;

    private ImageView vIcon;
    private TextView vTitle;
    private TextView vContent;
    private TextView vDate;
    private View vLine;

    public CommonItem4Layout(Context context) {
        super(context);
        init(context);
    }

    public CommonItem4Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonItemLayout);
        // Defaults to 1, so the divider shows when the attribute is absent; the other two
        // constructors never set this field, which leaves it 0 and the divider invisible.
        mHasLine = typedArray.getInt(R.styleable.CommonItemLayout_hasLine, 1);
        mTextTitle = typedArray.getString(R.styleable.CommonItemLayout_itemTitle);
        mTextContent = typedArray.getString(R.styleable.CommonItemLayout_itemContent);
        mTextDate = typedArray.getString(R.styleable.CommonItemLayout_itemDate);
        mDrawable = typedArray.getDrawable(R.styleable.CommonItemLayout_itemDrawable);
        typedArray.recycle();
        init(context);
    }

    public CommonItem4Layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Attaching to this view makes the inflated children reachable through findViewById, so
        // the lookups below must come after it.
        LayoutInflater.from(context).inflate(R.layout.layout_item_common4, this,true);
        vIcon = (ImageView) findViewById(R.id.vIcon);
        vTitle = (TextView) findViewById(R.id.vTitle);
        vContent = (TextView) findViewById(R.id.vContent);
        vDate = (TextView) findViewById(R.id.Date);
        vLine = findViewById(R.id.vLine);

        // The fields hold attribute values only after the two-argument constructor; otherwise they
        // are null, and these calls hide the icon and keep the layout's own text.
        setDrawable(mDrawable);
        setTextTitle(mTextTitle);
        setTextContent(mTextContent);
        setTextDate(mTextDate);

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

    public void setTextContent(String text) {
        if (!TextUtils.isEmpty(text)) {

            try{
                // A non-numeric string makes Double.valueOf throw, and the catch then keeps the
                // text as given. Example: "12345" becomes 1.2345, which "#.0" formats to "1.2万";
                // "9999" is not above the limit and is shown unchanged.
                double numberValue = Double.valueOf(text);
                if(numberValue > 9999){
                    DecimalFormat decimalFormat = new DecimalFormat("#.0");
                    text = decimalFormat.format(numberValue / 10000) + "万";
                }
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
            vContent.setText(text);
        }
    }

    public void setTextContent(String text, boolean isMoney) {
        if (!TextUtils.isEmpty(text)) {

            // The text is parsed only when isMoney is true; otherwise it is shown raw. Example:
            // "250000" gives 25.0, which "0.0" formats to "25.0万".
            if(isMoney) {
                try {
                    double numberValue = Double.valueOf(text);
                    if (numberValue > 9999) {
                        DecimalFormat decimalFormat = new DecimalFormat("0.0");
                        text = decimalFormat.format(numberValue / 10000) + "万";
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                vContent.setText(text);
            }
            else{
                vContent.setText(text);
            }
        }
    }

    public void setTextDate(String text) {
        // This check goes through StringUtils rather than TextUtils; when it reports the text
        // empty, the date view keeps its earlier text.
        if (!StringUtils.isEmpty(text)) {
            vDate.setText(text);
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
