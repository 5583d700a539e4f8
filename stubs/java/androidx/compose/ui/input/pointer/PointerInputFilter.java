// Stand-in for Jetpack Compose UI (not served), not the real library.
package androidx.compose.ui.input.pointer;

public abstract class PointerInputFilter {
    public boolean isAttached() {
        return true;
    }
}
