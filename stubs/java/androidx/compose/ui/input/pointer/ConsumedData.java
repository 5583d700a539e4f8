// Stand-in for Jetpack Compose UI pointer-input internals: androidx.compose.ui:ui is served, but the app's merged copy calls members that are private there (inline-class constructors); not the real library.
package androidx.compose.ui.input.pointer;

public final class ConsumedData {
    private boolean positionChange;
    private boolean downChange;

    public ConsumedData(boolean positionChange, boolean downChange) {
        this.positionChange = positionChange;
        this.downChange = downChange;
    }

    public boolean getPositionChange() { return positionChange; }
    public boolean getDownChange() { return downChange; }
}
