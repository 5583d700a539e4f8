// Stand-in for Jetpack Compose UI (not served), not the real library.
package androidx.compose.ui.layout;

public interface LayoutCoordinates {
}
