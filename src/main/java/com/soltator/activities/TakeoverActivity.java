package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.soltator.fragments.takeover.BaseFragment;
import com.soltator.fragments.takeover.DealSubscribeFragment;
import com.soltator.fragments.takeover.SurveyFragment;
import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.jsonModels.Banner;
import com.soltator.models.BannerType;
import com.soltator.models.TakeoverBanner;
import com.squareup.picasso.Picasso;

import app.support2.TakeoverBannerHelper;

import soltator.web.app.R;

/**
 * Full-screen banner started from the home screen ("takeover_banner", "server_banner"): shows the
 * banner image, under the screen of its type (deal subscription, survey, wine promotion), until the
 * user closes it (the banner then skipped).
 */
public class TakeoverActivity extends BaseActivity {
    public TakeoverBanner takeoverBanner;
    public Banner serverBanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takeover);
        takeoverBanner = (TakeoverBanner) getIntent().getSerializableExtra("takeover_banner");
        serverBanner = (Banner) getIntent().getSerializableExtra("server_banner");
        if (takeoverBanner == null) {
            // nothing to show
            finish();
            return;
        }
        ImageView image = (ImageView) findViewById(R.id.takeover_image);
        if (takeoverBanner != null && takeoverBanner.top_image_url != null && takeoverBanner.top_image_url.low_res != null) {
            Picasso.get().load(takeoverBanner.top_image_url.low_res).into(image);
        }
        findViewById(R.id.takeover_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The banner's own screen, by its type, over the plain image.
        BaseFragment screen = null;
        if (takeoverBanner.type == BannerType.DEAL_SUBSCRIBE) {
            screen = DealSubscribeFragment.newInstance(takeoverBanner, serverBanner);
        } else if (takeoverBanner.type == BannerType.SURVEY) {
            screen = SurveyFragment.newInstance(takeoverBanner, serverBanner);
        } else if (takeoverBanner.type == BannerType.WINE_PROMO) {
            screen = WinePromoFragment.newInstance(takeoverBanner, serverBanner);
        }
        if (screen != null && savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.takeover_container, screen).commit();
        }
    }

    /** Closed (its close button, Back): the banner is skipped, so the home shows it no more. */
    @Override
    public void onBackPressed() {
        TakeoverBannerHelper.skipBanner(serverBanner);
        super.onBackPressed();
    }
}
