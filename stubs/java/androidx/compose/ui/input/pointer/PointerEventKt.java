// Stand-in for Jetpack Compose UI (not served), not the real library.
package androidx.compose.ui.input.pointer;

public final class PointerEventKt {
    private PointerEventKt() {
    }

    public static boolean changedToUpIgnoreConsumed(PointerInputChange change) {
        return change.getPreviousPressed() && !change.getPressed();
    }

    public static boolean positionChangeConsumed(PointerInputChange change) {
        return change.getConsumed().getPositionChange();
    }
}
