/*
 * Wraps a QuickCompare object in a public field that may be reassigned.
 */
package app.models;

import com.soltator.databasemanager.vivinomodels.QuickCompare;

public class QuickCompareHolder {
    public QuickCompareHolder(QuickCompare compare) {
        this.compare = compare;
    }

    public QuickCompare compare;
}
