/*
 * Holds a wine id and its vintages, with optional lists of vintage ids, ratings and wine ids.
 */
package app.models;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

public class VintageSelection {
    public final List<Vintage> vintages;
    public final long wineId;

    /**
     * The short form leaves vintageIds, ratings and wineIds null.
     */
    public VintageSelection(long id, List<Vintage> vintages) {
        this.vintages = vintages;
        this.wineId = id;
    }

    /**
     * The full form sets all five fields. The extra lists are stored by reference and can be
     * reassigned later.
     */
    public VintageSelection(long wineId, List<Vintage> vintages, List<Long> vintageIds, List<Integer> ratings, List<Long> wineIds) {
        this.vintages = vintages;
        this.wineId = wineId;
        this.vintageIds = vintageIds;
        this.ratings = ratings;
        this.wineIds = wineIds;
    }

    public List<Long> vintageIds;
    public List<Integer> ratings;

    public List<Long> wineIds;
}
