package viewutils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds a view by id among the direct children of a root view, as view bindings look up their
 * views.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /** The direct child of rootView with the given id, or null (null when rootView is no group). */
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    public static View findChildView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static View find(View rootView, int id) {
        return findChildViewById(rootView, id);
    }
}
