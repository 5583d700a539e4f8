package com.soltator.fragments.takeover;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.Card;
import com.soltator.models.TakeoverBanner;
import com.squareup.picasso.Picasso;

import app.click.DispatchingClickListener2;
import app.support2.VintageHelper;
import support.CardHelper;
import soltator.web.app.R;

/**
 * Takeover promoting one wine (the first card of the banner): tapping the promo opens the wine,
 * the close button skips the banner and finishes the takeover.
 */
public class WinePromoFragment extends BaseFragment {
    public Card promo;

    public static WinePromoFragment newInstance(TakeoverBanner takeoverBanner, Banner banner) {
        WinePromoFragment fragment = new WinePromoFragment();
        fragment.setArguments(arguments(takeoverBanner, banner));
        return fragment;
    }

    /** Opens the promoted vintage and ends the takeover, the banner posted back as opened. */
    public void onPromoClicked(Card promo) {
        if (promo != null && promo.vintage != null) {
            Intent intent = new Intent(getActivity(), VintageDetailsActivity.class);
            intent.putExtra("VINTAGE_ID", promo.vintage.getId());
            intent.putExtra("source", "takeover");
            startActivity(intent);
        }
        new takeover.BannerClickListener(this, banner, 1).onClick(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_takeover, container, false);
        view.findViewById(R.id.takeover_close).setOnClickListener(this::close);
        view.findViewById(R.id.takeover_action).setOnClickListener(new DispatchingClickListener2(this));
        // the promo's word: the name of the country's wine guide, asked of the backend off the main thread
        android.os.AsyncTask.THREAD_POOL_EXECUTOR.execute(new app.listeners.DispatchTask(this, (com.soltator.views.SpannableTextView) view.findViewById(R.id.takeover_action)));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindBanner();
    }

    @Override
    public void bindBanner() {
        promo = banner != null && banner.getCards() != null && !banner.getCards().isEmpty() ? banner.getCards().get(0) : null;
        if (takeoverBanner != null && takeoverBanner.top_image_url != null && takeoverBanner.top_image_url.low_res != null) {
            Picasso.get().load(takeoverBanner.top_image_url.low_res).into((ImageView) getView().findViewById(R.id.takeover_image));
        }
        if (promo != null && CardHelper.vintageFromCard(promo) != null) {
            // the promoted wine: its bottle, fetched before the takeover started, and its name
            ImageView bottle = getView().findViewById(R.id.takeover_wine_image);
            bottle.setVisibility(View.VISIBLE);
            Picasso.get().load(VintageHelper.imageUriForVintage(CardHelper.vintageFromCard(promo))).into(bottle);
            ((TextView) getView().findViewById(R.id.takeover_text)).setText(CardHelper.vintageFromCard(promo).getName());
        }
    }
}
