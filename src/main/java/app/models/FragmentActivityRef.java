/*
 * Holds a FragmentActivity in a reassignable field; the int constructor argument is not kept.
 */
package app.models;

import androidx.fragment.app.FragmentActivity;

public class FragmentActivityRef {
    public FragmentActivityRef(FragmentActivity activity, int value) {
        this.activity = activity;
    }

    public FragmentActivity activity;
}
