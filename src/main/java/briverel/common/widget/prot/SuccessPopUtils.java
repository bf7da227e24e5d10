/*
 * Shows a small centered popup with an animated success icon and a message, through one lazily
 * created shared instance. Callers chain createSuccessPrompt(context), optionally setContent, then
 * show(parent) and one dismissDelayed variant. createSuccessPrompt must come first because
 * setContent uses vContent and show needs mPopWindow. dismiss nulls the window, so each new prompt
 * needs another createSuccessPrompt before show.
 */
package briverel.common.widget.prot;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import briverel.common.R;
import briverel.common.utils.CommonUtils;

public class SuccessPopUtils {
    /**
     * Delay in milliseconds before the posted dismissal runs.
     */
    public static final int TIME_DELAYED = 1200;
    public static SuccessPopUtils mInstance;
    private PopupWindow mPopWindow;
    private TextView vContent;
    private Animatable mAnimatable;

    /**
     * Creates the instance on first call; every caller then shares its popup, text view and
     * animation fields.
     */
    public static SuccessPopUtils getInstance() {
        if (mInstance == null) {
            mInstance = new SuccessPopUtils();
        }
        return mInstance;
    }

    private SuccessPopUtils() {
    }

    public SuccessPopUtils createSuccessPrompt(Context context) {
        View mRootView = LayoutInflater.from(context).inflate(R.layout.pop_sign_success, null, false);
        ImageView vAnim = mRootView.findViewById(R.id.vSuccess);
        vContent = mRootView.findViewById(R.id.vContent);
        // The icon's drawable is cast to Animatable so show can start it and dismiss can stop it.
        mAnimatable = (Animatable) vAnim.getDrawable();


        mPopWindow = new PopupWindow(mRootView,
                CommonUtils.getDimen(R.dimen.dp_112), CommonUtils.getDimen(R.dimen.dp_112), true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setTouchable(true);
        return this;
    }

    public SuccessPopUtils setContent(String contentStr) {
        vContent.setText(contentStr);
        return this;
    }

    public SuccessPopUtils show(View parent) {
        if (mPopWindow != null) {
            mPopWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
            if (mAnimatable != null) {
                mAnimatable.start();
            }
        }
        return this;
    }

    public SuccessPopUtils dismissDelayed(final Activity activity) {
        // new Handler() binds to the calling thread's Looper, so the call must come from a thread
        // that has one, normally the main thread. After TIME_DELAYED the popup closes and the
        // activity finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                activity.finish();
            }
        }, TIME_DELAYED);
        return this;
    }

    public SuccessPopUtils dismissDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, TIME_DELAYED);
        return this;
    }

    /**
     * Acts only while the window is showing. It clears both fields afterwards, so a second call
     * does nothing.
     */
    private void dismiss() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            if (mAnimatable != null && mAnimatable.isRunning()) {
                mAnimatable.stop();
                mAnimatable = null;
            }
            mPopWindow.dismiss();
            mPopWindow = null;
        }
    }
}
