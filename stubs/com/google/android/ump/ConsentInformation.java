// Stand-in for the consent SDK's consent information: an update succeeds at once, and ads may be
// requested after it.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private boolean updated;

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                         OnConsentInfoUpdateSuccessListener onUpdated,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        updated = true;
        // onFailure is never called; the SDK's update can fail and report through it.
        onUpdated.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        return updated;
    }
}
