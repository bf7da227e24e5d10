package com.briverel.base.base.application;

import android.app.Application;

import com.briverel.base.Config;
import com.briverel.base.PathConfig;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;

/**
 * The application of the MVP screens, on top of com.prisavel.base's (which sets its own app):
 * sets app and the app's folders, then runs init() on the main thread.
 */
public class BaseApplication extends com.prisavel.base.base.application.BaseApplication {
    public static Application app;

    @Override
    public void initRunOnMain() {
        super.initRunOnMain();
        app = this;
        File dir = getExternalFilesDir(null);
        if (dir == null) dir = getFilesDir();
        Config.BASE_PATH = dir.getAbsolutePath();
        Config.path = Config.BASE_PATH + "/";
        File pictures = new File(dir, "picture");
        pictures.mkdirs();
        PathConfig.storagePicturePath = pictures.getAbsolutePath();
        init();
    }

    protected void init() {
    }

    /** Starts the X5 web engine; called once the user has accepted the privacy terms. */
    public static void initTBS() {
        QbSdk.initX5Environment(app, null);
    }
}
