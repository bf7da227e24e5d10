/*
 * Adds chainable title and span setters to XPromptDialog, each returning this dialog type.
 */
package briverel.common.widget.dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.briverel.base.widget.XPromptDialog;

import briverel.common.widget.textview.TextSpan;

/**
 * 提示对话框（标题、内容、左右按钮），即 XPromptDialog
 */
public class PromptDialog extends XPromptDialog {
    public PromptDialog(Context context) {
        super(context);
    }

    @Override
    public PromptDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    /** 内容为带点击/颜色的文字 */
    public PromptDialog setSpan(TextSpan span) {
        // The content TextView comes from the base library's layout id; LinkMovementMethod lets
        // clickable spans in the spannable respond to taps.
        TextView content = findViewById(com.briverel.base.R.id.m_tv_prompt);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(span.getSpannable());
        return this;
    }
}
