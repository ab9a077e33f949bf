// Stand-in for the Google Mobile Ads SDK (an ad service, not served here): only the members
// StopwatchActivity calls, enough for its code to run.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
