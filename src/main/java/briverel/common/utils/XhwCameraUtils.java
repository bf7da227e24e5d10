/*
 * Launches an external capture app by its package name, passing the order number as the orderNum
 * extra, or shows a toast when no launch intent is found.
 */
package briverel.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.briverel.base.utils.ToastUtils;

/**
 * 打开第三方 VR 拍摄应用（带上工单号）；未安装时提示
 */
public class XhwCameraUtils {
    /** 第三方拍摄应用的包名（未提供） */
    private static final String PACKAGE = "";

    public static void start(Activity act, String orderNum) {
        PackageManager pm = act.getPackageManager();
        // An empty package name skips the package manager query and takes the not-installed path.
        Intent intent = PACKAGE.isEmpty() ? null : pm.getLaunchIntentForPackage(PACKAGE);
        if (intent == null) {
            ToastUtils.showToast("未安装VR拍摄应用");
            return;
        }
        act.startActivity(intent.putExtra("orderNum", orderNum));
    }
}
