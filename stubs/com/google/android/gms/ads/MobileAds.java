// Stand-in for the Google Mobile Ads SDK's entry point: there is no ad service to start here.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Lacks the SDK's initialize overload that takes a completion listener.
 */
public class MobileAds {

    /** Starts the SDK. */
    public static void initialize(Context context) {
    }
}
