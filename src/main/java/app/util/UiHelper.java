package app.util;

import android.widget.TextView;

import soltator.web.app.R;

/** Shared text setters for feed rows. */
public final class UiHelper {

    private UiHelper() {
    }

    /** Shows the like and comment counts of an activity; a missing count shows as 0. */
    public static void setLikesAndComments(Integer likes, Integer comments, TextView view) {
        view.setText(view.getContext().getString(R.string.likes_and_comments_count, likes != null ? likes : 0, comments != null ? comments : 0));
    }
}
