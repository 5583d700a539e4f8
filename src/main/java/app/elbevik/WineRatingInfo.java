/*
 * Serializable holder for a wine's id, name, rating, ratings count and type. The optional source,
 * list index, label and count are set by different constructors. getStyleLevel maps the ratings
 * count to a level stored in the local greenDAO database, picking the highest-threshold level that
 * the count reaches.
 */
package app.elbevik;

import app.database.DaoOpenHelper;

import org.greenrobot.greendao.query.QueryBuilder;

import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.DorvoTroLevel;
import com.soltator.databasemanager.vivinomodels.DorvoTroLevelDao;

import java.io.Serializable;
import java.util.List;

public class WineRatingInfo implements Serializable {
    public long wineId;

    public String name;

    public float rating;

    public int ratingsCount;

    public TypeOf type;

    public Source source;

    /**
     * index, label and count are boxed so they can stay null when a constructor does not set them.
     * Only the index constructor sets index, only two constructors set label and count, and only
     * one sets source.
     */
    public Integer index;
    public String label;
    public Long count;

    public WineRatingInfo(long wineId, String name, float rating, int ratingsCount, TypeOf type) {
        this.wineId = wineId;
        this.name = name;
        this.rating = rating;
        this.ratingsCount = ratingsCount;
        this.type = type;
    }

    public WineRatingInfo(long wineId, String name, float rating, int ratingsCount, TypeOf type, Source source, String label, Long count) {
        this.wineId = wineId;
        this.name = name;
        this.rating = rating;
        this.ratingsCount = ratingsCount;
        this.type = type;
        this.source = source;
        this.label = label;
        this.count = count;
    }

    public WineRatingInfo(long wineId, String name, float rating, int ratingsCount, TypeOf type, String label, Long count) {
        this.wineId = wineId;
        this.name = name;
        this.rating = rating;
        this.ratingsCount = ratingsCount;
        this.type = type;
        this.label = label;
        this.count = count;
    }

    /**
     * This constructor takes index before type, unlike the others, and leaves source, label and
     * count null.
     */
    public WineRatingInfo(long wineId, String name, float rating, int ratingsCount, int index, TypeOf type) {
        this.wineId = wineId;
        this.name = name;
        this.rating = rating;
        this.ratingsCount = ratingsCount;
        this.type = type;
        this.index = Integer.valueOf(index);
    }

    /**
     * Levels are sorted by thresholds_ratings_count, largest first, and the first level whose
     * threshold the ratings count meets is returned. For example, with thresholds 500, 100 and 20
     * and a count of 150, the 500 level fails and the 100 level is returned. The result is null
     * when the count is below every threshold or the table is empty, and the query runs again on
     * every call.
     */
    public DorvoTroLevel getStyleLevel() {
        QueryBuilder<DorvoTroLevel> styleQueryBuilder = DaoOpenHelper.getDorvoTroLevelDao().queryBuilder();
        styleQueryBuilder.orderDesc(DorvoTroLevelDao.Properties.Thresholds_ratings_count);
        List<DorvoTroLevel> tmpDorvoTroLevels = styleQueryBuilder.list();
        for (DorvoTroLevel level : tmpDorvoTroLevels) {
            if (this.ratingsCount >= level.getThresholds_ratings_count().intValue())
                return level;
        }
        return null;
    }
}
