package app.listeners;

import com.soltator.databasemanager.vivinomodels.Vintage;

public final class VintageLoader {
    /**
     * The lookup uses the vintage's id, so vintage must be non-null.
     */
    public static bz.k_2 loadVintage(final Vintage vintage, final wy.e_2 idProperty) {
        return idProperty.a(vintage.getId());
    }
}
