/*
 * A single raw Comparator whose ordering depends on the constructor used, and each constructor
 * fixes kind and keeps one context object in target. The orderings are buying options by checkout
 * price, activities by the position of their ids in a list, currencies by localized display name,
 * vintages by wishlistedAt value and adventures by position in a preview list. compare casts both
 * arguments to the type its kind expects, so each comparator must sort only that type.
 */
package app.listeners;

import android.util.Pair;

import app.market.sections.WishlistBand;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.ActivitiesFragment;
import com.soltator.wine_adventure.fragments.WineAdventureLibraryFragment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Currency;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

public final class SortComparator implements Comparator {
    public final int kind;
    public final Object target;

    public SortComparator(BuyingOptionsActivity buyingOptionsActivity) {
        this.kind = 0;
        this.target = buyingOptionsActivity;
    }

    public SortComparator(ArrayList arrayList) {
        this.kind = 1;
        this.target = arrayList;
    }

    public SortComparator(java.util.Locale locale) {
        this.kind = 2;
        this.target = locale;
    }

    public SortComparator(WishlistBand wishlistBand) {
        this.kind = 3;
        this.target = wishlistBand;
    }

    public SortComparator(WineAdventureLibraryFragment wineAdventureLibraryFragment) {
        this.kind = 4;
        this.target = wineAdventureLibraryFragment;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.kind) {
            case 0:
                BuyingOptionsActivity buyingOptionsActivity = (BuyingOptionsActivity) this.target;
                BuyingOptionsActivity.BuyingOptionItem buyingOptionItem = (BuyingOptionsActivity.BuyingOptionItem) left;
                BuyingOptionsActivity.BuyingOptionItem otherItem = (BuyingOptionsActivity.BuyingOptionItem) right;
                Random random = BuyingOptionsActivity.random;
                Objects.requireNonNull(buyingOptionsActivity);
                // Each item's price comes from the list in the second element of its priceEntry
                // pair, run through the activity's getCheckoutPrice.
                CheckoutPrice price = buyingOptionsActivity.getCheckoutPrice((ArrayList) ((Pair) buyingOptionItem.priceEntry).second);
                CheckoutPrice otherPrice = buyingOptionsActivity.getCheckoutPrice((ArrayList) ((Pair) otherItem.priceEntry).second);
                // Ascending by amount, so the cheapest option comes first.
                return Float.compare(price.amount, otherPrice.amount);
            case 1:
                ArrayList arrayList = (ArrayList) this.target;
                Activity activity = (Activity) left;
                Activity otherActivity = (Activity) right;
                // Position in the id list decides the order; for list [7, 3], activity 7 (index 0)
                // precedes activity 3 (index 1), and an id missing from the list gets -1 and sorts
                // before every listed one.
                return Integer.compare(arrayList.indexOf(activity.getId()), arrayList.indexOf(otherActivity.getId()));
            case 2:
                Locale locale = (Locale) this.target;
                Currency currency = (Currency) left;
                Currency otherCurrency = (Currency) right;
                // Display names use the given locale and are compared with String.compareTo, which
                // is case-sensitive and not locale-aware.
                return currency.getDisplayName(locale).compareTo(otherCurrency.getDisplayName(locale));
            case 3:
                WishlistBand wishlistBand = (WishlistBand) this.target;
                Vintage vintage = (Vintage) left;
                Vintage otherVintage = (Vintage) right;
                // Right is compared to left, which gives descending order, so larger wishlistedAt
                // values come first. Each vintage needs an entry in the map, because a null value
                // makes compareTo throw.
                return wishlistBand.wishlistedAtByVintage.get(otherVintage.getId()).compareTo(wishlistBand.wishlistedAtByVintage.get(Long.valueOf(vintage.getId())));
            default:
                WineAdventureLibraryFragment wineAdventureLibraryFragment = (WineAdventureLibraryFragment) this.target;
                UserAdventure userAdventure = (UserAdventure) left;
                UserAdventure otherAdventure = (UserAdventure) right;
                int indexOf = wineAdventureLibraryFragment.previewAdventures.indexOf(userAdventure);
                // Adventures absent from previewAdventures sort before present ones, and two
                // absent ones compare equal; with preview [A, B], an absent C sorts before A, and
                // B sorts after A.
                if (indexOf == -1 && wineAdventureLibraryFragment.previewAdventures.indexOf(otherAdventure) == -1) {
                    return 0;
                }
                if (wineAdventureLibraryFragment.previewAdventures.indexOf(userAdventure) == -1) {
                    return -1;
                }
                if (wineAdventureLibraryFragment.previewAdventures.indexOf(otherAdventure) == -1) {
                    return 1;
                }
                // Both adventures are in the preview here, so their preview positions decide.
                return Integer.compare(wineAdventureLibraryFragment.previewAdventures.indexOf(userAdventure), wineAdventureLibraryFragment.previewAdventures.indexOf(otherAdventure));
        }
    }
}
