/*
 * Carries an Intent, its extras Bundle and a LabelScan. The extras field is final, while intent
 * and scan can be replaced later.
 */
package app.models;

import android.content.Intent;
import android.os.Bundle;

import com.soltator.databasemanager.vivinomodels.LabelScan;

public class ScanIntent {
    public Intent intent;
    public final Bundle extras;
    public LabelScan scan;

    public ScanIntent(Intent intent, Bundle extras, LabelScan scan) {
        this.intent = intent;
        this.extras = extras;
        this.scan = scan;
    }
}
