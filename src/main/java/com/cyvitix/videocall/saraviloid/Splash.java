package com.cyvitix.videocall.saraviloid;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import c4.a_2;
import c4.b_2;

import com.google.android.gms.ads.MobileAds;
import com.techcoapp.fakevideocall.chaeunwoo.R;

import java.util.concurrent.atomic.AtomicBoolean;

import p3.g_2;
import p3.j_2;
import p3.k_2;

import s6.c_2;
import s6.d_2;
import s6.e_2;
import s6.f_2;

/**
 * Start screen that gathers consent information and may load an interstitial. It moves to
 * MainActivity after 5 s or from the interstitial's b() or c() callback.
 */
public class Splash extends Activity {
    public final AtomicBoolean adRequested = new AtomicBoolean(false);
    public a_2 interstitialAd;
    public c_2 consentInformation;
    public Handler handler;

    public final void loadAndShowAd() {
        // Runs at most once, though both onCreate and onConsentUpdated can call it.
        if (adRequested.getAndSet(true)) {
            return;
        }

        MobileAds.a(this);
        g_2 adRequest = new g_2.a_2().g();
        a_2.b(
                this,
                getString(R.string.Interstitial_Ad_Unit_id),
                adRequest,
                new b_2() {
                    @Override
                    public void a(k_2 adError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void b(a_2 ad) {
                        // Kept for the 5 s timer in onCreate, since loading alone shows nothing.
                        interstitialAd = ad;
                        interstitialAd.c(
                                new j_2() {
                                    @Override
                                    public void a() {
                                    }

                                    @Override
                                    public void c(p3.b_2 adError) {
                                        interstitialAd = null;
                                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void e() {
                                    }

                                    @Override
                                    public void d() {
                                    }

                                    @Override
                                    public void b() {
                                        // Cleared and navigated here because when interstitialAd
                                        // was used, the timer did not start MainActivity.
                                        interstitialAd = null;
                                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                    }
                });
    }

    public final void onConsentUpdated(e_2 error) {
        // Rechecked after the update, and the guard in loadAndShowAd ignores a repeat call.
        if (consentInformation.b()) {
            loadAndShowAd();
        }
    }

    public final void loadConsentForm() {
        f_2.b(
                this,
                this::onConsentUpdated);
    }

    /**
     * A failure leaves only the timer, which still opens MainActivity.
     */
    public static void onConsentUpdateFailure(e_2 error) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT < 40 ){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R . layout . about) ;

        d_2 requestConfiguration =
                new d_2.a_2()
                        .b(false)
                        .a();

        consentInformation = f_2.a(this);
        consentInformation.a(
                this,
                requestConfiguration,
                this::loadConsentForm,
                Splash::onConsentUpdateFailure);

        // Checked here too so loading can start without waiting for the update callback.
        if (consentInformation.b()) {
            loadAndShowAd();
        }

        // Handler() binds to this thread's looper, so run() executes on the UI thread 5000 ms
        // later.
        handler = new Handler();
        // Whatever interstitialAd holds at 5000 ms decides the path. One that loads later is
        // stored but not shown by this class.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //Verifica se possui interstitial carregado ou não , se tiver exibe na tela, se não , continua a navegação do app
                if (interstitialAd != null) {
                    interstitialAd.e(Splash.this);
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
