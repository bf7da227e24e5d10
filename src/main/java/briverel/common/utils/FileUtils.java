/*
 * Creates the download directory and the picture directory, along with any missing parents;
 * directories that already exist are left as they are.
 */
package briverel.common.utils;

import android.content.Context;

import com.briverel.base.Config;
import com.briverel.base.PathConfig;

import java.io.File;

/**
 * 建立应用的文件目录（下载、图片）
 */
public class FileUtils {
    public static void createFileUri(Context context) {
        new File(Config.path).mkdirs();
        new File(PathConfig.storagePicturePath).mkdirs();
    }
}
