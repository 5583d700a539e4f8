/*
 * Wraps a list of LabelScan objects in a public, reassignable field.
 */
package app.models;

import com.soltator.databasemanager.vivinomodels.LabelScan;

import java.util.List;

public class ScanList {

    public ScanList(List<LabelScan> payload) {
        scans = payload;
    }

    public List<LabelScan> scans;
}
