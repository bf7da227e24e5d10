/*
 * A labelled single-line input row that inflates layout_common_edit_h and configures its label,
 * required asterisk, hint, unit and divider from XML attributes. One TextWatcher is attached to
 * the EditText for its whole life. On each change it caps the length at mNumber, passes the
 * trimmed text to the optional OnEditListener and, when mBankNumber is 1, regroups the text into
 * blocks of four. mContentOriginal holds the last value loaded through setEditTextContent so that
 * isDataChange can report whether the user edited it.
 */
package briverel.common.widget.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briverel.base.utils.ToastUtils;

import briverel.common.R;
import briverel.common.utils.SoftKeyboardUtils;
import briverel.common.utils.StringUtils;

public class CommonEditHLayout extends RelativeLayout {
    private Context mContext;
    private int mHasLine;//是否有底部线
    private int mIsRequired;//是否是必填（0:否  1：是）
    private String mLeftStr;//左边的文字
    private String mRightHint;//右边的提示语
    private String mUnitRight;//右边的单位
    private TextView vRequired;//左边*必填
    private TextView vLeft;//左边的文字
    private EditText vRight;//右边的编辑框
    private TextView vUnitRight;//右边的单位
    private View vLine;//底部的线
    /**
     * Only setEditTextContent and setEditTextContentEmpty update this, and only when
     * StringUtils.isValue accepts the value.
     */
    private String mContentOriginal = "";//最开始的数据，判断是否更改使用
    /**
     * A value of 1 turns on grouping into blocks of four in afterTextChanged. Any other value,
     * including the default 0, leaves the text as typed.
     */
    private int mBankNumber;
    /**
     * In grouping mode the inserted spaces count toward this limit. For example, "1234 5678"
     * counts as 9 characters.
     */
    private int mNumber = Integer.MAX_VALUE;//支持的最大的字符串默认是最大值
    /**
     * Stays null until setOnEditListener is called. Once set, it is notified on every text change,
     * including changes made by setText in code.
     */
    private OnEditListener onClickListener;

    public CommonEditHLayout(Context context) {
        super(context);
        // No attributes are read here, so the field initial values apply: mHasLine 0 hides the
        // line, no asterisk is shown, the unit view is hidden, there is no length limit and no
        // grouping.
        init(context);
    }

    public CommonEditHLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes must be read before init(), because init() decides visibility from these
        // fields. The defaults are: line shown, not required, no grouping, no limit.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonEditLayout);
        mBankNumber = typedArray.getInt(R.styleable.CommonEditLayout_bankNumber, 0);
        mHasLine = typedArray.getInt(R.styleable.CommonEditLayout_hasLine, 1);
        mIsRequired = typedArray.getInt(R.styleable.CommonEditLayout_isRequired, 0);
        mLeftStr = typedArray.getString(R.styleable.CommonEditLayout_editLeft);
        mRightHint = typedArray.getString(R.styleable.CommonEditLayout_editRight);
        mUnitRight = typedArray.getString(R.styleable.CommonEditLayout_unitRight);
        mNumber = typedArray.getInt(R.styleable.CommonEditLayout_editNumber, Integer.MAX_VALUE);
        typedArray.recycle();//回收
        init(context);
    }

    public CommonEditHLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        mContext = context;
        // Attaching to this with attachToRoot true is what lets the findViewById calls below find
        // the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_common_edit_h, this, true);
        vLine = findViewById(R.id.v_line);
        vRequired = (TextView) findViewById(R.id.tv_required);
        vLeft = (TextView) findViewById(R.id.tv_left);
        vRight = (EditText) findViewById(R.id.et_right);
        vUnitRight = (TextView) findViewById(R.id.tv_right);

        if(mHasLine == 0) {
            vLine.setVisibility(GONE);
        }else {
            vLine.setVisibility(VISIBLE);
        }
        if (mIsRequired == 0) {
            vRequired.setText("");
        }else {
            vRequired.setText("*");
        }
        if (StringUtils.isValue(mLeftStr)) {
            vLeft.setText(mLeftStr);
        }
        if (!TextUtils.isEmpty(mRightHint)) {
            vRight.setHint(mRightHint);
        }
        // Only null hides the unit. An empty string keeps the view visible with no text.
        if (mUnitRight != null) {
            vUnitRight.setText(mUnitRight);
        }else {
            vUnitRight.setVisibility(GONE);
        }
        // mWatcher is set by a field initializer, which runs after super() returns and before this
        // constructor's body, so it is not null here.
        vRight.addTextChangedListener(mWatcher);
    }

    //右侧的编辑框内容
    public String getEditTextContent() {
        return vRight.getText().toString().trim();
    }

    public String getBankTextContent() {
        // All spaces are removed, including the grouping ones. For example, "1234 5678 9" becomes
        // "123456789".
        return vRight.getText().toString().trim().replace(" ","");
    }

    public void setRightUnit(String data) {
        if (vUnitRight != null) {
            // This shows the unit even when init() hid it because the XML gave no unit.
            vUnitRight.setVisibility(VISIBLE);
            vUnitRight.setText(data);
        }
    }

    public void setLeftText(String leftName){
        vLeft.setText(leftName);
    }

    public void setRightTextHint(String leftName){
        vRight.setHint(leftName);
    }

    public void setCanEdit(boolean isEdit) {
        vRight.setEnabled(isEdit);
    }

    public void setEditInputType(int inputType) {
        vRight.setInputType(inputType);
    }

    /**
     * A value of 0 sets TYPE_NULL. Any other value sets plain class-text input.
     */
    public void setEditInputTypeState(int isState) {
        if (isState == 0) {
            vRight.setInputType(InputType.TYPE_NULL);
        }else {
            vRight.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    public void setNumberAndTextInputType() {
        // The listener drops any character outside ASCII letters and digits. A later
        // setEditInputType or setEditInputTypeState call installs a new key listener and replaces
        // this filter.
        vRight.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                String str = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";
                char[] chars = str.toCharArray();
                return chars;
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });
    }

    /**
     * setText fires the watcher, so the length cap, the listener and grouping all apply to this
     * value. When the value is rejected, the field is cleared but mContentOriginal keeps its
     * earlier value.
     */
    public void setEditTextContent(String str) {
        if (StringUtils.isValue(str)) {
            mContentOriginal = str;
            vRight.setText(str);
        }else {
            vRight.setText("");
        }
    }

    public void setEditTextContentEmpty(String str) {
        if (StringUtils.isValue(str)) {
            mContentOriginal = str;
            vRight.setText(str);
        }else {
            vRight.setText("");
        }
    }

    public void setIsRequired(boolean isRequired) {
        if (isRequired) {
            vRequired.setText("*");
        } else {
            vRequired.setText("");
        }
    }

    //判断编辑框中的内容是否发生改变
    public boolean isDataChange () {
        // The trimmed field text is compared with the stored original. Text entered through
        // setContent or by typing counts as a change unless it matches.
        String content = vRight.getText().toString().trim();
        if (!getContentByNull(content).equals(getContentByNull(mContentOriginal))) {
            return true;
        } else {
            return false;
        }
    }

    //如果是空则‘’
    private String getContentByNull(String str) {
        // Both null and "" map to "", so a null original compares equal to an empty field.
        if (str == null || "".equals(str)) {
            return "";
        }else {
            return str;
        }
    }

    //设置文字
    public void setContent(String content) {
        // This leaves mContentOriginal untouched, unlike setEditTextContent.
        vRight.setText(content);
    }

    //设置字体颜色
    public void setEditTextColor(int color) {
        vRight.setTextColor(color);
    }

    /**
     * Characters are copied one by one with a space after every fourth. For example, "123456789"
     * becomes "1234 5678 9". Input shorter than 4 characters returns "".
     */
    public String getIdCardText(final String str) {
        String spaced = "";
        if (str.length() >= 4) {
            int count = 0;
            for (int i = 0; i < str.length(); i++) {
                spaced = spaced + str.charAt(i);
                count++;
                if (count % 4 == 0) {
                    spaced = spaced + " ";
                }
            }

            // An exact multiple of four leaves a trailing space, which is trimmed here. For
            // example, "12345678" goes to "1234 5678 " and then to "1234 5678".
            if (spaced.endsWith(" ")) {
                spaced = spaced.substring(0, spaced.length() - 1);
            }
        }
        return spaced;
    }

    /**
     * 打开软键盘
     */
    public void showSoftKeyboard() {
        SoftKeyboardUtils.showSoftKeyboard(mContext, vRight);
    }

    //回调接口
    public interface OnEditListener{
        void onEditClick(String content);
    }
    public void setOnEditListener(OnEditListener onEditListener) {
        this.onClickListener = onEditListener;
    }

    //监听事件(长度监听，回调接口和银行卡或者信用卡号码4位数后面一个空)
    private TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // If the trimmed length exceeds mNumber, the raw length does too, so substring(0,
            // mNumber) cannot go out of range. For example, with mNumber 6, typing a 7th character
            // cuts the text back to 6.
            if (s.toString().trim().length() > mNumber) {
                ToastUtils.showToast("\u8f93\u5165\u6570\u5b57\u8d85\u8fc7\u9650\u5236" + mNumber + "\u4e2a");
                // This setText re-enters the watcher with text no longer than mNumber, so the
                // nested pass does not truncate again.
                vRight.setText(s.toString().substring(0, mNumber));
                // setText leaves the cursor at the start, so it is moved to the end to keep typing
                // natural.
                vRight.setSelection(vRight.getText().length());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (onClickListener != null) {
                // The listener gets the trimmed text before regrouping, so it may contain the
                // spaces from the previous grouping.
                onClickListener.onEditClick(s.toString().trim());
            }
            if (mBankNumber == 1) {
                // Existing spaces are removed so that each change regroups from scratch. Otherwise
                // the spaces would be counted as characters.
                String str = s.toString().trim().replace(" ","");
                if(str.length()>=4) {
                    // Removing the watcher stops this setText from re-entering afterTextChanged
                    // and looping. It also means the listener is not told about the grouped text.
                    vRight.removeTextChangedListener(mWatcher);
                    vRight.setText(getIdCardText(str));
                    vRight.addTextChangedListener(mWatcher);
                    // The cursor is moved to the end after every regroup, even if the user was
                    // editing in the middle.
                    vRight.setSelection(vRight.getText().toString().length());
                }
            }

        }

    };
}
