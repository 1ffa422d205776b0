// Stand-in for the consent SDK's entry point: no consent form is ever required here.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {

    public static ConsentInformation getConsentInformation(Context context) {
        // A new object on each call; the SDK returns a shared one.
        return new ConsentInformation();
    }

    /** Loads and shows the consent form if one is required; none is, so it reports no error. */
    public static void loadAndShowConsentFormIfRequired(
            Activity activity, ConsentForm.OnConsentFormDismissedListener onFormDismissed) {
        onFormDismissed.onConsentFormDismissed(null);
    }
}
