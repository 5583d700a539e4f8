/*
 * Orders filter entries by the position of each entry's key in a given list. The key depends on
 * the FilterItem's ordinal: an id for most types, the country code for ordinal 1, and the item's
 * string form for ordinal 9.
 */
package app.listeners;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.databasemanager.vivinomodels.DorvoTro;

import java.util.Comparator;
import java.util.List;

import app.filters.FilterItem;

public final class FilterItemComparator implements Comparator {
	public final FilterItem type;
	public final List order;

	@Override
	public final int compare(Object a, Object b) {
		final FilterItem type1 = type;
		final List order1 = order;
		FilterSelectActivity.FilterEntry entryA = (FilterSelectActivity.FilterEntry)a;
		FilterSelectActivity.FilterEntry entryB = (FilterSelectActivity.FilterEntry)b;
		// Both start at -1, which is also indexOf's result for a key absent from order, so an
		// unlisted entry sorts before every listed one.
		int aIndex = -1;
		int bIndex = -1;

		try {
			String aName = "";
			String bName = "";

			// Items are keyed by id, or by code for countries, depending on the filter type's position
			switch(type1.ordinal()) {
				case 10:
					bName = String.valueOf( ((Food)entryB.item).getId() );
					aName = String.valueOf( ((Food)entryA.item).getId() );
					break;

				case 9:
					bName = String.valueOf(entryB.item);
					aName = String.valueOf(entryA.item);
					break;

				case 6:
					Volume aVolume = (Volume)entryA.item;
					bName = String.valueOf( ((Volume)entryB.item).getId() );
					aName = String.valueOf(aVolume.getId());
					break;

				case 3:
					bName = String.valueOf( ((DorvoTro)entryB.item).getId() );
					aName = String.valueOf( ((DorvoTro)entryA.item).getId() );
					break;

				case 2:
					bName = String.valueOf( ((Grape)entryB.item).getId() );
					aName = String.valueOf( ((Grape)entryA.item).getId() );
					break;

				case 5:
					bName = String.valueOf( ((Region)entryB.item).getId() );
					aName = String.valueOf( ((Region)entryA.item).getId() );
					break;

				case 1:
					bName = ((Country)entryB.item).getCode();
					aName = ((Country)entryA.item).getCode();
					break;

				default:
					// Any ordinal without a case makes every pair compare equal.
					return 0;
			}
			// order must hold the keys as Strings to match. Example: with order ["7", "3"],
			// entries with ids 3 and 7 get indexes 1 and 0, so the id-7 entry sorts first.
			aIndex = order1.indexOf(aName);
			bIndex = order1.indexOf(bName);
		} catch (Exception e) {
			// A failed cast or other error is recorded; when it happens inside the switch, both
			// indexes stay -1 and the pair compares equal.
			com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
		}

		return Integer.compare(aIndex, bIndex);
	}

	public FilterItemComparator(FilterItem type, List order) {
		this.type = type;
		this.order = order;
	}
}
