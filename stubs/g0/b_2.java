// androidx.core's ActivityCompat under the shrunk name the app calls; it hands on to the real one.
package g0;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class b_2 {

    public static void q(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
