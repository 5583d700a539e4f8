/*
 * Click handler for a takeover banner, where action selects the reaction. 0 asks the fragment to
 * show the banner. Any other value opens the banner through TakeoverBannerHelper and then finishes
 * the hosting activity after its transition.
 */
package takeover;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.soltator.fragments.takeover.BaseFragment;
import com.soltator.jsonModels.Banner;

import java.util.Objects;

import app.support2.TakeoverBannerHelper;

public final class BannerClickListener implements View.OnClickListener {
    public final int action;
    public final BaseFragment fragment;
    public final Banner banner;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
            BaseFragment fragment = this.fragment;
            Banner banner = this.banner;
            int none = BaseFragment.NONE;
                fragment.showBanner(banner);
            return;
            default:
            Fragment fragment2 = this.fragment;
            Banner banner2 = this.banner;
            int none2 = BaseFragment.NONE;
            // Throws a NullPointerException if no fragment was given, before the banner is opened.
            Objects.requireNonNull(fragment2);
            TakeoverBannerHelper.openBanner(banner2);
            fragment2.getActivity().supportFinishAfterTransition();
        }
    }

    public BannerClickListener(BaseFragment fragment, Banner banner, int action) {
        this.action = action;
        this.fragment = fragment;
        this.banner = banner;
    }
}
