/*
 * A vertical selection row with a label, an optional required star, a value text, an alternate
 * value text, a right icon and a divider. The two-argument constructor reads styled attributes
 * into fields, then init inflates the layout, binds the child views and applies those fields.
 * Afterwards callers switch the displayed value with setRightTextContent, which shows exactly one
 * of vRight and vRight2. setOriginalContent records a baseline for isDataChange, while
 * isEmptyContent and getDateTextContent read vRight back and treat the listed prompt strings as no
 * value.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import briverel.common.R;
import briverel.common.utils.CommonUtils;
import briverel.common.utils.StringUtils;

/**
 * 自定义竖向选择项控件
 */
public class CommonSelectedVLayout extends LinearLayout {
    //自定义属性参数
    private int mHasLine;
    private int mIsRequired;
    private String mLeftText;
    private String mRightText;
    /**
     * Default value text color; the two-argument constructor overwrites it from the attribute,
     * falling back to the same color when the attribute is absent.
     */
    private int mRightTextColor = CommonUtils.getColor(R.color.cl_111928);
    private String mRightText2;
    private Drawable mDrawableRight;
    //View
    private View vLine;
    private TextView vLeft;
    private TextView vRequired;
    private TextView vRight;
    private TextView vRight2;
    private ImageView vIconRight;
    /**
     * Baseline for isDataChange; it starts as an empty string, so an untouched baseline matches an
     * empty value.
     */
    private String mContentOriginal = "";

    private Context mContext;

    public CommonSelectedVLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Attributes are read before init because init applies these fields. The one- and
     * three-argument constructors skip this, so their fields keep Java defaults: mHasLine 0 hides
     * the divider and mIsRequired 0 shows no star.
     */
    public CommonSelectedVLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonSelectedLayout);

        // hasLine defaults to 1 here, so a layout that omits it shows the divider.
        mHasLine = mTypedArray.getInt(R.styleable.CommonSelectedLayout_hasLine, 1);
        mIsRequired = mTypedArray.getInt(R.styleable.CommonSelectedLayout_isRequired, 0);
        mLeftText = mTypedArray.getString(R.styleable.CommonSelectedLayout_selectedLeft);
        mRightText = mTypedArray.getString(R.styleable.CommonSelectedLayout_selectedRight);
        mRightTextColor = mTypedArray.getColor(R.styleable.CommonSelectedLayout_selectedRightColor, CommonUtils.getColor(R.color.cl_111928));
        mRightText2 = mTypedArray.getString(R.styleable.CommonSelectedLayout_selectedRight2);

        mDrawableRight = mTypedArray.getDrawable(R.styleable.CommonSelectedLayout_selectedIconRight);

        mTypedArray.recycle();
        init(context);
    }

    public CommonSelectedVLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // attachToRoot is true, so the inflated children become children of this LinearLayout and
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_item_selected_v, this, true);
        //子View
        vLine = findViewById(R.id.v_line);
        vLeft = (TextView) findViewById(R.id.tv_left);
        vRequired = (TextView) findViewById(R.id.tv_required);
        vRight = (TextView) findViewById(R.id.tv_right);
        vRight2 = (TextView) findViewById(R.id.tv_right2);
        vIconRight = (ImageView) findViewById(R.id.iv_right);
        //参数赋值
        if (mHasLine == 0) {
            vLine.setVisibility(GONE);
        } else {
            vLine.setVisibility(VISIBLE);
        }

        if (mIsRequired == 0) {
            vRequired.setText("");
        } else {
            vRequired.setText("*");
        }

        if (!TextUtils.isEmpty(mLeftText)) {
            vLeft.setText(mLeftText);
        }
        vRight.setTextColor(mRightTextColor);
        // The primary text wins. If both selectedRight and selectedRight2 are set, only vRight
        // shows. If neither is set, both keep the visibility from the layout.
        if (!TextUtils.isEmpty(mRightText)) {
            vRight.setText(mRightText);
            vRight2.setVisibility(GONE);
        } else if (!StringUtils.isEmpty(mRightText2)) {
            vRight.setVisibility(GONE);
            vRight2.setText(mRightText2);
        }


        // Without an icon attribute the icon is hidden; setRightIcon can show it again later.
        if (mDrawableRight != null) {
            vIconRight.setImageDrawable(mDrawableRight);
        } else {
            vIconRight.setVisibility(GONE);
        }
    }

    public void setRightIcon(Drawable drawable) {
        if (vIconRight != null) {
            vIconRight.setVisibility(VISIBLE);
            vIconRight.setImageDrawable(drawable);
        }
    }

    public void setRightDrawable(Drawable drawable) {
        if (vRight != null) {
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // minimum size; a 24x24 icon gets bounds 0,0,24,24.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            vRight.setCompoundDrawables(null, null, drawable, null);
        }
    }

    public void setRightColor(int color) {
        if (vRight != null) {
            vRight.setTextColor(color);
        }
    }

    /**
     * Stores the baseline that isDataChange compares against, then displays the same content.
     */
    public void setOriginalContent(String content) {
        mContentOriginal = content;
        setRightTextContent(content);
    }

    /**
     * When content fails StringUtils.isValue, vRight is hidden but keeps its previous text, so
     * getRightTextContent and the other getters still return that old text.
     */
    public void setRightTextContent(String content) {
        if (StringUtils.isValue(content)) {
            this.vRight.setVisibility(VISIBLE);
            this.vRight2.setVisibility(GONE);
            this.vRight.setText(content);
        } else {
            this.vRight.setVisibility(GONE);
            this.vRight2.setVisibility(VISIBLE);
        }
    }

    /**
     * Content that fails isValue leaves vRight2's text unchanged, and visibility is never touched
     * here.
     */
    public void setRightTextContent2(String content) {
        if (StringUtils.isValue(content)) {
            this.vRight2.setText(content);
        }
    }

    public void setLeftTextContent(String content) {
        this.vLeft.setText(content);
    }

    public String getRightTextContent() {
        return vRight.getText().toString().trim();
    }

    public boolean isEmptyContent() {
        String vText = vRight.getText().toString().trim();
        // A value that is empty after trimming, or equal to the prompt 请选择, counts as no
        // selection.
        return StringUtils.isEmpty(vText) || "请选择".equals(vText);
    }

    public void setIsRequired(boolean isRequired) {
        if (isRequired) {
            vRequired.setText("*");
        } else {
            vRequired.setText("");
        }
    }

    /**
     * The flag controls the divider, not the star: true shows the line.
     */
    public void setHasLine(boolean isRequired) {
        if (isRequired) {
            vLine.setVisibility(VISIBLE);
        } else {
            vLine.setVisibility(GONE);
        }
    }

    public String getDateTextContent() {
        String str = vRight.getText().toString().trim();
        // Either prompt string yields "", so callers receive an empty value rather than the prompt
        // text.
        if (str.equals("选择日期") || str.equals("请选择")) {
            str = "";
        }
        return str;
    }

    public void setTextNumber(int number) {
        // Width is capped at number ems on a single line, so longer text ends in an ellipsis.
        vRight.setMaxEms(number);
        vRight.setSingleLine();
        vRight.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Null is normalized to "" on both sides, so a null baseline with an empty vRight reports no
     * change. Only the displayed text is trimmed: a baseline of "A " against a shown "A " compares
     * "A" with "A " and reports a change.
     */
    public boolean isDataChange() {
        String value = getContentByNull(vRight.getText().toString().trim());
        String value2 = getContentByNull(mContentOriginal);
        return !value.equals(value2);
    }

    private String getContentByNull(String content) {
        if (content == null || "".equals(content)) {
            return "";
        }
        return content;
    }
}
