// Stand-in for the Google Mobile Ads SDK's interstitial ad: no network and no renderer. A load
// always delivers an ad, and showing it reports shown, then dismissed, to the kept callback; a
// test may make the show fail instead.
package c4;

import android.app.Activity;
import android.content.Context;

import p3.g_2;
import p3.j_2;

public class a_2 {
    private j_2 fullScreenCallback;

    /** Set only by a test: showing then reports a failure, as when the ad can't be displayed. */
    public boolean showFails;

    /** Loads an interstitial for the ad unit and hands it to the callback's b(). */
    public static void b(Context context, String adUnitId, g_2 request, b_2 loadCallback) {
        loadCallback.b(new a_2());
    }

    /** Keeps the callback that show reports to. */
    public void c(j_2 callback) {
        fullScreenCallback = callback;
    }

    /** Shows the ad over the activity; the stand-in closes it at once, or fails if told to. */
    public void e(Activity activity) {
        if (fullScreenCallback == null) {
            return;
        }
        if (showFails) {
            fullScreenCallback.c(new p3.b_2());
        } else {
            fullScreenCallback.e();
            fullScreenCallback.b();
        }
    }
}
