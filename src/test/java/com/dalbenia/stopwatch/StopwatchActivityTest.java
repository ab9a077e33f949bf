/*
 * Launches StopwatchActivity through StartApp.launch under Robolectric and checks its page
 * WebView, banner, interstitial timing, privacy link and back key. Each test starts a fresh
 * activity. The page's calls are made directly on the object that the activity registers on its
 * WebView under the name "Android". Delays are measured by advancing the paused main looper with
 * idleFor. Shows are counted through the log lines tagged "InterstitialAd" that each shown
 * interstitial writes.
 */
package com.dalbenia.stopwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class StopwatchActivityTest {

    /** ShadowWebView does not record the initial scale; this one does. */
    @Implements(WebView.class)
    public static class ScaleRecordingWebView extends ShadowWebView {
        /**
         * Stays 0 until setInitialScale runs; the tall-screen test reads it through
         * Shadow.extract.
         */
        int initialScale;

        /**
         * Replaces WebView.setInitialScale only in tests whose Config lists this shadow, recording
         * the percent instead of applying it.
         */
        @Implementation
        protected void setInitialScale(int scaleInPercent) {
            initialScale = scaleInPercent;
        }
    }

    private static WebView web(StopwatchActivity activity) {
        return activity.findViewById(R.id.webview);
    }

    private static StopwatchActivity.WebAppInterface page(StopwatchActivity activity) {
        // The cast holds only if the activity registered a StopwatchActivity.WebAppInterface as
        // "Android"; if nothing is registered, the result is null and the test fails at the first
        // call on it.
        return (StopwatchActivity.WebAppInterface) shadowOf(web(activity)).getJavascriptInterface("Android");
    }

    private static void idleFor(long millis) {
        // Robolectric's main looper runs posted tasks only when told to; this runs each task due
        // within the given span, so delays can be checked to the millisecond.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void launcherOpensStopwatchOnSmallScreen() throws Exception {
        // The cast requires the manifest's launcher intent to name StopwatchActivity.
        StopwatchActivity activity = (StopwatchActivity) StartApp.launch().get();
        WebView web = web(activity);
        assertEquals("file:///android_asset/www/index.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(100, web.getSettings().getTextZoom());
        assertTrue(shadowOf(web).wasClearCacheCalled() && shadowOf(web).wasClearHistoryCalled()
                && shadowOf(web).wasClearFormDataCalled());
        // False means the WebViewClient leaves the link to the WebView rather than intercepting
        // it.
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

    @Test
    public void bannerIsLoadedOnceAsWideAsItsContainer() throws Exception {
        StopwatchActivity activity = (StopwatchActivity) StartApp.launch().get();
        ViewGroup container = activity.findViewById(R.id.ad_view_container);
        AdView ad = (AdView) container.getChildAt(0);
        AdSize size = ad.getAdSize();
        assertEquals("YOUR_BANNER_AD_UNIT_ID", ad.getAdUnitId());
        // Robolectric's default screen is 320 dp wide, so a banner as wide as its container asks
        // for 320.
        assertEquals(320, size.getWidth());
        assertNotNull(ad.getAdRequest());
        // A further layout pass must not build a new size; assertSame compares the object, not its
        // width.
        container.getViewTreeObserver().dispatchOnGlobalLayout();
        assertSame(size, ad.getAdSize());
    }

    @Test
    public void everySecondPageCallShowsEachInterstitialOnceCountingAfreshOnRestart() throws Exception {
        ActivityController<? extends Activity> controller = StartApp.launch();
        StopwatchActivity.WebAppInterface page = page((StopwatchActivity) controller.get());
        // Without a reset on restart, this call would make the next one the second.
        page.InterstitalShow();
        controller.pause().stop().restart().start().resume();
        page.InterstitalShow();
        // One call after the restart shows nothing, even after a full second.
        idleFor(1000);
        assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());
        page.InterstitalShow();
        // The second call shows after exactly 500 ms: nothing at 499, a show one millisecond
        // later.
        idleFor(499);
        assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());
        idleFor(1);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertEquals(1, ShadowLog.getLogsForTag("StopWatchActivity").size());
        // The fourth call is again an even one, yet no second show is logged within 500 ms.
        page.InterstitalShow();
        page.InterstitalShow();
        idleFor(500);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        // 8000 ms after the third and fourth calls, a second line appears under the activity's
        // tag.
        idleFor(7500);
        assertEquals(2, ShadowLog.getLogsForTag("StopWatchActivity").size());
    }

    @Test
    public void privacyLinkViewsPolicy() throws Exception {
        StopwatchActivity activity = (StopwatchActivity) StartApp.launch().get();
        page(activity).linkToPrivacy();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://www.stopwatch-app.example/privacy_policy.html"), intent.getData());
    }

    @Test
    public void backGoesBackInPageHistoryElseLeaves() throws Exception {
        StopwatchActivity activity = (StopwatchActivity) StartApp.launch().get();
        WebView web = web(activity);
        shadowOf(web).pushEntryToHistory("file:///android_asset/www/index.html");
        shadowOf(web).pushEntryToHistory("http://www.stopwatch-app.example/");
        // With two history entries, onKeyDown consumes the key and calls goBack once.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // With one entry left after the first goBack, back no longer reaches goBack and the
        // activity finishes instead. Both down and up are dispatched because the default back
        // handling acts on the key's release.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }
}
