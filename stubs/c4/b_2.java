// Stand-in for the Google Mobile Ads SDK's interstitial load callback.
package c4;

import p3.k_2;

public abstract class b_2 {

    /** The load failed. */
    public void a(k_2 loadError) {
    }

    /** The ad loaded. */
    public void b(a_2 ad) {
    }
}
