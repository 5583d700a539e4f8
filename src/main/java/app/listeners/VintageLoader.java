/*
 * Builds a greenDAO where-condition matching rows whose idProperty equals the given vintage's id;
 * the vintage must not be null.
 */
package app.listeners;

import com.soltator.databasemanager.vivinomodels.Vintage;

public final class VintageLoader {
    public static org.greenrobot.greendao.query.WhereCondition loadVintage(final Vintage vintage, final org.greenrobot.greendao.Property idProperty) {
        return idProperty.eq(vintage.getId());
    }
}
