// Stand-in for the Google Mobile Ads SDK (an ad service, not served here): only the members
// StopwatchActivity calls, enough for its code to run.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size in dp; the adaptive one keeps the width it is asked for and is 50 dp high. */
public class AdSize {
    private final int width;
    private final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Fixed 50 dp height; the SDK derives the adaptive height from the screen.
        return new AdSize(width, 50);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
