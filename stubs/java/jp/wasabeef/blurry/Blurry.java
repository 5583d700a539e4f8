// Stand-in for Blurry (jp.wasabeef:blurry), not the real one.
package jp.wasabeef.blurry;

import android.content.Context;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.view.ViewGroup;

/** Blurs a view group with the platform's render effect (Android 12 and later; else nothing). */
public final class Blurry {
    private Blurry() {
    }

    public static Composer with(Context context) {
        return new Composer(context);
    }

    public static final class Composer {
        private final Context context;
        private int radius = 25;
        private int sampling = 1;

        Composer(Context context) {
            this.context = context;
        }

        public Composer radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Composer sampling(int sampling) {
            this.sampling = sampling;
            return this;
        }

        /**
         * Unlike the library, async and animate here change nothing.
         */
        public Composer async() {
            return this;
        }

        public Composer animate() {
            return this;
        }

        public void onto(ViewGroup parent) {
            // Below Android 12 nothing is blurred, unlike the library.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                float r = (float) radius / Math.max(1, sampling);
                parent.setRenderEffect(RenderEffect.createBlurEffect(r, r, Shader.TileMode.CLAMP));
            }
        }
    }
}
