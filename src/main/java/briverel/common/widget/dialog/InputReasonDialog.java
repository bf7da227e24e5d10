package briverel.common.widget.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briverel.base.base.widget.BaseDialog;
import com.briverel.base.utils.BaseUtils;
import com.briverel.base.utils.ToastUtils;

import briverel.common.R;

/**
 * Dialog asking for a non-empty free-text reason, with an optional character counter.
 */
public class InputReasonDialog extends BaseDialog{

    TextView mTvCancel;
    EditText mEtPrompt;
    TextView mXtvDeal;
    TextView mTvTitle;
    TextView mTvMax;
    TextView mTvProgress;

    OnLeftClickListener leftlistener;
    OnRightClickListener rightlistener;

    public InputReasonDialog(Context context) {
        this(context, R.style.Anim_right_to_left);
    }

    public InputReasonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_input_reason;
    }

    @Override
    public void init(Context context) {
        setAttr(0.5f);

        // 找到相应的控件
        mEtPrompt = (EditText) findId(R.id.m_et_prompt);
        mXtvDeal = (TextView) findId(R.id.m_xtv_deal);
        mTvTitle = (TextView) findId(R.id.tv_title);
        mTvMax = (TextView) findId(R.id.mTvMax);
        mTvProgress = (TextView) findId(R.id.mTvProgress);

        mTvCancel = (TextView) findId(R.id.m_tv_cancel);
        // Dismisses whether or not a left listener is set.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftlistener != null) {
                    leftlistener.OnClick();
                }
                dismiss();
            }
        });

        mXtvDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so whitespace-only input is rejected. The listener receives the trimmed
                // text and runs before dismiss.
                String s = mEtPrompt.getText().toString().trim();
                if (s.isEmpty()) {
                    ToastUtils.showToast("不能为空");
                    return;
                }
                if (rightlistener != null) {
                    rightlistener.OnClick(s);
                }
                dismiss();
            }
        });
    }

    public InputReasonDialog isSingle(){
        BaseUtils.setVisible(mTvCancel,-1);
        return this;
    }

    /**
     * A max of 0 hides the "/max" label, drops to one minimum line, and leaves input unlimited.
     * Any other value shows, for example, "0" and "/200" and caps input at 200 chars.
     */
    public InputReasonDialog setMaxLength(int max){
        if (max == 0) {
            BaseUtils.setVisible(mTvMax,-1);
            mEtPrompt.setMinLines(1);
        }else {
            mTvMax.setText("/" + max);
            mTvProgress.setText("0");
            //设置输入框的最大长度
            InputFilter[] filters={new InputFilter.LengthFilter(max)};
            // setFilters replaces any filters already on the field. Text set later through
            // setContent is also cut to max.
            mEtPrompt.setFilters(filters);
            //改变文字监听
            mEtPrompt.addTextChangedListener(new TextWatcher() {
                //文字变化前
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                //文字变化中
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                //文字变化后
                @Override
                public void afterTextChanged(Editable editable) {
                    // Counts Java chars, the same unit LengthFilter limits, so the counter never
                    // exceeds max.
                    int length = editable.toString().length();
                    mTvProgress.setText(""+length);
                }
            });
        }
        return this;
    }

    public InputReasonDialog setTitle(String context) {
        BaseUtils.setVisible(mTvTitle,1);
        mTvTitle.setText(context);
        return this;
    }

    public InputReasonDialog setContent(String context) {
        mEtPrompt.setText(context);
        return this;
    }

    public InputReasonDialog setHint(String context) {
        mEtPrompt.setHint(context);
        return this;
    }

    public InputReasonDialog setPCancelable(boolean c) {
        setCancelable(c);
        return this;
    }

    public InputReasonDialog setLeft(String context) {
        mTvCancel.setText(context);
        return this;
    }

    public InputReasonDialog setRight(String context) {
        if (mXtvDeal != null) {
            mXtvDeal.setText(context);
        }
        return this;
    }

    public InputReasonDialog setLeftListener(OnLeftClickListener listener) {
        this.leftlistener = listener;
        return this;
    }

    public InputReasonDialog setRightListener(OnRightClickListener listener) {
        this.rightlistener = listener;
        return this;
    }

    public interface OnLeftClickListener {
        void OnClick();
    }

    public interface OnRightClickListener {
        void OnClick(String content);
    }
}
