/*
 * Reads this app's version name and code from PackageManager and builds the apk file name for a
 * new version.
 */
package briverel.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本信息
 */
public class AppUtils {

    /**
     * The checked NameNotFoundException is rethrown unchecked, so callers need no try block.
     */
    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return info(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return info(context).versionCode;
    }

    /** 新版本安装包的文件名 */
    public static String getNewApkName(String version) {
        // For example, version 2.1 gives app_2.1.apk.
        return "app_" + version + ".apk";
    }
}
