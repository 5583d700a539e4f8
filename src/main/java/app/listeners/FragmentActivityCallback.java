/*
 * Callback contract that receives a BaseFragmentActivity to act on.
 */
package app.listeners;

import com.soltator.activities.BaseFragmentActivity;

public interface FragmentActivityCallback {

    void onActivity(final BaseFragmentActivity activity);
}
