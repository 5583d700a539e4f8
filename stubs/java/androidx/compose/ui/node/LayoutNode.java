// Stand-in for Jetpack Compose UI (not served), not the real library.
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
