// Stand-in for Jetpack Compose UI pointer-input internals: androidx.compose.ui:ui is served, but the app's merged copy calls members that are private there (inline-class constructors); not the real library.
package androidx.compose.ui.platform;

import android.content.Context;
import android.view.ViewGroup;

import androidx.compose.ui.input.pointer.PositionCalculator;

/** A compose host view that lays out nothing; screen and local positions are the same. */
public class AndroidComposeView extends ViewGroup implements PositionCalculator {
    public AndroidComposeView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public long screenToLocal(long positionOnScreen) {
        return positionOnScreen;
    }
}
