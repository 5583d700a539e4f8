/*
 * Handles the banner API reply for the main screen. For a usable banner it reads the country's
 * takeover list once from the remote database and picks the first takeover entry whose type equals
 * the banner's type. It then prepares that takeover according to its kind. Wine promos, surveys
 * and band or deal promos prefetch their image with Picasso and leave the launch of the takeover
 * screen to a BannerLoadCallback; a wine promo without an image URI launches at once. Every exit
 * path sets the content frame back to full opacity, and on the database path this happens right
 * after the fetches start, not after they finish.
 */
package com.soltator.activities;

import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.Card;
import com.soltator.models.Image;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;

import com.google.firebase.database.DataSnapshot;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import support.CardHelper;
import app.support2.ExploreResultMapper;
import app.support2.RemoteConfigManager;
import app.support2.TakeoverBannerHelper;
import app.support2.VintageHelper;

public class BannerResponseCallback implements Callback<Banner> {
    public final MainActivity activity;

    public BannerResponseCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * A network failure shows no takeover; the frame is only made fully opaque again.
     */
    @Override
    public void onFailure(Call<Banner> apiCall, Throwable th) {
        activity.binding.contentFrame.setAlpha(1f);
    }

    @Override
    public void onResponse(Call<Banner> apiCall, Response<Banner> apiResponse) {
        if (apiResponse.isSuccessful()) {
            Banner banner = apiResponse.body();
            if (banner == null) {
                activity.binding.contentFrame.setAlpha(1f);
            } else {
                // The database path is the takeover versions node followed by the stored country
                // preference, read once by a single-value listener.
                RemoteConfigManager.getInstance().getDatabaseReference("takeover/versions/1/" + activity.preferences.getString("pref_key_country", null)).addListenerForSingleValueEvent(new ValueEventListener() {

                    @Override
                    public void onCancelled(DatabaseError apiError) {
                        BannerResponseCallback.this.activity.binding.contentFrame.setAlpha(1f);
                    }

                    @Override
                    public void onDataChange(DataSnapshot dispatcher) {
                        // The indicator carries the list element type for deserializing the
                        // snapshot; a null result skips the takeover but still restores opacity
                        // below.
                        TakeoverBannersRequest typeReference = new TakeoverBannersRequest(this);
                        List<TakeoverBanner> list = (List) RemoteConfigManager.getInstance().executeSafely(dispatcher, typeReference);
                        if (list != null) {
                            TakeoverBanner takeoverBanner = null;
                            // Linear search for the first non-null entry with a matching type;
                            // with a null banner type or no match, takeoverBanner stays null and
                            // nothing is launched. For example, the list [null, other type, match,
                            // second match] yields the third element.
                            if (banner.type != null) {
                                Iterator it2 = list.iterator();
                                while (true) {
                                    if (it2.hasNext()) {
                                        TakeoverBanner candidate = (TakeoverBanner) it2.next();
                                        if (candidate == null || !banner.type.equals(candidate.type)) {
                                        } else {
                                            takeoverBanner = candidate;
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                            if (takeoverBanner != null) {
                                switch (takeoverBanner.type) {
                                    case WINE_PROMO:
                                        // A wine promo needs a card built from the banner; without
                                        // one the switch ends and no takeover is shown.
                                        Card card = CardHelper.cardFromBanner(banner);
                                        if (card != null) {
                                            Vintage vintage = CardHelper.vintageFromCard(card);
                                            // Price availability is stored only when the card has
                                            // a price entry keyed by this vintage's id, together
                                            // with the card's market.
                                            if (vintage != null && card.price != null && card.price.vintages != null && card.price.vintages.get(vintage.getId()) != null) {
                                                ExploreResultMapper.storePriceAvailability(vintage.getId(), card.price.vintages.get(vintage.getId()), card.price.market);
                                            }
                                            Uri imageUri = VintageHelper.imageUriForVintage(vintage);
                                            if (imageUri != null) {
                                                // The takeover screen opens from the Picasso
                                                // callback after this fetch ends, success or
                                                // failure.
                                                Picasso.get().load(imageUri).fetch(new BannerLoadCallback(BannerResponseCallback.this, takeoverBanner, banner));
                                                break;
                                            }
                                            MainActivity.startTakeoverActivity(BannerResponseCallback.this.activity, takeoverBanner, banner);
                                            break;
                                        }
                                        break;
                                    case SURVEY:
                                        // A survey launches only when a message for the banner
                                        // location is found, through the fetch of that message's
                                        // low-resolution top image.
                                        TakeoverMessage message = TakeoverBannerHelper.findMatchingMessage(takeoverBanner, MessageLocation.banner, null);
                                        if (message != null) {
                                            Picasso.get().load(message.top_image_url.low_res).fetch(new BannerLoadCallback(BannerResponseCallback.this, takeoverBanner, banner));
                                        }
                                        // Every message image with a low-resolution URL is also
                                        // prefetched with no callback, so these fetches never
                                        // launch anything.
                                        if (takeoverBanner.messages != null) {
                                            for (TakeoverMessage takeoverMessage : takeoverBanner.messages) {
                                                Image image = takeoverMessage.top_image_url;
                                                if (!(image == null || image.low_res == null)) {
                                                    Picasso.get().load(takeoverMessage.top_image_url.low_res).fetch(null);
                                                }
                                            }
                                            break;
                                        }
                                        break;
                                    case BAND_PROMO:
                                    case DEAL_SUBSCRIBE:
                                        // Band and deal promos fetch the takeover's own top image
                                        // and launch from its callback.
                                        Picasso.get().load(takeoverBanner.top_image_url.low_res).fetch(new BannerLoadCallback(BannerResponseCallback.this, takeoverBanner, banner));
                                        break;
                                }
                            }
                        }
                        // Reached after any branch above, including no list or no match; the
                        // takeover itself may open later from an image callback.
                        BannerResponseCallback.this.activity.binding.contentFrame.setAlpha(1f);
                    }
                });
            }
        } else {
            // An unsuccessful HTTP status is handled like a network failure.
            activity.binding.contentFrame.setAlpha(1f);
        }
    }
}
