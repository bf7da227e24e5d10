/*
 * Horizontal form row with a left label, a required-field asterisk, a right value text, a
 * secondary right text that acts as a fallback, an optional right icon and a divider. init applies
 * XML attribute values once, and later setters change the same views. setRightTextContent shows
 * the secondary text only while StringUtils.isValue rejects the value. setOriginalContent records
 * a baseline, and isDataChange compares it with what vRight currently shows, so a form can detect
 * edits.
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
 * 水平通用的固定选项
 */
public class CommonSelectedHLayout extends LinearLayout {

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
    /**
     * The initializer runs before the constructor body, so every constructor gets a default value
     * color; the attribute constructor then overwrites it.
     */
    private int   mRightTextColor = CommonUtils.getColor(R.color.cl_111928);
    private Drawable mDrawableRight;

    private String                       mContentOriginal = ""; //初始的内容（记录不变化）

    public CommonSelectedHLayout(Context context) {
        super(context);
        init(context);
    }

    public CommonSelectedHLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads attributes. Through the others, no asterisk shows, and
        // mRightTextColor keeps its default of R.color.cl_111928.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonSelectedLayout);
        mHasLine = typedArray.getInt(R.styleable.CommonSelectedLayout_hasLine, 1);
        // Defaults to 0, so no asterisk shows unless the attribute asks for one.
        mIsRequired = typedArray.getInt(R.styleable.CommonSelectedLayout_isRequired, 0);
        mLeftText = typedArray.getString(R.styleable.CommonSelectedLayout_selectedLeft);
        mRightText = typedArray.getString(R.styleable.CommonSelectedLayout_selectedRight);
        mRightTextColor = typedArray.getColor(R.styleable.CommonSelectedLayout_selectedRightColor, CommonUtils.getColor(R.color.cl_111928));
        mRightText2 = typedArray.getString(R.styleable.CommonSelectedLayout_selectedRight2);
        mDrawableRight = typedArray.getDrawable(R.styleable.CommonSelectedLayout_selectedIconRight);
        typedArray.recycle();
        init(context);
    }

    public CommonSelectedHLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_item_selected_h, this,true);
        vLine = findViewById(R.id.v_line);
        vLeft = (TextView) findViewById(R.id.tv_left);
        vRequired = (TextView) findViewById(R.id.tv_required);
        vRight = (TextView) findViewById(R.id.tv_right);
        vRight2 = (TextView) findViewById(R.id.tv_right2);
        vIconRight = (ImageView) findViewById(R.id.iv_right);

        // The divider uses GONE here, so hiding it also removes its height from the row.
        if (mHasLine == 0) {
            vLine.setVisibility(View.GONE);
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

        // This is applied unconditionally, so the default color from the field initializer is used
        // when no attribute set one.
        vRight.setTextColor(mRightTextColor);

        // A non-empty primary value hides the secondary text. Otherwise the secondary text is
        // filled in and keeps the visibility from the layout file.
        if (!TextUtils.isEmpty(mRightText)) {
            vRight.setText(mRightText);
            vRight2.setVisibility(View.GONE);
        } else  if (!StringUtils.isEmpty(mRightText2)) {
            vRight2.setText(mRightText2);
        }

        if(mDrawableRight != null) {
            vIconRight.setImageDrawable(mDrawableRight);
        }
        else{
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
            // setCompoundDrawables draws nothing without bounds, so the drawable is first sized to
            // its minimum width and height.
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
     * Stores the raw text as the baseline for isDataChange and displays it through the normal
     * setter.
     */
    public void setOriginalContent(String text) {
        mContentOriginal = text;
        setRightTextContent(text);
    }

    /**
     * Accepted text hides the secondary view. Rejected text is still written to vRight and brings
     * the secondary view back, so clearing the value shows the fallback again.
     */
    public void setRightTextContent(String text) {
        if(StringUtils.isValue(text)) {
            vRight.setText(text);
            vRight2.setVisibility(GONE);
        }
        else{
            vRight.setText(text);
            vRight2.setVisibility(VISIBLE);
        }
    }

    public void setRightTextContent2(String text) {
        if(StringUtils.isValue(text)) {
            vRight2.setText(text);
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
        // The placeholder "请选择" counts as empty, so a row still showing its prompt reads as
        // unfilled.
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

    public void setHasLine(boolean isShow){
        if(isShow){
            vLine.setVisibility(View.VISIBLE);
        }
        else{
            vLine.setVisibility(View.GONE);
        }
    }

    public String getDateTextContent(){
        String content = vRight.getText().toString().trim();
        // Both placeholder strings map to ""; any other trimmed text is returned as is.
        if(content.equals("选择日期") || content.equals("请选择")){
            return "";
        }
        else {
            return content;
        }
    }

    /**
     * Caps the width at maxEms and cuts overflow on one line with a trailing ellipsis.
     */
    public void setTextNumber(int maxEms){
        vRight.setMaxEms(maxEms);
        vRight.setSingleLine();
        vRight.setEllipsize(TextUtils.TruncateAt.END);
    }

    public boolean isDataChange() {
        // The displayed text is trimmed, and both sides map null to "", so a null baseline and an
        // empty view compare equal. Example: with baseline "A" and the view now showing "B", this
        // returns true.
        String newData = getContentByNull(vRight.getText().toString().trim());
        String oldConntent = getContentByNull(mContentOriginal);
        return !newData.equals(oldConntent);
    }

    private String getContentByNull(String content){
        if(content == null || "".equals(content)){
            return "";
        }
        else{
            return content;
        }
    }
}
