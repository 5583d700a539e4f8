/*
 * Predicate over the entries of one list, with a mode fixed at construction. Mode 0 tests a map's
 * key against the list, mode 1 asks whether any entry matches a Merchant through FilterPredicate,
 * and any other mode tests plain String membership.
 */
package app.listeners;

import com.soltator.databasemanager.vivinomodels.Merchant;

import app.callbacks3.FilterPredicate;

import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

public final class ListFilterPredicate implements Predicate {
    public final int mode;
    public final List items;

    public ListFilterPredicate(List list, int i) {
        mode = i;
        switch (i) {
            default:
                this.items = list;
                return;
            case 1:
                this.items = list;
                return;
        }

    }

    @Override
    public final boolean test(Object obj) {
        boolean bl;
        switch (mode) {
            case 0:
                // Matches on the map's first key
                bl = this.items.contains(((HashMap) obj).keySet().iterator().next());
                break;
            case 1:
                // An empty list always yields false here.
                bl = this.items.stream().anyMatch(new FilterPredicate((Merchant) obj));
                break;
            default:
                bl = this.items.contains((String) obj);
        }

        return bl;
    }
}
