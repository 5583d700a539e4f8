package com.soltator.fragments.takeover;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.soltator.jsonModels.Banner;
import com.soltator.models.TakeoverBanner;

import app.support2.TakeoverBannerHelper;

/**
 * Base of the takeover screens: holds the banner its host passed ("takeover_banner", "server_banner").
 */
public abstract class BaseFragment extends Fragment {
    public static final int NONE = 0;

    public TakeoverBanner takeoverBanner;
    public Banner banner;

    public static Bundle arguments(TakeoverBanner takeoverBanner, Banner banner) {
        Bundle args = new Bundle();
        args.putSerializable("takeover_banner", takeoverBanner);
        args.putSerializable("server_banner", banner);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            takeoverBanner = (TakeoverBanner) getArguments().getSerializable("takeover_banner");
            banner = (Banner) getArguments().getSerializable("server_banner");
        }
    }

    /** Shows the given banner in this screen. */
    public void showBanner(Banner banner) {
        this.banner = banner;
        if (getView() != null) {
            bindBanner();
        }
    }

    /** The close button: the banner is skipped (the backend then leaves it out) and the takeover ends. */
    public void close(View view) {
        TakeoverBannerHelper.skipBanner(banner);
        getActivity().supportFinishAfterTransition();
    }

    /** Fills the views from takeoverBanner and banner. */
    public abstract void bindBanner();
}
