/*
 * Holds a FragmentActivity reference in a public, reassignable field set at construction.
 */
package app.models;

import androidx.fragment.app.FragmentActivity;

public class ActivityRef {
    public ActivityRef(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentActivity activity;
}
