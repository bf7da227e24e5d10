/*
 * Form row that matches the horizontal variant in fields and behavior, with three differences: it
 * is built on a RelativeLayout, it hides the divider and secondary text with INVISIBLE so they
 * keep their space, and it reads no color attribute. init applies attribute values once, and
 * setOriginalContent sets the baseline that isDataChange compares with the text vRight shows.
 * Unlike the horizontal variant, setting rejected text leaves both the value and the hidden
 * secondary text untouched.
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
 * 通用的固定选项
 */
public class CommonSelectedLayout extends RelativeLayout {

    private Context mContext;
    private View vLine;
    private TextView vLeft;
    private TextView vRequired;
    private TextView vRight;
    private TextView vRight2;
    private ImageView vIconRight;
    private int mHasLine;
    private int mIsRequired;
    private String mLeftText;
    private String mRightText;
    private String mRightText2;
    private Drawable mDrawableRight;

    private String                       mContentOriginal = ""; //初始的内容（记录不变化）

    public CommonSelectedLayout(Context context) {
        super(context);
        init(context);
    }

    public CommonSelectedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonSelectedLayout);
        // A missing hasLine gives 1 (divider shown) and a missing isRequired gives 0 (no
        // asterisk). The other constructors skip these reads, so with them the divider starts
        // invisible.
        mHasLine = typedArray.getInt(R.styleable.CommonSelectedLayout_hasLine, 1);
        mIsRequired = typedArray.getInt(R.styleable.CommonSelectedLayout_isRequired, 0);
        mLeftText = typedArray.getString(R.styleable.CommonSelectedLayout_selectedLeft);
        mRightText = typedArray.getString(R.styleable.CommonSelectedLayout_selectedRight);
        mRightText2 = typedArray.getString(R.styleable.CommonSelectedLayout_selectedRight2);
        mDrawableRight = typedArray.getDrawable(R.styleable.CommonSelectedLayout_selectedIconRight);
        typedArray.recycle();
        init(context);
    }

    public CommonSelectedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The inflated children attach to this view, and all the lookups below depend on that.
        LayoutInflater.from(context).inflate(R.layout.layout_item_selected, this,true);
        vLine = findViewById(R.id.v_line);
        vLeft = (TextView) findViewById(R.id.tv_left);
        vRequired = (TextView) findViewById(R.id.tv_required);
        vRight = (TextView) findViewById(R.id.tv_right);
        vRight2 = (TextView) findViewById(R.id.tv_right2);
        vIconRight = (ImageView) findViewById(R.id.iv_right);

        if (mHasLine == 0) {
            vLine.setVisibility(View.INVISIBLE);
        } else {
            vLine.setVisibility(View.VISIBLE);
        }
        if (mIsRequired == 0) {
            vRequired.setText("");
        } else {
            vRequired.setText("*");
        }

        if (!TextUtils.isEmpty(mLeftText)) {
            vLeft.setText(mLeftText);
        }

        // Primary text wins: when it is present, the secondary text becomes INVISIBLE; otherwise
        // the secondary text is filled in and keeps its layout-defined visibility.
        if (!TextUtils.isEmpty(mRightText)) {
            vRight.setText(mRightText);
            vRight2.setVisibility(View.INVISIBLE);
        } else  if (!StringUtils.isEmpty(mRightText2)) {
            vRight2.setText(mRightText2);
        }

        if(mDrawableRight != null) {
            vIconRight.setImageDrawable(mDrawableRight);
        }
        else{
            // Without a drawable the icon is removed with GONE; setRightIcon makes it visible
            // again.
            vIconRight.setVisibility(GONE);
        }

    }

    public void setRightIcon(Drawable iconId) {
        if (vIconRight != null) {
            vIconRight.setVisibility(View.VISIBLE);
            vIconRight.setImageDrawable(iconId);
        }
    }

    public void setRightDrawable(Drawable drawable) {
        if(vRight != null){
            // The drawable needs bounds before setCompoundDrawables will draw it, so its minimum
            // size is used.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            vRight.setCompoundDrawables(null,null, drawable,null);
        }
    }

    public void setRightColor(int color) {
        if(vRight != null){
            vRight.setTextColor(color);
        }
    }

    /**
     * The raw text becomes the baseline. Because setRightTextContent ignores rejected text, a
     * rejected original leaves vRight showing whatever it had before.
     */
    public void setOriginalContent(String text) {
        mContentOriginal = text;
        setRightTextContent(text);
    }

    public void setRightTextContent(String text) {
        // Rejected text is ignored, so this cannot clear vRight. Once hidden, the secondary text
        // is never shown again by this class.
        if(StringUtils.isValue(text)) {
            vRight.setText(text);
            vRight2.setVisibility(INVISIBLE);
        }
    }

    public void setLeftTextContent(String text) {
        vLeft.setText(text);
    }

    public String getRightTextContent() {
        return vRight.getText().toString().trim();
    }

    public boolean isEmptyContent(){
        String content = vRight.getText().toString().trim();
        // "请选择" is treated as the unfilled prompt.
        if(StringUtils.isEmpty(content) || "请选择".equals(content)){
            return true;
        }
        else{
            return false;
        }
    }

    public void setIsRequired(boolean isShow){
        if(isShow){
            vRequired.setText("*");
        }
        else{
            vRequired.setText("");
        }
    }

    public String getDateTextContent(){
        String content = vRight.getText().toString().trim();
        // The date prompt "选择日期" and the generic prompt both read as "", so callers get an empty
        // date rather than a placeholder.
        if(content.equals("选择日期") || content.equals("请选择")){
            return "";
        }
        else {
            return content;
        }
    }

    public void setTextNumber(int maxEms){
        vRight.setMaxEms(maxEms);
        vRight.setSingleLine();
        vRight.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * The trimmed view text is compared with the baseline, with null mapped to "". Example:
     * baseline null and view "" give false; baseline "X" and view "Y" give true.
     */
    public boolean isDataChange() {
        String newData = getContentByNull(vRight.getText().toString().trim());
        String oldConntent = getContentByNull(mContentOriginal);
        return !newData.equals(oldConntent);
    }

    private String getContentByNull(String content){
        // Collapses null into "", so the equals call in isDataChange never meets null.
        if(content == null || "".equals(content)){
            return "";
        }
        else{
            return content;
        }
    }
}
