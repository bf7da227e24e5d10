/*
 * Each test starts a web screen through its companion start with a WebParam (address, title,
 * trailing int), takes the intent the host started and launches the screen from it. With a null
 * title, BrowserAct is expected to take the page's own title from its WebChromeClient and to hide
 * the progress bar at 100. WebViewAct is expected to show the given title and to load the address
 * in the WebView of its fragment.
 */
package com.prisavel.base.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.prisavel.base.R;
import com.prisavel.base.base.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BrowserActTest {

    /**
     * Runs the start call and returns the intent it asked the host to launch, or null if it
     * launched nothing.
     */
    private Intent started(Runnable start, Activity host) {
        start.run();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void browserLoadsThePageAndTakesItsTitleWhenNoneWasGiven() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = started(() -> BrowserAct.Companion.start(host,
                new WebParam("http://docs.example/help.html", null, 0)), host);
        BrowserAct act = Robolectric.buildActivity(BrowserAct.class, intent).setup().get();

        WebView web = act.findViewById(R.id.vWebView);
        assertEquals("http://docs.example/help.html", shadowOf(web).getLastLoadedUrl());
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // Robolectric's WebView renders no page, so the test calls the chrome client's title and
        // progress callbacks itself.
        chrome.onReceivedTitle(web, "Help");
        chrome.onProgressChanged(web, 100);
        assertEquals("Help", ((TextView) act.findViewById(R.id.vTvTitle)).getText().toString());
        // Progress of 100 is expected to remove the bar (GONE), not just hide it.
        assertEquals(View.GONE, act.findViewById(R.id.vProgressBar).getVisibility());
    }

    @Test
    public void webViewScreenShowsTheGivenTitleAndLoadsThePageInItsFragment() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = started(() -> WebViewAct.Companion.start(host,
                new WebParam("http://docs.example/rules.html", "服务规则", 0)), host);
        WebViewAct act = Robolectric.buildActivity(WebViewAct.class, intent).setup().get();

        assertEquals("服务规则", ((TextView) act.findViewById(R.id.vTvTitle)).getText().toString());
        // After setup, the fragment's views belong to the activity's window, so the activity's
        // findViewById reaches its WebView.
        WebView web = act.findViewById(R.id.vWebView);
        assertEquals("http://docs.example/rules.html", shadowOf(web).getLastLoadedUrl());
    }
}
