/*
 * Builds the subscribe takeover on the shared takeover layout. The arguments carry both banners.
 * The action button starts DealsSubscribeLandingActivity and then hands the click to
 * BannerClickListener, while the close button runs BaseFragment.close. The top image is drawn once
 * the view exists.
 */
package com.soltator.fragments.takeover;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soltator.activities.DealsSubscribeLandingActivity;
import com.squareup.picasso.Picasso;

import soltator.web.app.R;

/**
 * Takeover that invites the user to subscribe to offers: the action opens the subscribe landing
 * screen (the banner posted back as opened), the close button skips the banner; either finishes the takeover.
 */
public class DealSubscribeFragment extends BaseFragment {
    public static final int DEFAULT_CODE = 0;

    public static DealSubscribeFragment newInstance(com.soltator.models.TakeoverBanner takeoverBanner, com.soltator.jsonModels.Banner banner) {
        DealSubscribeFragment fragment = new DealSubscribeFragment();
        // The bundle from BaseFragment.arguments is read back in BaseFragment.onCreate, which runs
        // before onCreateView, so banner and takeoverBanner are set by the time the buttons are
        // wired.
        fragment.setArguments(arguments(takeoverBanner, banner));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_takeover, container, false);
        view.findViewById(R.id.takeover_close).setOnClickListener(this::close);
        ((android.widget.TextView) view.findViewById(R.id.takeover_action)).setText(R.string.deals_subscribe_action);
        view.findViewById(R.id.takeover_action).setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), DealsSubscribeLandingActivity.class));
            // The landing screen is started before the click is handed on; the listener gets this
            // fragment, the banner and the value 1.
            new takeover.BannerClickListener(this, banner, 1).onClick(v);
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindBanner reads getView(), which is non-null only after onCreateView has returned, so
        // it is called here and not there.
        bindBanner();
    }

    @Override
    public void bindBanner() {
        if (takeoverBanner != null && takeoverBanner.top_image_url != null && takeoverBanner.top_image_url.low_res != null) {
            Picasso.get().load(takeoverBanner.top_image_url.low_res).into((ImageView) getView().findViewById(R.id.takeover_image));
        }
    }
}
