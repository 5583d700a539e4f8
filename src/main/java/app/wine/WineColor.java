package app.wine;

import com.soltator.elbevik.R;

/**
 * The wine styles of the taste profile questionnaire, in the order of its style views.
 */
public enum WineColor {
    RED(R.string.wine_color_red),
    WHITE(R.string.wine_color_white),
    SPARKLING(R.string.wine_color_sparkling);

    public final int titleRes;

    WineColor(int titleRes) {
        this.titleRes = titleRes;
    }
}
