/*
 * Builds a dialog from dialog_prompt_suc with an icon, content text, an OK button and a close
 * icon, using the Anim_right_to_left style. init looks up the views and wires the default clicks.
 * The chainable setters write straight into those views, so they rely on init having run. OK and
 * close handling can each be replaced, through setOkListener and setCloseListenr.
 */
package briverel.common.widget.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.briverel.base.base.widget.BaseDialog;
import com.briverel.base.utils.BaseUtils;

import briverel.common.R;
import briverel.common.widget.textview.TextSpan;

/**
 * 成功提示对话框：图标、内容、确定按钮与关闭按钮
 */
public class PromptSucDialog extends BaseDialog {
    private ImageView vIvIcon, vIvClose;
    private TextView vTvContent, vTvOk;
    private OnOkListener okListener;

    public PromptSucDialog(Context context) {
        super(context, R.style.Anim_right_to_left);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_prompt_suc;
    }

    @Override
    public void init(Context context) {
        setAttr(0.5f);
        vIvIcon = findId(R.id.vIvIcon);
        vIvClose = findId(R.id.vIvClose);
        vTvContent = findId(R.id.vTvContent);
        vTvOk = findId(R.id.vTvOk);
        // This default close action is replaced entirely when setCloseListenr is called.
        vIvClose.setOnClickListener(v -> dismiss());
        // With a listener the OK button hands over to it (PromptSucDialogAct keeps its host open
        // while it loads the order, MsgOrderAct closes the screen); without one it closes the dialog.
        vTvOk.setOnClickListener(v -> {
            if (okListener != null) okListener.onOk();
            else dismiss();
        });
    }

    public PromptSucDialog setIcon(int res) {
        vIvIcon.setImageResource(res);
        return this;
    }

    public PromptSucDialog setContent(String content) {
        vTvContent.setText(content);
        return this;
    }

    public PromptSucDialog setContent(TextSpan content) {
        // Only the span's styling is applied here; no movement method is set on the content view.
        vTvContent.setText(content.getSpannable());
        return this;
    }

    public PromptSucDialog setRight(String text) {
        vTvOk.setText(text);
        return this;
    }

    public PromptSucDialog setPCancelable(boolean cancelable) {
        // Wraps setCancelable so it can sit in the setter chain.
        setCancelable(cancelable);
        return this;
    }

    public PromptSucDialog hideClose() {
        BaseUtils.setVisible(vIvClose, -1);
        return this;
    }

    public PromptSucDialog setOkListener(OnOkListener listener) {
        this.okListener = listener;
        return this;
    }

    public PromptSucDialog setCloseListenr(OnOkListener listener) {
        // The dialog is dismissed before the listener runs, and this handler replaces the one set
        // in init.
        vIvClose.setOnClickListener(v -> {
            dismiss();
            listener.onOk();
        });
        return this;
    }

    public interface OnOkListener {
        void onOk();
    }
}
