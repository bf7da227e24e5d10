/*
 * Builds a dialog fragment from a subclass's layout id. onCreateView inflates intLayoutId() and
 * hands the root, wrapped in a ViewHolder, to convertView so the subclass can bind it before the
 * view is returned. onStart then applies the three settings held in fields to the dialog window:
 * cancelable, dim amount, and bottom or centred gravity, at full width and wrapping height over a
 * transparent background. The setters return this for chaining and only take effect at the next
 * onStart.
 */
package briverel.common.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * 以布局id构建的对话框：背景透明度、底部显示、点击外部是否关闭
 */
public abstract class BaseNiceDialog extends DialogFragment {
    /**
     * 0.5 dims what lies behind the window halfway; showBottom false keeps the dialog centred.
     */
    private float dimAmount = 0.5f;
    private boolean showBottom;
    private boolean outCancel = true;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passing false keeps the dialog open on back press and outside taps until code dismisses
        // it.
        setCancelable(outCancel);
        // Without a dialog or window there is nothing to style, so the method returns after
        // setting cancelability.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) return;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = showBottom ? Gravity.BOTTOM : Gravity.CENTER;
        window.setAttributes(params);
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseNiceDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        // The current time in milliseconds becomes the fragment tag, so shows made in different
        // milliseconds get distinct tags.
        show(manager, String.valueOf(System.currentTimeMillis()));
        return this;
    }
}
