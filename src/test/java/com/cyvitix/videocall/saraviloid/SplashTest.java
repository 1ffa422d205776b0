/*
 * Robolectric tests of app start. launch resolves the manifest's launcher intent, checks that it
 * targets Splash and builds Splash from it. Because the stub consent update succeeds at once, an
 * interstitial loads during setup. assertMainOpensAfterFiveSeconds idles the main looper for 4900
 * ms and then for 100 ms, so MainActivity must start exactly at the 5000 ms mark, with Splash
 * finishing, whether the ad is shown, missing or fails to show.
 */
package com.cyvitix.videocall.saraviloid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as the launcher does: Splash, then MainActivity about 5 s later. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private ActivityController<Splash> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(Splash.class, launcher).setup();
    }

    private void assertMainOpensAfterFiveSeconds(Splash splash) {
        // Splitting the wait proves that the start happens between 4900 and 5000 ms and not
        // earlier.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void consentLoadsTheInterstitialWhoseDismissalOpensMainActivity() {
        Splash splash = launch().get();
        assertTrue(splash.consentInformation.canRequestAds());
        assertNotNull(splash.interstitialAd);
        assertMainOpensAfterFiveSeconds(splash);
        // After the ad has been shown and dismissed, the screen no longer holds it.
        assertNull(splash.interstitialAd);
    }

    @Test
    public void withoutAnAdTheTimerOpensMainActivity() {
        Splash splash = launch().get();
        // Clearing the field after setup imitates a failed load, leaving only the timer path.
        splash.interstitialAd = null;
        assertMainOpensAfterFiveSeconds(splash);
    }

    @Test
    public void anAdThatFailsToShowStillOpensMainActivity() {
        Splash splash = launch().get();
        splash.interstitialAd.showFails = true;
        assertMainOpensAfterFiveSeconds(splash);
    }

    @Test
    public void leavingBeforeFiveSecondsOpensNothingLater() {
        ActivityController<Splash> splash = launch();
        // Tearing Splash down before 5000 ms must stop the delayed start, so idling the full delay
        // afterwards opens nothing.
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
