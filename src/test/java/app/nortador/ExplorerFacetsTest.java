/*
 * Gives each facet field a distinct one-id facet. A tab wired to the wrong field then reads the
 * wrong label and fails.
 */
package app.nortador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.soltator.database.FilterType;
import com.soltator.restmanager.vivinomodels.Facet;
import com.soltator.restmanager.vivinomodels.Facets;

import java.util.Collections;

import org.junit.Test;

/** The explore filter tabs: each tab with a facet reads its own facet of the answer (else it is dimmed); the others have none. */
public class ExplorerFacetsTest {

    /**
     * The single id doubles as a label telling which field the facet was put in.
     */
    private static Facet facet(String id) {
        Facet facet = new Facet();
        facet.ids = Collections.singletonList(id);
        return facet;
    }

    private static String facetOf(FilterType type, Facets facets) {
        // getFacet returns the Facet object itself; its first id names the field it came from.
        return ExplorerFacets.getFacet(type, facets).ids.get(0);
    }

    @Test
    public void eachFilterTabReadsItsOwnFacet() {
        Facets facets = new Facets();
        facets.country_codes = facet("country");
        facets.grape_ids = facet("grape");
        facets.wine_style_ids = facet("style");
        facets.region_ids = facet("region");
        facets.bottle_size_ids = facet("bottle");
        facets.wine_years = facet("year");
        facets.food_ids = facet("food");
        assertEquals("country", facetOf(FilterType.COUNTRY, facets));
        assertEquals("grape", facetOf(FilterType.GRAPE, facets));
        assertEquals("style", facetOf(FilterType.STYLE, facets));
        assertEquals("region", facetOf(FilterType.REGION, facets));
        assertEquals("bottle", facetOf(FilterType.BOTTLE_SIZE, facets));
        assertEquals("year", facetOf(FilterType.YEAR, facets));
        assertEquals("food", facetOf(FilterType.FOOD, facets));
        // The wine type and taste tabs report that they have no facet at all.
        assertFalse(ExplorerFacets.hasFacet(FilterType.WINE_TYPE));
        assertFalse(ExplorerFacets.hasFacet(FilterType.TASTE));
        // Location has no facet either, so getFacet returns null even with seven facet fields
        // filled.
        assertNull(ExplorerFacets.getFacet(FilterType.LOCATION, facets));
    }
}
