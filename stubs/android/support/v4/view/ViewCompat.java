// Stand-in for the old Android support library's ViewCompat (com.android.support, not served here),
// which the served hellocharts-library 1.5.8 calls: it hands on to androidx.core.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static void postInvalidateOnAnimation(View view) {
        androidx.core.view.ViewCompat.postInvalidateOnAnimation(view);
    }
}
