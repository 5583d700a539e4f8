// Stand-in for Jetpack Compose UI (not served), not the real library.
package androidx.compose.ui.input.pointer;

import androidx.compose.ui.layout.LayoutCoordinates;

public final class HitPathTracker {
    private final LayoutCoordinates rootCoordinates;
    private final NodeParent root = new NodeParent();

    public HitPathTracker(LayoutCoordinates rootCoordinates) {
        this.rootCoordinates = rootCoordinates;
    }

    public NodeParent getRoot() { return root; }
    public LayoutCoordinates getRootCoordinates() { return rootCoordinates; }
}
