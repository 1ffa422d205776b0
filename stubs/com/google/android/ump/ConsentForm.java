// Stand-in for the consent SDK's consent form: only the listener told when it is dismissed.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
