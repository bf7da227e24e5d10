/*
 * Helpers around the input-method service. They check whether a view is the input method's current
 * target, hide the soft keyboard by view, by the activity's focus or by window token, and decide
 * from a touch whether it fell outside the given EditText. Each keyboard call fetches the
 * InputMethodManager from the given context. isShouldHideKeyboard only returns a decision and
 * leaves the hiding to the caller.
 */
package briverel.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

public class SoftKeyboardUtils {

    /**
     * 检测当前视图的软键盘是否弹起
     *
     * @param context
     * @param focusView
     */
    public static boolean isActiveSoftKeyboard(Context context,
                                               @NonNull View focusView) {
        InputMethodManager imm
                = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // isActive tells whether focusView is the view the input method is serving, not whether
        // the keyboard is actually visible.
        return imm.isActive(focusView);
    }

    /**
     * 打开软键盘（当前为空实现）
     *
     * @param context
     * @param focusView
     */
    public static void showSoftKeyboard(Context context, View focusView) {
    }


    /**
     * 关闭软键盘
     *
     * @param context
     */
    public static void hideSoftSoftKeyboard(Context context,
                                            @NonNull View focusView) {
        // Unlike hideSoftInput, this does not check the manager for null.
        InputMethodManager imm
                = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }

    /**
     * 隐藏输入法
     *
     * @param activity
     */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus, a new unattached View is used; its window token is null.
        if (view == null)
            view = new View(activity);
        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an input-method service, there is nothing to hide.
        if (im == null)
            return;
        im.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * 隐藏软键盘
     *
     * @param context
     * @param windowToken
     */
    public static void hideKeyboard(Context context, IBinder windowToken) {
        // A null token skips the call. HIDE_NOT_ALWAYS leaves in place a keyboard that was shown
        // with SHOW_FORCED.
        if (windowToken != null)
            ((InputMethodManager)
                    context.getSystemService(
                            Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(windowToken,
                            InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 点击空白收起键盘
     *
     * @param view
     * @param ev
     * @return
     */
    public static boolean isShouldHideKeyboard(View view, MotionEvent ev) {
        // The instanceof test also rejects null, so only a focused EditText can lead to hiding.
        if (view != null && (view instanceof EditText)) {
            //获取EditText的位置
            int[] leftTop = {0, 0};
            // The EditText's window-relative bounds are compared with ev.getX/getY, which are
            // relative to the view that received the event. The two line up when the event arrives
            // at window level.
            view.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1],
                    bottom = top + view.getHeight(),
                    right = left + view.getWidth();

            // The strict comparisons count a touch exactly on an edge as outside. With left 0 and
            // width 100, x = 0 or x = 100 returns true, so the keyboard is hidden.
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 当前点击区域为EditText 键盘不收齐
                return false;
            } else
                return true;
        }
        // 当前获取焦点的控件不是EditText，键盘不收齐
        return false;
    }
}
