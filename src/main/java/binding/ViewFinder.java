package binding;

import android.view.View;
import android.view.ViewGroup;

/** Looks up a view by id below an inflated layout root, as the generated view bindings do. */
public final class ViewFinder {
    private ViewFinder() {
    }

    /** Returns the first view with the id among the root's children and their descendants, else null. */
    public static View find(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
