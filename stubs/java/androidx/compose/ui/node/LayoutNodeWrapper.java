// Stand-in for Jetpack Compose UI pointer-input internals: androidx.compose.ui:ui is served, but the app's merged copy calls members that are private there (inline-class constructors); not the real library.
package androidx.compose.ui.node;

import androidx.compose.ui.input.pointer.PointerInputFilter;
import androidx.compose.ui.layout.LayoutCoordinates;

import java.util.List;

/** A wrapper with no offset and no pointer input filters of its own. */
public class LayoutNodeWrapper implements LayoutCoordinates {
    public long fromParentPosition(long position) {
        return position;
    }

    public void hitTest(long pointerPosition, List<PointerInputFilter> hitPointerInputFilters) {
    }
}
