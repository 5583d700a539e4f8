// Stand-in for the Dyneti card scanner (com.dyneti.android.dyscan:dyscan), not the real one.
package com.dyneti.android.dyscan;

import android.app.Activity;
import android.os.Bundle;

/** There is no card scanner here: the screen closes at once as cancelled, with no scan result. */
public class DyScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
