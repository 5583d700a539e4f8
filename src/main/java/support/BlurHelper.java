package support;

import android.app.Activity;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.view.View;

/** Blurs the whole window of an activity behind a dialog or popup (Android 12 and later). */
public class BlurHelper {
    public static final float RADIUS = 20f;
    public final Activity activity;

    public BlurHelper(Activity activity) {
        this.activity = activity;
    }

    public void applyBlur() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !activity.isFinishing()) {
            View root = activity.findViewById(android.R.id.content).getRootView();
            root.setRenderEffect(RenderEffect.createBlurEffect(RADIUS, RADIUS, Shader.TileMode.CLAMP));
        }
    }

    /** Takes the blur off again (the screen is shown again after the popup or image viewer). */
    public static void clearBlur(View root) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            root.setRenderEffect(null);
        }
    }
}
