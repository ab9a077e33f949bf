// Stand-in for the User Messaging Platform consent SDK (not served here): only the members
// StopwatchActivity calls; a consent update succeeds and no form is required.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess,
            OnConsentInfoUpdateFailureListener onFailure) {
        // Always succeeds at once; the UMP SDK may report failure.
        onSuccess.onConsentInfoUpdateSuccess();
    }
}
