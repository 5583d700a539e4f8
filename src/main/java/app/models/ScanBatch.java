/*
 * Wraps a list of LabelScan objects and sets a default match status on each scan during
 * construction.
 */
package app.models;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;

import java.util.List;

public class ScanBatch {

    public ScanBatch(List<LabelScan> scans) {
        this.scans = scans;

        // This loop changes the caller's scans in place: any null match status becomes
        // MatchStatus.None, so readers never see null there. A null list throws
        // NullPointerException here.
        for (LabelScan labelScan : this.scans) {
            if(labelScan.getMatch_status() == null){
                labelScan.setMatch_status(MatchStatus.None);
            }
        }
    }

    public final List<LabelScan> scans;
}
