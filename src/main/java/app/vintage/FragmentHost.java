/*
 * Pairs an activity with a fragment manager; when the manager is null, VintageClickListener opens
 * vintage details instead of a quantity picker.
 */
package app.vintage;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class FragmentHost {

	public FragmentActivity activity;
	public FragmentManager fragmentManager;

	public FragmentHost(FragmentActivity activity, FragmentManager fragmentManager) {
		this.activity = activity;
		this.fragmentManager = fragmentManager;
	}
}
