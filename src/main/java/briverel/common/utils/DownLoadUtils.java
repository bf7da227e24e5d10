/*
 * Downloads the address database on a new background thread with one shared OkHttp client. The
 * body is written to a temp file beside the database under Config.path, and that file is renamed
 * over the old one once the body has been fully read.
 */
package briverel.common.utils;

import com.briverel.base.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载新版地区库，替换 Config.path 下的旧库
 */
public class DownLoadUtils {
    private static final DownLoadUtils INSTANCE = new DownLoadUtils();
    private final OkHttpClient client = new OkHttpClient();

    public static DownLoadUtils getInstance() {
        return INSTANCE;
    }

    public void downLoadBDFile(String url) {
        if (url == null || url.isEmpty()) return;
        new Thread(() -> {
            File target = new File(Config.path, Config.DB_ADDRESS_NAME);
            // Writing to a separate temp file keeps a half-downloaded body from replacing the
            // database the app still opens.
            File temp = new File(Config.path, Config.DB_ADDRESS_NAME + ".temp");
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) return;
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                }
                temp.renameTo(target);
            } catch (Exception e) {
                // A network or write failure removes the partial temp file, so the next attempt
                // starts clean.
                temp.delete();
            }
        }).start();
    }
}
