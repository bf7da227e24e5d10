/*
 * A prompt dialog with an optional title and two buttons, configured through chained setters that
 * each return the same instance. init looks up the views and wires each button to run its
 * listener, if one is set, and then dismiss the dialog. The setters write to those view fields, so
 * they need init to have filled them first.
 */
package com.briverel.base.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briverel.base.R;
import com.briverel.base.base.widget.BaseDialog;
import com.briverel.base.utils.BaseUtils;

public class XPromptDialog extends BaseDialog {

    TextView mTvCancel, mTvPrompt, mTvPrompt1, mXtvDeal,mTvTitle;
    OnLeftClickListener leftlistener;
    OnRightClickListener rightlistener;

    public XPromptDialog(Context mContext) {
        this(mContext, R.style.Anim_right_to_left);
    }

    public XPromptDialog(Context mContext, int themeResId) {
        super(mContext, themeResId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_base_prompt_x;
    }

    @Override
    public void init(Context mContext) {
        setAttr(0.5f);
        mTvPrompt = findId(R.id.m_tv_prompt);
        mTvPrompt1 = findId(R.id.mTvPrompt1);
        mXtvDeal = findId(R.id.m_xtv_deal);
        mTvTitle = findId(R.id.tv_title);
        mTvCancel = findId(R.id.m_tv_cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, and with no listener the button only closes
                // the dialog.
                if (leftlistener != null)
                    leftlistener.OnClick();
                dismiss();
            }
        });
        mXtvDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightlistener != null)
                    rightlistener.OnClick();
                dismiss();
            }
        });
    }
    /**
     * Passing -1 to setVisible hides the cancel button, leaving only the right button.
     */
    public XPromptDialog isSingle(){
        BaseUtils.setVisible(mTvCancel,-1);
        return this;
    }
    /**
     * The title view is made visible with 1 only when a title is set.
     */
    public XPromptDialog setTitle(String context) {
        BaseUtils.setVisible(mTvTitle,1);
        mTvTitle.setText(context);
        return this;
    }
    public XPromptDialog setContent(String context) {
        mTvPrompt.setText(context);
        return this;
    }
    public XPromptDialog setContentColor(int color) {
        BaseUtils.setTvColor(mTvPrompt,color);
        return this;
    }
    public XPromptDialog setContentSize(int size) {
        BaseUtils.setTvSize(mTvPrompt,size);
        return this;
    }

    /**
     * Wraps Dialog.setCancelable so that it can be chained with the other setters.
     */
    public XPromptDialog setPCancelable(boolean isCancelable) {
        setCancelable(isCancelable);
        return this;
    }

    /**
     * Unlike setRight, this does not null-check its view, so it must run after init.
     */
    public XPromptDialog setLeft(String context) {
        mTvCancel.setText(context);
        return this;
    }

    public XPromptDialog setRight(String context){
        // Only setRight guards against its view being missing; the other text setters dereference
        // their views directly.
        if (mXtvDeal != null){
            mXtvDeal.setText(context);
        }
        return this;
    }

    /**
     * A listener set here is read at click time, so it can be set before or after init.
     */
    public XPromptDialog setLeftListener(OnLeftClickListener listener) {
        this.leftlistener = listener;
        return this;
    }

    public XPromptDialog setRightListener(OnRightClickListener listener) {
        this.rightlistener = listener;
        return this;
    }

    public interface OnLeftClickListener {
        void OnClick();
    }

    public interface OnRightClickListener {
        void OnClick();
    }

}
