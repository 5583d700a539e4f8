// Stand-in for the Salesforce Service SDK (com.salesforce.service:service-common), not the real one.
package com.salesforce.android.service.common.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A bar that is shown while there is no connection and hidden once there is one. */
public class SalesforceConnectionBanner extends FrameLayout {
    public SalesforceConnectionBanner(Context context) {
        super(context);
    }

    public void setConnected(boolean connected) {
        setVisibility(connected ? View.GONE : View.VISIBLE);
    }
}
