package com.dalbenia.stopwatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public class StopwatchActivity extends Activity {

    WebView web;
    String market = "market://search?q=pub:\"Sample Studio\"";
    AdView mAdView;
    private InterstitialAd mInterstitialAd;
    int screenWidth;
    int screenHeight;

    private FrameLayout adContainer;
    private ConsentInformation consentInformation;
    private boolean adRequested = false;
    private final AtomicBoolean adLoadFlag = new AtomicBoolean(false);

    int interCount = 0;
    boolean mycheck = false;
    String url = "";
    String title = "";
    String text = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window is created in light mode; together with
        // FORCE_DARK_OFF below it keeps the page colours from being inverted.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // Consent is refreshed on every creation; the form is shown only once the update succeeds,
        // and a failed update is just logged.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    requestConsentForm();
                },
                formError -> {
                    logConsentUpdateError(formError);
                });

        // The completion callback is empty, so the banner and interstitial requests below are made
        // without waiting for initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainer = findViewById(R.id.ad_view_container);
        mAdView = new AdView(this);
        adContainer.addView(mAdView);
        // Call loadBannerAd as soon as the Layout is laid out to get the size of the AdView.
        ViewTreeObserver viewTreeObserver = adContainer.getViewTreeObserver();
        // The listener is never removed and fires on every layout pass; the adRequested flag is
        // what keeps the banner from being reloaded each time.
        viewTreeObserver.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Ensure we only call loadBannerAd once by checking if adRequested is true.
                        if (!adRequested) {
                            adRequested = true;
                            loadBannerAd();
                        }
                    }
                });

        // Prevent the screen from turning off
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager)this.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        web = findViewById(R.id.webview);
        web.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Cache, history and form data are cleared on every creation, so each launch starts the
        // page fresh and Back has no earlier pages.
        web.clearCache(true);
        web.clearHistory();
        web.clearFormData();

        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextZoom(100);
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(web.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
        }

        //Prevent to launch the Browser
        web.setWebViewClient(new WebViewClient() {
            // Returning the default result lets the WebView load every link itself instead of
            // handing it to a browser.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // determine which url and set the scale according to different resoluations and densities
        // Pages are chosen by raw pixel height: 854 px or less gets index.html at default scale,
        // anything taller gets indexx.html scaled to the screen width.
        if (screenHeight <= 854) {
            web.loadUrl("file:///android_asset/www/index.html");
        } else {
            web.setPadding(0, 0, 0, 0);
            double scaleFactor = 360.0;
            // Scales the page so a 360-unit-wide layout fills the screen width, e.g. 1080 px wide
            // gives 1080 / 360 * 100 = 300 percent.
            web.setInitialScale(computeScalePercent(scaleFactor));
            web.loadUrl("file:///android_asset/www/indexx.html");
        }

        // Exposes WebAppInterface to page scripts as the global object Android; only methods
        // marked @JavascriptInterface can be called.
        web.addJavascriptInterface(new WebAppInterface(this), "Android");
        // Interstitial Ad
        InterstitialAd.load(this,"YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.

                        mInterstitialAd = interstitialAd;
                        Log.i("StopWatchActivity", "onAdLoaded");
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("StopWatchActivity", loadAdError.toString());
                        // A failed first load leaves the field null, so the next showInterstitial
                        // shows nothing and only schedules a new load.
                        mInterstitialAd = null;
                    }
                });

    }

    public class WebAppInterface {
        Context appContext;

        WebAppInterface(Context context) {
            appContext = context;
        }

        @JavascriptInterface
        public void linkToPrivacy() {
            Intent viewIntent =
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://www.stopwatch-app.example/privacy_policy.html"));
            startActivity(viewIntent);
        }

        // Shows an interstitial on every second call from the page
        @JavascriptInterface
        public void InterstitalShow () {
            // The count only grows within one visible stay: onRestart resets it, so after
            // returning to the activity the first call again shows nothing and the second shows an
            // ad.
            interCount++;
            if ((interCount % 2) == 0) {
                // Called from the page on a WebView background thread; the Handler is created on
                // that thread and the show is then moved to the UI thread through runOnUiThread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showInterstitial();
                            }
                        });
                    }

                }, 500);
            }
        }
    }

    /** Called when leaving the activity */
    @Override
    protected void onDestroy() {
        if(mAdView != null)mAdView.destroy();
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history and only leaves the activity once there is
        // nothing to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
            web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        super.onPause();
        // mAdView is created in onCreate before any lifecycle callback, so it is never null here
        // even though onDestroy checks for it.
        mAdView.pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        interCount = 0;
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        mAdView.resume();
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Use the container width, or the screen width if it is not laid out yet.
        float adWidthPixels = adContainer.getWidth();
        // Before the first layout pass the container reports width 0, so the full screen width is
        // used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = widthPixels;
        }

        // The adaptive banner API takes a width in dp, so pixels are divided by density, e.g. 1080
        // px at density 3.0 gives 360 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Returns screenWidth / scaleFactor as a whole percentage, truncated toward zero; a
     * scaleFactor of 0 yields an infinite quotient, which the int cast clamps to Integer.MAX_VALUE.
     */
    private int computeScalePercent(double scaleFactor) {
        return (int) (screenWidth / scaleFactor * 100);
    }

    private static void logConsentError(FormError error) {
        // The form callback passes null when no error happened, which must not be logged.
        if (error != null) {
            String message = String.format("%s: %s", error.getErrorCode(), error.getMessage());
            Log.w("StopWatchActivity", message);
        }
    }

    /**
     * Unlike logConsentError this does not check for null, since it is only given the error of a
     * failed update.
     */
    private static void logConsentUpdateError(FormError error) {
        String message = String.format("%s: %s", error.getErrorCode(), error.getMessage());
        Log.w("StopWatchActivity", message);
    }

    private void requestConsentForm() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                this,
                formError -> {
                    // The error is null when the form was dismissed or not needed.
                    logConsentError(formError);
                });
    }
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Create a full-width banner ad.
        mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);

        // Start loading the ad in a background thread.
        mAdView.loadAd(adRequest);
    }
    public void showInterstitial() {
        // Show the ad if it's ready, then load the next one after a delay.
        if (mInterstitialAd != null) {
            // An ad can be shown only once, so the field is cleared until loadInterstitial sets the
            // next one.
            mInterstitialAd.show(this);
            mInterstitialAd = null;
        }
        // A reload is scheduled 8 seconds later whether or not an ad was shown, so a call from the
        // page before the new load finishes shows nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadInterstitial();
            }

        }, 8000);
    }

    public void loadInterstitial() {
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("StopWatchActivity", "onAdLoaded");
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("StopWatchActivity", loadAdError.toString());
                        // Clearing the field makes showInterstitial skip showing until a later
                        // load succeeds.
                        mInterstitialAd = null;
                    }
                });
    }
}
