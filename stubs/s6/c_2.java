// Stand-in for the consent SDK's consent information: an update succeeds at once, and ads may be
// requested after it.
package s6;

import android.app.Activity;

public class c_2 {

    public interface a_2 {
        void a();
    }

    private boolean updated;

    /** Requests a consent information update. */
    public void a(Activity activity, d_2 parameters, a_2 onUpdated, e_2.a_2 onFailure) {
        updated = true;
        onUpdated.a();
    }

    /** Whether ads may be requested. */
    public boolean b() {
        return updated;
    }
}
