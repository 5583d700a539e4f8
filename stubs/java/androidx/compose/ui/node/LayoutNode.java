// Stand-in for Jetpack Compose UI pointer-input internals: androidx.compose.ui:ui is served, but the app's merged copy calls members that are private there (inline-class constructors); not the real library.
package androidx.compose.ui.node;

import androidx.compose.ui.layout.LayoutCoordinates;

public class LayoutNode {
    private final LayoutNodeWrapper outerLayoutNodeWrapper = new LayoutNodeWrapper();

    public LayoutNodeWrapper getOuterLayoutNodeWrapper() {
        return outerLayoutNodeWrapper;
    }

    public LayoutCoordinates getCoordinates() {
        return outerLayoutNodeWrapper;
    }
}
