/*
 * Lets PicassoHelper's blur work check whether it should stop: the callback reports finishing once
 * the fragment is no longer added.
 */
package takeover;

import com.soltator.fragments.takeover.BaseFragment;
import com.soltator.views.PicassoHelper;

public final class FragmentBlurCallback implements PicassoHelper.BlurCallback {
    public final BaseFragment fragment;

    @Override
    public final boolean isFinishing() {
        int none = BaseFragment.NONE;
        return !this.fragment.isAdded();
    }

    public FragmentBlurCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
