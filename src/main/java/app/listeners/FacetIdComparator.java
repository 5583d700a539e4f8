/*
 * Orders filter items by a facet's list of ids, with the comparison chosen by mode for DorvoTro,
 * Region or Volume items. Each branch casts both arguments to its type and matches their ids, as
 * strings, against the facet's list.
 */
package app.listeners;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.restmanager.vivinomodels.Facet;

import java.util.Comparator;
import java.util.Random;

/**
 * Orders items by the position of their id in the facet's ids; items whose id is
 * in the facet come first.
 */
public final class FacetIdComparator
        implements Comparator {
    /**
     * Mode 0 compares DorvoTro items, 1 Region items and any other value Volume items. A mode
     * that does not match the item type throws ClassCastException.
     */
    public final int mode;

    /**
     * The facet whose ids fix the order; every comparison reads it and none changes it.
     */
    public final Facet facet;

    public FacetIdComparator(Facet facet, int mode) {
        this.mode = mode;
        this.facet = facet;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Stays 0 when neither id is in the facet, so such items compare equal and a stable sort
        // keeps them in their existing order.
        int value = 0;
        switch (this.mode) {
            case 0: {
                Facet facet = this.facet;
                DorvoTro style1 = (DorvoTro) o1;
                DorvoTro style2 = (DorvoTro) o2;
                Random random = FilterSelectActivity.random;
                // When both ids are in the facet, their positions decide. For example, with ids
                // ["7","3"], comparing id 3 with id 7 compares index 1 with index 0 and returns 1,
                // so id 7 sorts before id 3.
                if (facet.ids.contains(style1.getId().toString()) && facet.ids.contains(style2.getId().toString())) {
                    value = Integer.compare(facet.ids.indexOf(style1.getId().toString()),
                            facet.ids.indexOf(style2.getId().toString()));
                } else if (facet.ids.contains(style1.getId().toString()) || facet.ids.contains(style2.getId().toString())) {
                    // When only one id is in the facet, the item outside it sorts later: the
                    // result is 1 when o1 is the outsider and -1 when o2 is.
                    if (!facet.ids.contains(style1.getId().toString())) {
                        value = 1;
                    } else {
                        value = -1;
                    }
                }
                return value;
            }
            case 1: {
                Facet facet = this.facet;
                Region region1 = (Region) o1;
                Region region2 = (Region) o2;
                Random random = FilterSelectActivity.random;
                // Uses the same position and membership rules as mode 0, applied to Region ids.
                if (facet.ids.contains(region1.getId().toString()) && facet.ids.contains(region2.getId().toString())) {
                    value = Integer.compare(facet.ids.indexOf(region1.getId().toString()),
                            facet.ids.indexOf(region2.getId().toString()));
                } else if (facet.ids.contains(region1.getId().toString()) || facet.ids.contains(region2.getId().toString())) {
                    if (!facet.ids.contains(region1.getId().toString())) {
                        value = 1;
                    } else {
                        value = -1;
                    }
                }
                return value;
            }
            default: {
                Facet facet = this.facet;
                Volume volume1 = (Volume) o1;
                Volume volume2 = (Volume) o2;
                Random random = FilterSelectActivity.random;
                // Uses the same rules again for Volume ids. This branch also takes any mode other
                // than 0 or 1.
                if (facet.ids.contains(volume1.getId().toString()) && facet.ids.contains(volume2.getId().toString())) {
                    value = Integer.compare(facet.ids.indexOf(volume1.getId().toString()),
                            facet.ids.indexOf(volume2.getId().toString()));
                } else if (facet.ids.contains(volume1.getId().toString()) || facet.ids.contains(volume2.getId().toString())) {
                    if (!facet.ids.contains(volume1.getId().toString())) {
                        value = 1;
                    } else {
                        value = -1;
                    }
                }
                return value;
            }
        }
    }
}
