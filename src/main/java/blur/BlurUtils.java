/*
 * Removes a view's render effect on Android 12 and later; on older versions it does nothing.
 */
package blur;

import android.os.Build;
import android.view.View;

/** Undoes support.BlurHelper.applyBlur. */
public class BlurUtils {
    public static void clearBlur(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            view.setRenderEffect(null);
        }
    }
}
