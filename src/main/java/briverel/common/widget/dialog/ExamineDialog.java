/*
 * Shows an approve or reject choice with a reason field and cancel and confirm buttons. Approve
 * clears the reason field and sets its visibility one way through BaseUtils.setVisible; reject
 * sets it the other way. Confirm needs a choice and, for reject, a reason, then passes the trimmed
 * text to the right listener and dismisses. Cancel calls the left listener and dismisses. The
 * chainable setters use views looked up in init, so init must have run before they are called.
 */
package briverel.common.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.briverel.base.base.widget.BaseDialog;
import com.briverel.base.utils.BaseUtils;
import com.briverel.base.utils.ToastUtils;

import briverel.common.R;
import briverel.common.utils.StringUtils;

public class ExamineDialog extends BaseDialog{

    TextView mTvCancel;
    EditText mEtPrompt;
    TextView mXtvDeal;
    TextView mTvTitle;
    /**
     * Both listeners are optional; each is null-checked before use.
     */
    OnLeftClickListener leftlistener;
    OnRightClickListener rightlistener;

    ImageView mIvOk;
    ImageView mIvNot;

    public ExamineDialog(Context context) {
        // Defaults to the Anim_right_to_left style.
        this(context, R.style.Anim_right_to_left);
    }

    public ExamineDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_examine;
    }

    @Override
    public void init(Context context) {
        setAttr(0.5f);

        // 找到相应的控件
        mEtPrompt = (EditText) findId(R.id.m_et_prompt);
        mXtvDeal = (TextView) findId(R.id.m_xtv_deal);
        mTvTitle = (TextView) findId(R.id.tv_title);
        mIvOk = (ImageView) findId(R.id.mIvOK);
        mIvNot = (ImageView) findId(R.id.mIvNot);

        // Picking approve deselects reject and empties the field, so a reason typed earlier is not
        // handed to the right listener.
        findViewById(R.id.mllyOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvOk.setSelected(true);
                mIvNot.setSelected(false);
                mEtPrompt.setText("");
                BaseUtils.setVisible(mEtPrompt,-1);
            }
        });

        findViewById(R.id.mllyNot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking reject keeps any text already typed.
                mIvOk.setSelected(false);
                mIvNot.setSelected(true);
                BaseUtils.setVisible(mEtPrompt,1);
            }
        });

        mTvCancel = (TextView) findId(R.id.m_tv_cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftlistener != null) {
                    leftlistener.OnClick();
                }
                // Dismisses whether or not a left listener is set.
                dismiss();
            }
        });

        mXtvDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With neither option picked, the toast shows and the dialog stays open.
                if(!mIvOk.isSelected() && !mIvNot.isSelected()){
                    ToastUtils.showToast("请选择");
                    return;
                }
                String s = mEtPrompt.getText().toString().trim();
                // Only reject needs a reason, and the check runs on the trimmed text.
                if (mIvNot.isSelected() && StringUtils.isEmpty(s)) {
                    ToastUtils.showToast("请填写理由");
                    return;
                }
                if (rightlistener != null) {
                    // The listener gets the trimmed field text, which the approve click emptied
                    // unless text was entered afterwards.
                    rightlistener.OnClick(s);
                }
                dismiss();
            }
        });
    }

    /**
     * For a one-button dialog; passes -1 for the cancel button, the same value the approve click
     * passes for the reason field.
     */
    public ExamineDialog isSingle(){
        BaseUtils.setVisible(mTvCancel,-1);
        return this;
    }

    public ExamineDialog setTitle(String context) {
        // The title view's visibility is set only when a title is given.
        BaseUtils.setVisible(mTvTitle,1);
        mTvTitle.setText(context);
        return this;
    }

    /**
     * Prefills the reason; picking approve later clears it.
     */
    public ExamineDialog setContent(String context) {
        mEtPrompt.setText(context);
        return this;
    }

    public ExamineDialog setHint(String context) {
        mEtPrompt.setHint(context);
        return this;
    }

    /**
     * Wraps setCancelable so the call can be chained.
     */
    public ExamineDialog setPCancelable(boolean c) {
        setCancelable(c);
        return this;
    }

    public ExamineDialog setLeft(String context) {
        mTvCancel.setText(context);
        return this;
    }

    public ExamineDialog setRight(String context) {
        // Unlike the other setters, this one tolerates a call made before init has assigned the
        // view.
        if (mXtvDeal != null) {
            mXtvDeal.setText(context);
        }
        return this;
    }

    public ExamineDialog setLeftListener(OnLeftClickListener listener) {
        this.leftlistener = listener;
        return this;
    }

    public ExamineDialog setRightListener(OnRightClickListener listener) {
        this.rightlistener = listener;
        return this;
    }

    /**
     * Called with no arguments when cancel is tapped.
     */
    public interface OnLeftClickListener {
        void OnClick();
    }

    /**
     * Receives the trimmed reason once confirm passes its checks.
     */
    public interface OnRightClickListener {
        void OnClick(String content);
    }
}
