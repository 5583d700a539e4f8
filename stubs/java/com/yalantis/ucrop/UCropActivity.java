// Stand-in for uCrop (com.github.yalantis:ucrop), not the real one.
package com.yalantis.ucrop;

import android.app.Activity;
import android.os.Bundle;

/** There is no crop screen here: it closes at once as cancelled (the app crops through UCropFragment). */
public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
