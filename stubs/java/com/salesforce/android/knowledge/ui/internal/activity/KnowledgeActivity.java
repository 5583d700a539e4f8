// Stand-in for the Salesforce Service SDK (com.salesforce.service:knowledge-ui), not the real one.
package com.salesforce.android.knowledge.ui.internal.activity;

import android.app.Activity;
import android.os.Bundle;

/** There is no knowledge base here: the screen closes at once as cancelled. */
public class KnowledgeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
