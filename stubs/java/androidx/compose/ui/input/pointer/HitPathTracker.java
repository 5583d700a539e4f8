// Stand-in for Jetpack Compose UI pointer-input internals: androidx.compose.ui:ui is served, but the app's merged copy calls members that are private there (inline-class constructors); not the real library.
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
