// Stand-in for Jetpack Compose UI pointer-input internals: androidx.compose.ui:ui is served, but the app's merged copy calls members that are private there (inline-class constructors); not the real library.
package androidx.compose.ui.input.pointer;

import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.layout.LayoutCoordinates;

import java.util.Map;

public class NodeParent {
    private final MutableVector<Node> children = new MutableVector<>();

    public MutableVector<Node> getChildren() {
        return children;
    }

    /** Returns whether any node received changes. */
    public boolean dispatchMainEventPass(Map<PointerId, PointerInputChange> changes, LayoutCoordinates parentCoordinates,
            InternalPointerEvent internalPointerEvent) {
        // No filter is ever called here, unlike Compose, which sends each pass to the filters.
        // This only reports whether some node holds a pointer id found in changes.
        boolean dispatched = false;
        for (int i = 0; i < children.getSize(); i++) {
            dispatched = children.get(i).dispatchMainEventPass(changes, parentCoordinates, internalPointerEvent) || dispatched;
        }
        return dispatched;
    }

    public boolean dispatchFinalEventPass() {
        boolean dispatched = false;
        for (int i = 0; i < children.getSize(); i++) {
            dispatched = children.get(i).dispatchFinalEventPass() || dispatched;
        }
        return dispatched;
    }

    public void removeDetachedPointerInputFilters() {
        for (int i = children.getSize() - 1; i >= 0; i--) {
            Node child = children.get(i);
            if (!child.getPointerInputFilter().isAttached()) {
                children.removeAt(i);
            } else {
                child.removeDetachedPointerInputFilters();
            }
        }
    }

    public void removePointerId(long pointerId) {
        for (int i = children.getSize() - 1; i >= 0; i--) {
            Node child = children.get(i);
            child.getPointerIds().remove(new PointerId(pointerId));
            child.removePointerId(pointerId);
            if (child.getPointerIds().getSize() == 0) {
                children.removeAt(i);
            }
        }
    }
}
