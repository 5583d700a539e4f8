// Stand-in for Jetpack Compose UI (not served), not the real library.
package androidx.compose.ui.input.pointer;

public interface PositionCalculator {
    long screenToLocal(long positionOnScreen);
}
