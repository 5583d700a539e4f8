// Stand-in for Jetpack Compose UI pointer-input internals: androidx.compose.ui:ui is served, but the app's merged copy calls members that are private there (inline-class constructors); not the real library.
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
