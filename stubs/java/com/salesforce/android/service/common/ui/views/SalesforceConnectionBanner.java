// Stand-in for the Salesforce service SDK's connection banner view (not served), not the real one.
package com.salesforce.android.service.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The banner a support screen shows while it has no connection. */
public class SalesforceConnectionBanner extends FrameLayout {
    public SalesforceConnectionBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
