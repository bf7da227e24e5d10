/*
 * Report dialog in which the user picks one of three report reasons, may type a description, and
 * then confirms or cancels. init looks up the views and wires click handlers that keep exactly one
 * reason icon selected. The confirm handler checks the choice, maps it to a type code and passes
 * that code with the trimmed text to the right listener. The chained setters change texts and
 * listeners after init has found the views, and setRightListener also clears any earlier
 * selection.
 */
package com.briverel.fortunebar.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.briverel.base.base.widget.BaseDialog;
import com.briverel.base.utils.BaseUtils;
import com.briverel.base.utils.ToastUtils;
import com.briverel.fortunebar.R;

import briverel.common.utils.StringUtils;

public class ReportSelectDialog extends BaseDialog {
    /**
     * Optional callbacks. Each is checked for null before use, and the dialog is dismissed whether
     * or not one is set.
     */
    OnLeftClickListener leftlistener;

    OnRightClickListener rightlistener;

    TextView mTvTitle;
    EditText mEtPrompt;
    TextView mTvCancel;
    TextView mXtvDeal;


    /**
     * The selected state of these three icons is the only record of the chosen reason, and the
     * confirm handler reads it back.
     */
    ImageView mIvLjgg;//垃圾广告
    ImageView mIvYhxx;//有害信息
    ImageView mIvOther;//其他


    public ReportSelectDialog(Context context) {
        // Delegates with the Anim_right_to_left style as the theme.
        this(context, R.style.Anim_right_to_left);
    }

    public ReportSelectDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_report_select;
    }

    @Override
    public void init(Context context) {
        setAttr(0.5f);
        mEtPrompt = findId(R.id.m_et_prompt);
        mXtvDeal = findId(R.id.m_xtv_deal);
        mTvTitle = findId(R.id.tv_title);


        mIvLjgg = findId(R.id.mIvLjgg);
        mIvYhxx = findId(R.id.mIvYhxx);
        mIvOther = findId(R.id.mIvOther);

        // Each row handler selects its own icon and clears the other two, so at most one reason is
        // selected at a time.
        findViewById(R.id.mllyLjgg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIvLjgg.setSelected(true);
                mIvYhxx.setSelected(false);
                mIvOther.setSelected(false);
                mEtPrompt.setText("");
                BaseUtils.setVisible(mEtPrompt, -1);

            }
        });
        findViewById(R.id.mllyYhxx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIvLjgg.setSelected(false);
                mIvYhxx.setSelected(true);
                mIvOther.setSelected(false);
                BaseUtils.setVisible(mEtPrompt, -1);
            }
        });
        findViewById(R.id.mllyOther).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIvLjgg.setSelected(false);
                mIvYhxx.setSelected(false);
                mIvOther.setSelected(true);
                // Only the other-reason row passes 1 to setVisible for the prompt; the two fixed
                // reasons pass -1.
                BaseUtils.setVisible(mEtPrompt, 1);

            }
        });


        mTvCancel = findId(R.id.m_tv_cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (leftlistener != null)
                    leftlistener.OnClick();

                dismiss();
            }
        });
        mXtvDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, as right after setRightListener, a toast is shown and the
                // dialog stays open.
                if (!mIvLjgg.isSelected() && !mIvYhxx.isSelected() && !mIvOther.isSelected()) {
                    ToastUtils.showToast("请选择");
                    return;
                }
                String content = mEtPrompt.getText().toString().trim();

                // The free-text reason needs text, so input of only spaces trims to empty and is
                // rejected. The fixed reasons accept any content, empty included.
                if (mIvOther.isSelected() && StringUtils.isEmpty(content)) {
                    ToastUtils.showToast("不能为空");
                    return;
                }
                // Type codes are 1 for the first reason, 2 for the second and 3 for the other
                // reason. Starting at 1 covers the first reason because the check above ensures
                // some icon is selected. For example, the other reason with " spam " gives type 3
                // and "spam".
                int type = 1;

                if (mIvYhxx.isSelected()) {
                    type = 2;
                } else if (mIvOther.isSelected()) {
                    type = 3;
                }
                if (rightlistener != null)
                    rightlistener.OnClick(type, content);
                dismiss();
            }
        });


    }

    /**
     * Passes -1 to setVisible for the cancel button, the same value the row handlers use for the
     * prompt. Like the other setters, it uses a view found in init and returns this for chaining.
     */
    public ReportSelectDialog isSingle() {
        BaseUtils.setVisible(mTvCancel, -1);
        return this;
    }

    /**
     * Applies setVisible with 1 to the title before setting its text.
     */
    public ReportSelectDialog setTitle(String title) {
        BaseUtils.setVisible(mTvTitle, 1);
        mTvTitle.setText(title);
        return this;
    }

    public ReportSelectDialog setContent(String prompt) {
        mEtPrompt.setText(prompt);
        return this;
    }


    public ReportSelectDialog setHint(String prompt) {
        mEtPrompt.setHint(prompt);
        return this;
    }

    public ReportSelectDialog setPCancelable(boolean b) {
        this.setCancelable(b);
        return this;
    }

    public ReportSelectDialog setLeft(String text) {
        mTvCancel.setText(text);
        return this;
    }

    public ReportSelectDialog setRight(String text) {
        if (mXtvDeal != null)
            mXtvDeal.setText(text);
        return this;
    }

    public ReportSelectDialog setLeftListener(OnLeftClickListener listener) {
        this.leftlistener = listener;
        return this;
    }

    /**
     * Besides storing the listener, this clears all three selections and applies -1 to the prompt.
     * The confirm button then rejects until the user picks a reason again.
     */
    public ReportSelectDialog setRightListener(OnRightClickListener listener) {

        mIvLjgg.setSelected(false);
        mIvYhxx.setSelected(false);
        mIvOther.setSelected(false);
        BaseUtils.setVisible(mEtPrompt, -1);
        this.rightlistener = listener;
        return this;
    }

    public interface OnLeftClickListener {
        void OnClick();
    }

    public interface OnRightClickListener {
        /**
         * leixing receives the type code 1, 2 or 3, and msg receives the trimmed prompt text.
         */
        void OnClick(int leixing, String msg);
    }

}
