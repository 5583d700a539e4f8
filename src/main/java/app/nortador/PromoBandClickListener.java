/*
 * Handles taps on the two clickable parts of a promo band, chosen by the action type given at
 * construction. Type 0 logs a read-more analytics event and opens a ReadMoreDialogFragment filled
 * from the controller's country manager; any other value logs a show-all event and starts the
 * explore results screen for offers, limited to a price range when one can be derived. The
 * controller supplies the activity, country code and country manager, and the view holder supplies
 * the band's adapter position for analytics.
 */
package app.nortador;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.CountryManager;
import com.soltator.elbevik.R;
import com.soltator.elbevik.ReadMoreDialogFragment;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import io.AnalyticsTracker;
import pricing.PriceRangeProvider;

import java.io.Serializable;
import java.util.Objects;

public final class PromoBandClickListener implements View.OnClickListener
{
    public final PromoBandController presenter;
    public final PromoBandController.PromoViewHolder viewHolder;
    /**
     * 0 selects read more; every other value falls through to show all.
     */
    public final int actionType;

    public PromoBandClickListener(PromoBandController presenter, PromoBandController.PromoViewHolder viewHolder, int actionType)
    {
        this.actionType = actionType;
        this.presenter = presenter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v)
    {
        switch (this.actionType)
        {
            case 0:
            {
                PromoBandController promoBandController = this.presenter;
                RecyclerView.ViewHolder viewHolder = this.viewHolder;

                // Fails with a NullPointerException when no controller was given, before anything
                // is tracked or shown.
                Objects.requireNonNull(promoBandController);

                // The band position is the holder's adapter position at click time.
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                        new Serializable[]{"Band type", "Promo offers",
                        "Action", "Read more",
                        "Position of the band", viewHolder.getAdapterPosition()});

                Bundle args = new Bundle();
                FragmentManager fm = promoBandController.activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                // Any dialog already shown under the same tag is removed in the same transaction,
                // so at most one read-more dialog is open.
                Fragment prev = promoBandController.activity.getSupportFragmentManager().findFragmentByTag("ReadMoreDialogFragment");

                if (prev != null)
                {
                    ft.remove(prev);
                }

                // Adding to the back stack lets Back pop the dialog and undo the transaction;
                // show() commits it.
                ft.addToBackStack(null);
                    String title = promoBandController.activity.getString(R.string.handpicked_soltator_offers);

                    CountryManager countryManager = promoBandController.countryManager;
                    // Without a country manager the body text is empty and the user id, alias and
                    // image stay null.
                    String text = (countryManager != null) ? countryManager.long_description : "";

                CountryManager countryManager1 = promoBandController.countryManager;

                    String countryCode = promoBandController.countryCode;
                    Long userId = (countryManager1 != null && countryManager1.user != null) ? countryManager1.user.getId() : null;

                CountryManager countryManager2 = promoBandController.countryManager;
                String userAlias = (countryManager2 != null && countryManager2.user != null) ? countryManager2.user.getAlias() : null;

                CountryManager countryManager3 = promoBandController.countryManager;
                    String imageUrl = null;
                    if (countryManager3 != null)
                    {
                        UserBackend user = countryManager3.user;
                        if (user != null)
                        {
                            WineImageBackend wineImageBackend = user.image;
                            if (wineImageBackend != null)
                            {
                                ImageVariations image = wineImageBackend.variations;
                                // The image URL is the small square variation of the manager
                                // user's image, reached only when each link in the chain is
                                // present.
                                imageUrl = (image != null) ? image.small_square.toString() : null;

                            }
                        }
                    }
                args.putString("title", title);
                args.putString("text", text);
                args.putSerializable("date", null);
                args.putString("country", countryCode);
                // The user id key is left out entirely when unknown, since putLong takes a
                // primitive long.
                if (userId != null)
                {
                    args.putLong("user_id", userId);
                }
                args.putBoolean("is_from_deals_binder", true);
                args.putString("user_alias", userAlias);
                args.putString("user_image", imageUrl);
                ReadMoreDialogFragment readMoreDialogFragment = new ReadMoreDialogFragment();
                readMoreDialogFragment.setArguments(args);
                readMoreDialogFragment.show(ft, "ReadMoreDialogFragment");
                break;


            }

            default:
            {
                PromoBandController promoBandController = this.presenter;
                RecyclerView.ViewHolder viewHolder = this.viewHolder;

                Objects.requireNonNull(promoBandController);

                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                        new Serializable[]{"Band type", "Promo offers",
                        "Action", "Show all",
                        "Position of the band", viewHolder.getAdapterPosition()});

                Intent intent = new Intent();
                // The target activity is named by a class-name string, so it must be declared
                // under exactly that name.
                intent.setClassName(promoBandController.activity, "com.soltator.activities.ExploreResultsActivity");
                intent.putExtra("offer", true);
                Float minPrice = null;
                Float maxPrice;
                // Price bounds are resolved before the intent is sent: with no range both stay
                // null and no price extras are added.
                PriceRange range = PriceRangeProvider.getPriceRange(true);
                if (range != null)
                {
                    // If either bound is 0 both are replaced by the defaults: a range of 0 to 200
                    // becomes the default minimum and maximum, keeping neither 0 nor 200.
                    minPrice = (float) range.price_range.minimum;
                    maxPrice = (float) range.price_range.maximum;
                    // An empty bound falls back to the default range
                    if (minPrice.floatValue() == 0.0F || maxPrice.floatValue() == 0.0F)
                    {
                        minPrice = (float) range.defaults.minimum;
                        maxPrice = (float) range.defaults.maximum;
                    }
                }
                else
                {
                    maxPrice = null;
                }
                Float[] prices = {minPrice, maxPrice};
                // Both extras are added together or not at all.
                if (prices[0] != null && prices[1] != null)
                {
                    intent.putExtra("price_min", prices[0]);
                    intent.putExtra("price_max", prices[1]);
                }
                promoBandController.activity.startActivity(intent);
            }
        }
    }
}
