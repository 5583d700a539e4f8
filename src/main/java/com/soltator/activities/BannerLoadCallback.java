/*
 * Picasso fetch callback that opens the takeover activity for the stored banner and takeover entry
 * once an image prefetch ends. Success and error lead to the same launch, so a failed image still
 * shows the takeover.
 */
package com.soltator.activities;

import com.soltator.jsonModels.Banner;
import com.soltator.models.TakeoverBanner;

import com.squareup.picasso.Callback;

public class BannerLoadCallback implements Callback {
    public final BannerResponseCallback parent;

    public final TakeoverBanner takeoverBanner;

    public final Banner banner;

    public BannerLoadCallback(BannerResponseCallback owner, TakeoverBanner tb, Banner b) {
        parent = owner;
        takeoverBanner = tb;
        banner = b;
    }

    @Override
    public void onError(Exception e) {
        MainActivity.startTakeoverActivity(parent.activity, takeoverBanner, banner);
    }

    @Override
    public void onSuccess() {
        MainActivity.startTakeoverActivity(parent.activity, takeoverBanner, banner);
    }

}
