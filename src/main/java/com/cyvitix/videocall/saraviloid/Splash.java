/*
 * Refreshes ad consent, loads an interstitial once ads may be requested, and after 5000 ms shows
 * that ad or moves on to MainActivity. The load can be triggered from two places, the immediate
 * canRequestAds check in onCreate and the consent-form callback, and adRequested lets only the
 * first trigger load. When the ad is dismissed or fails to show, its callback opens MainActivity
 * and finishes the splash.
 */
package com.cyvitix.videocall.saraviloid;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.techcoapp.fakevideocall.chaeunwoo.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Start screen that gathers consent information and may load an interstitial. It moves to
 * MainActivity after 5 s or when the interstitial is dismissed or fails to show.
 */
public class Splash extends Activity {
    /**
     * The first loadInterstitialAd call flips it to true. getAndSet returns the old value, so any
     * later call sees true and returns.
     */
    public final AtomicBoolean adRequested = new AtomicBoolean(false);
    public InterstitialAd interstitialAd;
    public ConsentInformation consentInformation;
    /**
     * Keeps the delayed step reachable so onDestroy can cancel it.
     */
    public Handler handler;

    public final void loadInterstitialAd() {
        if (adRequested.getAndSet(true)) {
            return;
        }

        // The SDK is initialized just before the first and only load.
        MobileAds.initialize(this);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                this,
                getString(R.string.Interstitial_Ad_Unit_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // After a failed load, the 5 s step opens MainActivity directly.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdClicked() {
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        interstitialAd = null;
                                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                    }

                                    @Override
                                    public void onAdImpression() {
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        interstitialAd = null;
                                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                    }
                });
    }

    public final void onConsentUpdated(FormError error) {
        // Rechecked after the update, and the guard in loadInterstitialAd ignores a repeat call.
        if (consentInformation.canRequestAds()) {
            loadInterstitialAd();
        }
    }

    /**
     * Runs after the consent info update succeeds. It shows the form only if one is required, then
     * reports to onConsentUpdated.
     */
    public final void loadConsentForm() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                this,
                this::onConsentUpdated);
    }

    /**
     * Update failures are ignored, and the timer still moves on to MainActivity.
     */
    public static void onConsentUpdateFailure(FormError error) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT < 40 ){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R . layout . about) ;

        ConsentRequestParameters requestParameters =
                new ConsentRequestParameters.Builder()
                        .setTagForUnderAgeOfConsent(false)
                        .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                requestParameters,
                this::loadConsentForm,
                Splash::onConsentUpdateFailure);

        // canRequestAds can already be true from consent given in an earlier session, so the ad
        // can start loading before the update finishes.
        if (consentInformation.canRequestAds()) {
            loadInterstitialAd();
        }

        handler = new Handler();
        // This check runs once, so an ad that loads after the 5000 ms mark is never shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //Verifica se possui interstitial carregado ou não , se tiver exibe na tela, se não , continua a navegação do app
                if (interstitialAd != null) {
                    // MainActivity then opens from the ad's dismissed or failed-to-show callback,
                    // not from here.
                    interstitialAd.show(Splash.this);
                } else {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 5000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A splash left before 5000 ms opens nothing later.
        handler.removeCallbacksAndMessages(null);
    }
}
