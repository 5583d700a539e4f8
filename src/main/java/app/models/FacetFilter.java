/*
 * Describes a facet filter. Building it from Facets always marks it active; the boolean
 * constructor leaves facets null and uses the flag as active.
 */
package app.models;

import com.soltator.restmanager.vivinomodels.Facets;

public class FacetFilter {
    public final boolean active;
    public final Facets facets;

    public FacetFilter(Facets section) {
        active = true;
        facets = section;
    }

    public FacetFilter(boolean filterEnabled) {
        facets = null;
        active = filterEnabled;
    }
}
