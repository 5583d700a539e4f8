/*
 * Returns a stored label scan for a vintage. When the database has none, it inserts one built from
 * the vintage's id and image and the current user's id.
 */
package labels;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

import app.database.DaoOpenHelper;

/** The stored label of a vintage: the user's label scan of it, made and stored when there is none. */
public final class LabelHelper {
    private LabelHelper() {
    }

    public static LabelScan getOrCreateLabel(Vintage vintage) {
        // The query matches only the vintage id, not the user. limit(1) returns at most one row,
        // and with several rows there is no ordering to decide which one comes back.
        List<LabelScan> scans = DaoOpenHelper.getLabelScanDao().queryBuilder()
                .where(LabelScanDao.Properties.Vintage_id.eq(vintage.getId()))
                .limit(1)
                .list();
        if (!scans.isEmpty()) {
            return scans.get(0);
        }
        LabelScan labelScan = new LabelScan();
        labelScan.setVintage_id(vintage.getId());
        labelScan.setUser_id(CoreApplication.getUserId());
        labelScan.setImage_id(vintage.getImage_id());
        // Once this row is inserted, the next call for the same vintage finds it and does not make
        // another.
        DaoOpenHelper.getLabelScanDao().insert(labelScan);
        return labelScan;
    }
}
