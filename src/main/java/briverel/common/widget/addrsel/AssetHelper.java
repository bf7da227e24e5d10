/*
 * Copies files out of the app's assets into the folder given by Config.path, either one named file
 * in the background or a whole asset folder recursively. A single shared instance is reached
 * through a holder class, so it is created on first use. The single-file path skips copying when a
 * large enough copy already exists and deletes partial output when a copy fails. The folder path
 * tries each entry as a file and, if it cannot be opened, treats it as a subfolder and recurses.
 */
package briverel.common.widget.addrsel;

import android.content.Context;
import android.os.AsyncTask;

import com.briverel.base.Config;
import com.briverel.base.base.application.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetHelper {
    public static AssetHelper instance() {
        return Holder.instance;
    }

    private static class Holder {
        public static AssetHelper instance = new AssetHelper();
    }

    public String getDatabaseFilepath() {
        return Config.path;
    }

    private String getDatabaseFile(String dbfile) {
        // The name is appended with no separator, so the result depends on Config.path ending with
        // its own separator.
        return getDatabaseFilepath() + dbfile;
    }

    public void doCopy(final String dbname) {
        final String databaseFile = getDatabaseFile(dbname);
        File file = new File(databaseFile);
        if (file.exists()) {
            float size = file.length() / 1024f / 1024;
            // An existing file larger than 1.5 MB is kept as is; anything smaller is deleted and
            // copied again.
            if (size > 1.5) return;
            file.delete();
        }

        // The copy runs off the calling thread, so this method returns before the file exists.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                String desfile = getDatabaseFile(dbname);
                // A failed copy may leave a truncated file, which is removed so it is not mistaken
                // for a complete one.
                if (!doCopy(dbname, desfile)) {
                    new File(desfile).delete();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Returns true only when the whole asset was read and both streams closed without an
     * exception.
     */
    private boolean doCopy(String assetsSrc, String des) {
        InputStream istream = null;
        OutputStream ostream = null;
        try {
            istream = BaseApplication.app.getAssets().open(assetsSrc);
            ostream = new FileOutputStream(des);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = istream.read(buffer)) > 0) {
                ostream.write(buffer, 0, length);
            }
            istream.close();
            ostream.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (istream != null) {
                    istream.close();
                }
                if (ostream != null) {
                    ostream.close();
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            return false;
        }
        return true;

    }

    /**
     * 将asset文件夹中的资源文件拷贝到desPath中
     *
     * @param context
     * @param assetsPath 原始路径，assets目录下的路径，默认”“指根目录
     * @param desPath    目标路径，绝对路径
     * @throws IOException
     */
    public void doCopy(Context context, String assetsPath, String desPath) throws IOException {
        // Each entry name is listed relative to assetsPath, and the empty string lists the assets
        // root.
        for (String name : context.getAssets().list(assetsPath)) {
            String desFile = desPath + File.separator + name;
            String assetsFile = assetsPath + File.separator + name;
            // At the root the entry name is used alone, since prefixing the separator would give a
            // path that the asset manager does not accept.
            if (assetsPath.equals("")) {
                assetsFile = name;
            }
            try {

                copyAndClose(context.getAssets().open(assetsFile), new FileOutputStream(desFile));

            } catch (IOException e) {
                e.printStackTrace();
                // Opening a folder as a file fails, so the entry is listed; with no children it is
                // a genuine error and is rethrown, ending the whole copy.
                String[] children = context.getAssets().list(assetsFile);
                if (children == null || children.length == 0) {
                    throw e;
                }
                //说明是目录不是文件
                new File(desFile).mkdir();
                doCopy(context, assetsFile, desFile);
            }
        }
    }

    private static void closeQuietly(OutputStream out) {
        if (null != out) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void closeQuietly(InputStream is) {
        if (null != is) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both streams are closed even when the copy throws, and close errors are only printed so they
     * cannot hide the copy's own exception.
     */
    private static void copyAndClose(InputStream is, OutputStream out) throws IOException {
        try {
            copy(is, out);
        } finally {
            closeQuietly(is);
            closeQuietly(out);
        }

    }

    private static void copy(InputStream is, OutputStream out) throws IOException {
        byte[] b = new byte[1024];
        int read;
        while ((read = is.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }
}
