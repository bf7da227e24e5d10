/*
 * The web page screen of WebViewAct, started as its own activity class through start.
 */
package briverel.common.widget.webview;

import android.content.Context;

/**
 * 浏览器页（编辑等外部页面），同 WebViewAct
 */
public class BrowserAct extends WebViewAct {
    public static void start(Context ctx, WebParam param) {
        open(ctx, param, BrowserAct.class);
    }
}
