// Stand-in for the consent SDK's entry point: no consent form is ever required here.
package s6;

import android.app.Activity;
import android.content.Context;

public class f_2 {

    /** The consent information of this app. */
    public static c_2 a(Context context) {
        return new c_2();
    }

    /** Loads and shows the consent form if one is required; none is, so it reports no error. */
    public static void b(Activity activity, e_2.a_2 onFormDismissed) {
        onFormDismissed.a(null);
    }
}
