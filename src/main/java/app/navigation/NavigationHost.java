package app.navigation;

/**
 * A screen whose soft keyboard can open and close; its listener hears each change.
 */
public interface NavigationHost {

    interface Listener {
        void onKeyboardVisibilityChanged(boolean visible);
    }
}
