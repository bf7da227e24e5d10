/*
 * Builds a view intent that hands a file in dir to the package installer through a content URI.
 */
package briverel.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 打开（安装）下载的安装包
 */
public class IntentUtils {
    public static Intent openFile(Context context, String dir, String fileName) {
        // The authority must match a FileProvider declared as the package name plus .fileprovider,
        // or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(dir, fileName));
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
