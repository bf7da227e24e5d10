/*
 * Shows one web page. The start methods put a WebParam in the intent under "model", and initView
 * reads it back, sets the title and loads its address. The back button walks the page's own
 * history before it closes the screen. curUrl follows the page as each new load starts.
 */
package briverel.common.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.briverel.base.base.activity.AbsActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import briverel.common.R;
import briverel.common.x5webview.X5WebView;

/**
 * 通用网页：标题栏显示 param 的标题，加载 param 的地址；返回时先退回上一页
 */
public class WebViewAct extends AbsActivity {
    protected WebParam param;
    /** 当前打开的页面地址 */
    protected String curUrl;
    private X5WebView vWebView;

    public static void startAct(Context ctx, WebParam param) {
        open(ctx, param, WebViewAct.class);
    }

    /**
     * Shared by startAct and BrowserAct.start; the class argument picks which activity opens with
     * the same param.
     */
    static void open(Context ctx, WebParam param, Class<? extends WebViewAct> act) {
        Intent intent = new Intent(ctx, act);
        intent.putExtra("model", param);
        ctx.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_web_view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        param = getIntent().getParcelableExtra("model");
        // A missing extra gives an empty param, so the title and the address are null.
        if (param == null) param = new WebParam();
        mHeaderLayout.setIvTitle(param.getTitle());
        vWebView = findViewById(R.id.vWebView);
        vWebView.setX5WebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                curUrl = url;
            }
        });
        // Set here as well, because onPageStarted only fires once loading begins.
        curUrl = param.getUrl();
        vWebView.loadUrl(param.getUrl());
    }

    @Override
    public void onBackPressed() {
        if (vWebView != null && vWebView.canGoBack()) vWebView.goBack();
        else super.onBackPressed();
    }
}
