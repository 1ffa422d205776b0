// Stand-in for the Google Mobile Ads SDK's interstitial ad: no network and no renderer. A load
// always delivers an ad, and showing it reports shown, then dismissed, to the kept callback; a
// test may make the show fail instead.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private FullScreenContentCallback fullScreenCallback;

    /** Set only by a test: showing then reports a failure, as when the ad can't be displayed. */
    public boolean showFails;

    /** Loads an interstitial for the ad unit and hands it to the callback's onAdLoaded. */
    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback loadCallback) {
        // Runs synchronously inside load; the SDK fetches over the network and calls back later,
        // possibly with onAdFailedToLoad.
        loadCallback.onAdLoaded(new InterstitialAd());
    }

    /** Keeps the callback that show reports to. */
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenCallback = callback;
    }

    /** Shows the ad over the activity; the stand-in closes it at once, or fails if told to. */
    public void show(Activity activity) {
        // With no callback nothing happens here, while the SDK still displays the ad.
        if (fullScreenCallback == null) {
            return;
        }
        if (showFails) {
            fullScreenCallback.onAdFailedToShowFullScreenContent(new AdError());
        } else {
            fullScreenCallback.onAdShowedFullScreenContent();
            fullScreenCallback.onAdDismissedFullScreenContent();
        }
    }
}
