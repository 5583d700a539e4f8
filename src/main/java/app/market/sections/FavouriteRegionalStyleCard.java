/*
 * Super card headed by the user's favourite regional style, read from the first item's metadata.
 */
package app.market.sections;

import androidx.fragment.app.FragmentActivity;

import app.support2.FeatureFlag;
import com.soltator.elbevik.R;
import market.MarketContext;
import app.model.SectionType;

public class FavouriteRegionalStyleCard extends BandBase {
    public FavouriteRegionalStyleCard(MarketContext marketContext, FragmentActivity activity) {
        super(marketContext, activity);
    }

    @Override
    public SectionType getType() {
        return SectionType.SUPER_CARD_FAVORITE_REGIONAL_STYLE;
    }

    @Override
    public String getHeadline() {
        // Returns an empty string when the metadata or its style is missing. With the
        // favorite_regional_style flag the headline is fixed English text, so style X gives "More
        // of what you like\nTop rated X". Without the flag, the localized resource gets the style
        // name.
        CardHolder cardHolder = getItem(0);
        if (cardHolder.metadata != null && cardHolder.metadata.wine_style != null) {
            return isFeatureEnabled(FeatureFlag.favorite_regional_style)
                    ? String.format("More of what you like\nTop rated %s", cardHolder.metadata.wine_style.getName())
                    : activity.getString(R.string.supercard_headline_favourite_regional_style, cardHolder.metadata.wine_style.getName());
        }
        return "";
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.supercard_title_favourite_regional_style);
    }
}
