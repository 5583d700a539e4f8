package com.soltator.activities;

/**
 * The slides of the product showcase. The slides' buttons reach the showcase screen through the
 * screen's listener and slide controller, which the screen sets while it shows the slides.
 */
public class ProductShowcaseAdapter {

    /** The showcase screen's answer to the create-account button. */
    public interface Listener {
        void onCreateAccount();
    }

    /** Moves the showcase on by one slide. */
    public interface SlideController {
        void next();
    }

    /** Implemented by the screen hosting a slide fragment. */
    public interface FragmentCallback {
        void onContinueClicked();
    }

    public static Listener listener;
    public static SlideController slideController;

    /** The slide offering to create an account. */
    public static final class CreateAccountSlide {
        public static final int INIT_FLAG = 0;
        public static final int DEFAULT_VALUE = 0;
    }

    /** A slide presenting the product. */
    public static final class PresentSlide {
        public static final int DEFAULT_VALUE = 0;
    }
}
