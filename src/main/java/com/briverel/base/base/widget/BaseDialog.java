package com.briverel.base.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.briverel.base.R;

/**
 * A dialog built in its constructor: the layout of getLayoutId() (0 = none yet), then init(), so
 * its setters can be chained before show(). isBottom() puts it full width at the bottom.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        this(context, R.style.briverel_base_dialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        if (getLayoutId() != 0) setContentView(getLayoutId());
        if (isBottom()) {
            Window window = getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        init(context);
    }

    public abstract int getLayoutId();

    public abstract void init(Context context);

    protected boolean isBottom() {
        return false;
    }

    /** Dims what lies behind the dialog: 0 not at all, 1 black. */
    protected void setAttr(float dimAmount) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public <T extends View> T findId(int id) {
        return findViewById(id);
    }
}
