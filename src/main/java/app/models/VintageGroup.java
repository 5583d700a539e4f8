/*
 * Bundles names, Vintage objects, wine ids and vintage ids with a Class type. Watch the
 * constructor order: the first list holds Long ids and goes to vintageIds, while userVintages
 * fills vintages.
 */
package app.models;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

public class VintageGroup {
    public final List<String> names;
    public final List<Vintage> vintages;
    public final List<Long> wineIds;
    public final List<Long> vintageIds;
    public final Class type;

    public VintageGroup(List<Long> vintages, List<Long> wineIds, List<String> names, List<Vintage> userVintages, Class type) {
        this.vintages = userVintages;
        this.wineIds = wineIds;
        this.names = names;
        this.vintageIds = vintages;
        this.type = type;
    }
}
