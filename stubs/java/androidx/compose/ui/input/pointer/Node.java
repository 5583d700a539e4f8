// Stand-in for Jetpack Compose UI pointer-input internals: androidx.compose.ui:ui is served, but the app's merged copy calls members that are private there (inline-class constructors); not the real library.
package androidx.compose.ui.input.pointer;

import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.layout.LayoutCoordinates;

import java.util.Map;

public final class Node extends NodeParent {
    private final PointerInputFilter pointerInputFilter;
    private final MutableVector<PointerId> pointerIds = new MutableVector<>();

    public Node(PointerInputFilter pointerInputFilter) {
        this.pointerInputFilter = pointerInputFilter;
    }

    public PointerInputFilter getPointerInputFilter() {
        return pointerInputFilter;
    }

    public MutableVector<PointerId> getPointerIds() {
        return pointerIds;
    }

    @Override
    public boolean dispatchMainEventPass(Map<PointerId, PointerInputChange> changes, LayoutCoordinates parentCoordinates,
            InternalPointerEvent internalPointerEvent) {
        boolean relevant = false;
        for (int i = 0; i < pointerIds.getSize(); i++) {
            relevant = relevant || changes.containsKey(pointerIds.get(i));
        }
        return super.dispatchMainEventPass(changes, parentCoordinates, internalPointerEvent) || relevant;
    }
}
