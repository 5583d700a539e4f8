/*
 * Comparators for several model types, shared as five constants, with each mode casting both
 * arguments to the type it sorts. Modes 0, 2 and 4 sort in descending order by passing the second
 * argument first; they sort by flavor keyword count, card priority and updated_at. Mode 3 sorts
 * price tiers ascending by bottles_ceiling, and mode 1 sorts users by alias.
 */
package app.listeners;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.jsonModels.Card;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;
import com.soltator.restmanager.vivinomodels.IcePacksBackend;

import java.util.Comparator;

public final class SortComparators implements Comparator {
    public static final SortComparators FLAVOR_COUNT_ORDER = new SortComparators(0);

    public static final SortComparators ALIAS_ORDER = new SortComparators(1);

    public static final SortComparators PRIORITY_ORDER = new SortComparators(2);

    public static final SortComparators BOTTLES_ORDER = new SortComparators(3);

    public static final SortComparators UPDATED_ORDER = new SortComparators(4);

    public final int mode;

    public SortComparators(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        int n = 0;
        switch (mode) {
            case 0:
                // Counts 5 and 2 give Integer.compare(2, 5) = -1, so the keyword with count 5
                // comes first.
                return Integer.compare(((FlavorKeywordAndGroup) obj2).flavorKeyword.count, ((FlavorKeywordAndGroup) obj1).flavorKeyword.count);
            case 1:
                // Case-insensitive by alias, missing aliases last
                User user1 = (User) obj1;
                User user2 = (User) obj2;
                String alias1 = null;
                String alias2 = user1 != null ? user1.getAlias() : null;
                if (user2 != null) {
                    alias1 = user2.getAlias();
                }
                // Two present aliases compare ignoring case. Otherwise a missing alias or null
                // user sorts after a present one, and two missing ones are equal; for example,
                // "bob" comes before "Carl", which comes before null.
                return (alias2 == null || alias1 == null) ? (alias2 != alias1) ? alias2 == null ? 1 : -1 : 0 : alias2.compareToIgnoreCase(alias1);
            case 2:
                return Integer.compare(((Card) obj2).priority, ((Card) obj1).priority);
            case 3:
                IcePacksBackend.Price price1 = ((IcePacksBackend.Price) obj1);
                IcePacksBackend.Price price2 = ((IcePacksBackend.Price) obj2);
                // If either price is null, the pair counts as equal, so the sort decides their
                // relative order.
                return (price1 == null || price2 == null) ? n : Integer.compare(price1.bottles_ceiling, price2.bottles_ceiling);
            default:
                CartBackend cartBackend1 = (CartBackend) obj1;
                CartBackend cartBackend2 = (CartBackend) obj2;
                return cartBackend2.updated_at.compareTo(cartBackend1.updated_at);
        }
    }
}
