// androidx.core's ContextCompat under the shrunk name the app calls; it hands on to the real one.
package i0;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a_2 {

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
