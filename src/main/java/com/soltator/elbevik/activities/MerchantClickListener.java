/*
 * Opens the explore results screen filtered to one merchant when that merchant's row is tapped. It
 * logs an event with the merchant id, builds an intent naming the target activity within the app's
 * own package, passes the id as "merchant_id", and starts it with a shared-element transition from
 * the row's merchant image.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.Merchant;

import androidx.core.app.ActivityOptionsCompat;
import app.market.holders.MerchantViewHolder;
import io.AnalyticsTracker;
import androidx.core.view.ViewCompat;

public class MerchantClickListener implements View.OnClickListener {
    public final AllMerchantsActivity.ActivityHolder activityHolder;
    public final Merchant merchant;
    public final MerchantViewHolder imageHolder;

    public MerchantClickListener(AllMerchantsActivity.ActivityHolder holder, Merchant merchant, MerchantViewHolder viewHolder) {
        activityHolder = holder;
        this.merchant = merchant;
        imageHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.ALL_MERCHANTS_BUTTON_OPEN_MERCHANT, "Merchant ID", this.merchant.getId());
        Intent intent = new Intent();
        // The target is named by a string, so the compiler will not catch it if that activity is
        // renamed or moved.
        intent.setClassName(this.activityHolder.outer.getPackageName(), "com.soltator.activities.ExploreResultsActivity");
        intent.putExtra("merchant_id", this.merchant.getId());
        // The transition name is read from the image view itself, so the animation only links up
        // if the destination view uses the same name.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this.activityHolder.activity, this.imageHolder.merchantImage,
                ViewCompat.getTransitionName(this.imageHolder.merchantImage));
        this.activityHolder.activity.startActivity(intent, options.toBundle());
    }
}
