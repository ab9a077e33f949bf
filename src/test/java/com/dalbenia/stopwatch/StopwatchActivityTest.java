package com.dalbenia.stopwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class StopwatchActivityTest {

    /** ShadowWebView does not record the initial scale; this one does. */
    @Implements(WebView.class)
    public static class ScaleRecordingWebView extends ShadowWebView {
        int initialScale;

        @Implementation
        protected void setInitialScale(int scaleInPercent) {
            initialScale = scaleInPercent;
        }
    }

    private static WebView web(StopwatchActivity activity) {
        return activity.findViewById(R.id.webview);
    }

    @Test
    public void launcherOpensStopwatchOnSmallScreen() throws Exception {
        StopwatchActivity activity = (StopwatchActivity) StartApp.launch().get();
        WebView web = web(activity);
        assertEquals("file:///android_asset/www/index.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(100, web.getSettings().getTextZoom());
        assertTrue(shadowOf(web).wasClearCacheCalled() && shadowOf(web).wasClearHistoryCalled()
                && shadowOf(web).wasClearFormDataCalled());
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/"));
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = ScaleRecordingWebView.class)
    public void tallScreenLoadsPageScaledToWidth() throws Exception {
        WebView web = web((StopwatchActivity) StartApp.launch().get());
        assertEquals("file:///android_asset/www/indexx.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(300, ((ScaleRecordingWebView) Shadow.extract(web)).initialScale);
    }
}
