package briverel.common.widget.dialog;

import android.content.Context;

import com.briverel.base.widget.XPromptDialog;

/**
 * 提示对话框（标题、内容、左右按钮），即 XPromptDialog
 */
public class PromptDialog extends XPromptDialog {
    public PromptDialog(Context context) {
        super(context);
    }
}
