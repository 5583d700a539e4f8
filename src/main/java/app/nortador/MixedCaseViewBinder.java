/*
 * Binds a mixed-case card. bindMixedCase first clears the holder's rating chip, bottles, style
 * name, price and shipping row, then fills them from a MixedCase and the user's wine preference.
 * When recommendations are shown, an average rating selects a "your average rating" label and a
 * rating chip whose icon is the user's wine image loaded by Picasso. Without a rating, the label
 * reads "because you like" or "interested in" wording chosen by object type. getBottleImages
 * expands the case contents into the bottle list, and getPreferenceName and setFlagText build
 * display text from local database records, country, region and wine type.
 */
package app.nortador;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.elbevik.R;
import com.soltator.elbevik.R;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.FancyPriceView;
import com.soltator.views.MixedCaseBottlesView;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import app.database.DaoOpenHelper;
import app.feed.BandAdapter;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;
import app.ixdatix.binders.MixedCasesAdapter;
import app.alrovia.WineTypeLabels;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MixedCaseViewBinder {
    /**
     * A null case leaves the holder in its cleared state. Otherwise showRecommendation decides
     * whether the rating label and chip appear, and averageRating decides between the rating chip
     * and the recommendation wording.
     */
    public static void bindMixedCase(final MixedCaseViewHolder mixedCaseViewHolder, final Activity activity, MixedCase mixedCase, String styleName, Float averageRating, UserWinePreferenceBackend userWinePreferenceBackend, boolean showRecommendation, ObjectTypeId objectTypeId, boolean interested) {
        // Clearing first matters because holders are recycled: without it, a row could keep a
        // previous case's rating, bottles, price or shipping row.
        mixedCaseViewHolder.avgRatingChip.setText((CharSequence) null);
        mixedCaseViewHolder.bottlesView.setBottles(null);
        mixedCaseViewHolder.styleName.setText((CharSequence) null);
        mixedCaseViewHolder.priceView.reset();
        mixedCaseViewHolder.shippingGroup.setVisibility(View.GONE);
        if (mixedCase != null) {
            if (showRecommendation) {
                mixedCaseViewHolder.avgRatingLabel.setVisibility(View.VISIBLE);
                if (averageRating != null) {
                    int ratingLabel;
                    // With no preference, the label id stays 0 and the label text is cleared
                    // below. REGION and GRAPE get their own wording, and every other type uses the
                    // style wording.
                    if (userWinePreferenceBackend == null) {
                        ratingLabel = 0;
                    } else {
                        switch (userWinePreferenceBackend.objectTypeId) {
                            case REGION:
                                ratingLabel = R.string.your_average_rating_region;
                                break;
                            case GRAPE:
                                ratingLabel = R.string.your_average_rating_grape;
                                break;
                            default:
                                ratingLabel = R.string.your_average_rating_style;
                                break;
                        }
                    }
                    mixedCaseViewHolder.avgRatingLabel.setText(ratingLabel != 0 ? activity.getString(ratingLabel) : null);
                    mixedCaseViewHolder.avgRatingChip.setTypeface(ResourcesCompat.getFont(activity, R.font.graphik_medium));
                    // The rating text comes from TextUtils.getRatingString, and the chip is made
                    // visible only on this path.
                    mixedCaseViewHolder.avgRatingChip.setText(TextUtils.getRatingString(averageRating.floatValue()));
                    mixedCaseViewHolder.avgRatingChip.setVisibility(View.VISIBLE);
                    // Loads the current user's record from the local database by the app's user
                    // id; its wine image becomes the chip icon.
                    final User load = DaoOpenHelper.getUserDao().load(CoreApplication.getUserId());
                    // On a successful load, the bitmap becomes the chip icon with no start padding
                    // and a 30dp icon size converted to pixels. Failure and prepare do nothing, so
                    // the chip then keeps its text without an icon.
                    final Target iconTarget = new Target() {
                        @Override
                        public final void onBitmapFailed(Exception exc, Drawable drawable) {
                        }

                        @Override
                        public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                            mixedCaseViewHolder.avgRatingChip.setChipIcon(new BitmapDrawable(activity.getResources(), bitmap));
                            mixedCaseViewHolder.avgRatingChip.setChipStartPadding(0.0f);
                            mixedCaseViewHolder.avgRatingChip.setChipIconSize(ViewUtils.dipToPixelNew(activity, 30.0f));
                        }

                        @Override
                        public final void onPrepareLoad(Drawable drawable) {
                        }
                    };
                    if (load.getWineImage() != null) {
                        // The icon load is posted to the chip only when the user has a wine image.
                        // The chip keeps the target as its tag so it stays reachable while loading.
                        mixedCaseViewHolder.avgRatingChip.setTag(iconTarget);
                        mixedCaseViewHolder.avgRatingChip.post(() -> Picasso.get().load(load.getWineImage().getLocation()).into(iconTarget));
                    }
                } else {
                    int recommendationLabel;
                    // Without an object type, the id stays 0. Otherwise each type has a pair of
                    // strings, picked by the inferred flag below.
                    if (objectTypeId == null) {
                        recommendationLabel = 0;
                    } else {
                        // Inferred preferences and explicit interest both use the "interested in" wording
                        boolean inferred = userWinePreferenceBackend != null && TypeOf.INFERRED.equals(userWinePreferenceBackend.typeOf) || interested;
                        switch (objectTypeId) {
                            case REGION:
                                recommendationLabel = inferred ? R.string.you_are_interested_in_this_region : R.string.because_you_like_this_region;
                                break;
                            case GRAPE:
                                recommendationLabel = inferred ? R.string.you_are_interested_in_this_grape : R.string.because_you_like_this_grape;
                                break;
                            default:
                                recommendationLabel = inferred ? R.string.you_are_interested_in_this_style : R.string.because_you_like_this_style;
                                break;
                        }
                    }
                    mixedCaseViewHolder.avgRatingLabel.setText(recommendationLabel);
                    // Without an average rating, only the label is shown and the chip stays
                    // hidden.
                    mixedCaseViewHolder.avgRatingChip.setVisibility(View.GONE);
                }
            } else {
                // With recommendations off, both label and chip are hidden, but price, bottles and
                // shipping are still bound.
                mixedCaseViewHolder.avgRatingLabel.setVisibility(View.GONE);
                mixedCaseViewHolder.avgRatingChip.setVisibility(View.GONE);
            }
            // The total is rounded up to a whole unit, for example 89.10 becomes 90.0. The
            // currency is read from the first content, so the contents list must be non-empty and
            // its first item must have a price.
            mixedCaseViewHolder.priceView.setPrice((float) Math.ceil(mixedCase.totalPrice), mixedCase.contents.get(0).item.price.currency);
            mixedCaseViewHolder.styleName.setText(styleName);
            mixedCaseViewHolder.bottlesView.setBottles(getBottleImages(mixedCase));
            if (mixedCase.qualifyFreeShipping) {
                // Sessions whose country code is "us" get the "shipping included" wording; all
                // others get "free shipping". The row stays hidden from the reset above when the
                // case does not qualify.
                mixedCaseViewHolder.shippingText.setText(("us".equals(SoltatorSession.getCountryCode()) ? R.string.shipping_included : R.string.free_shipping));
                mixedCaseViewHolder.shippingGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Produces one entry per bottle, not per wine: a content with quantity 3 adds three identical
     * pairs. Contents with no item or vintage are skipped.
     */
    public static List<Pair<Uri, Integer>> getBottleImages(MixedCase mixedCase) {
        ArrayList arrayList = new ArrayList();
        for (MixedContent mixedContent : mixedCase.contents) {
            if (!(mixedContent == null || mixedContent.item == null || mixedContent.item.vintage == null)) {
                for (int i = 0; i < mixedContent.quantity; i++) {
                    int viewType = MixedCasesAdapter.VIEW_TYPE;
                    VintageBackend vintageBackend = mixedContent.item.vintage;
                    // The placeholder resource depends on the wine's type id; a vintage without a
                    // wine passes null.
                    int placeholder = BandAdapter.getBottlePlaceholder(vintageBackend.wine != null ? vintageBackend.wine.getType_id() : null);
                    Uri uri = null;
                    // The Uri is kept only when bottle_large is present and its string is a valid
                    // URL; otherwise the pair carries a null Uri and only the placeholder.
                    if (!(vintageBackend.image.variations.bottle_large == null || !URLUtil.isValidUrl(vintageBackend.image.variations.bottle_large.toString()))) {
                        uri = vintageBackend.image.variations.bottle_large;
                    }
                    arrayList.add(new Pair(uri, Integer.valueOf(placeholder)));
                }
            }
        }
        return arrayList;
    }

    /**
     * Looks up the preference's objectId in the region, grape or default DAO according to its
     * objectTypeId, and returns the record's name. The empty string is returned when no record is
     * found.
     */
    public static String getPreferenceName(UserWinePreferenceBackend userWinePreferenceBackend) {
        String str = "";
        long objectId = userWinePreferenceBackend.objectId;
        switch (userWinePreferenceBackend.objectTypeId) {
            case REGION:
                Region region = DaoOpenHelper.getRegionDao().load(objectId);
                if (region != null) {
                    str = region.getName();
                }
                return str;
            case GRAPE:
                Grape grape = DaoOpenHelper.getGrapeDao().load(objectId);
                if (grape != null) {
                    str = grape.getName();
                }
                return str;
            default:
                // Every type other than REGION and GRAPE is looked up in this DAO; a found record
                // is loaded a second time to read its name.
                return DaoOpenHelper.getDorvoTroDao().load(objectId) != null ? DaoOpenHelper.getDorvoTroDao().load(objectId).getName() : str;
        }
    }

    /**
     * The branches are tried in order, and the first match sets the text. For example, country
     * "FR" with region "Bordeaux" and a known type uses flag_type_region_country, while country
     * "FR" with an empty region and UNKNOWN type uses flag_country. A region without a country
     * falls through to the type-only label, and when no branch matches, the text is left
     * unchanged. wineType must be non-null, since equals is called on it.
     */
    public static void setFlagText(TextView textView, String countryCode, String regionName, WineType wineType) {
        Context context = textView.getContext();
        if (!android.text.TextUtils.isEmpty(countryCode) && !android.text.TextUtils.isEmpty(regionName) && !wineType.equals(WineType.UNKNOWN)) {
            // new Locale("", countryCode).getDisplayCountry turns the code into a country name in
            // the app locale, for example "FR" shown as "France" in English.
            textView.setText(context.getResources().getString(R.string.flag_type_region_country, countryCode, WineTypeLabels.getLabel(wineType, context), regionName, new Locale("", countryCode).getDisplayCountry(CoreApplication.locale)));
        } else if (!android.text.TextUtils.isEmpty(countryCode) && android.text.TextUtils.isEmpty(regionName) && !wineType.equals(WineType.UNKNOWN)) {
            textView.setText(context.getResources().getString(R.string.flag_type_country, countryCode, WineTypeLabels.getLabel(wineType, context), new Locale("", countryCode).getDisplayCountry(CoreApplication.locale)));
        } else if (!android.text.TextUtils.isEmpty(countryCode) && android.text.TextUtils.isEmpty(regionName)) {
            textView.setText(context.getResources().getString(R.string.flag_country, countryCode, new Locale("", countryCode).getDisplayCountry(CoreApplication.locale)));
        } else if (!android.text.TextUtils.isEmpty(countryCode) && !android.text.TextUtils.isEmpty(regionName)) {
            textView.setText(context.getResources().getString(R.string.flag_region_country, countryCode, regionName, new Locale("", countryCode).getDisplayCountry(CoreApplication.locale)));
        } else if (!wineType.equals(WineType.UNKNOWN)) {
            textView.setText(WineTypeLabels.getLabel(wineType, context));
        }
    }

    /**
     * Caches the card's views once per inflated item so binding does not repeat findViewById.
     */
    public static class MixedCaseViewHolder extends RecyclerView.ViewHolder {
        public final Chip avgRatingChip;
        public final TextView avgRatingLabel;
        public final MixedCaseBottlesView bottlesView;
        public final View cardView;
        public final FancyPriceView priceView;
        public final TextView shippingText;
        public final Group shippingGroup;
        public final TextView styleName;
        public final Button whatsInCaseButton;

        public MixedCaseViewHolder(View view) {
            super(view);
            this.whatsInCaseButton = (Button) view.findViewById(R.id.whats_in_the_case);
            this.styleName = (TextView) view.findViewById(R.id.style_name);
            ImageView imageView = (ImageView) view.findViewById(R.id.background);
            this.bottlesView = (MixedCaseBottlesView) view.findViewById(R.id.mixed_case_view);
            this.avgRatingLabel = (TextView) view.findViewById(R.id.avg_rating_for_this);
            this.avgRatingChip = (Chip) view.findViewById(R.id.avg_rating);
            this.priceView = (FancyPriceView) view.findViewById(R.id.price);
            this.shippingText = (TextView) view.findViewById(R.id.shipping_included_text);
            this.shippingGroup = (Group) view.findViewById(R.id.shipping_included_group);
            this.cardView = view.findViewById(R.id.clickable_card_view);
        }
    }
}
