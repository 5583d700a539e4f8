/*
 * Fixes the background loader to label scans keyed by Long, passing the given DAO straight to the
 * base.
 */
package app.livedata;

import com.soltator.databasemanager.vivinomodels.LabelScan;

import org.greenrobot.greendao.AbstractDao;

public class LabelScanLoader extends AsyncLoader<LabelScan,Long>{
    public LabelScanLoader(AbstractDao<LabelScan, Long> loader) {
        super(loader);
    }
}
