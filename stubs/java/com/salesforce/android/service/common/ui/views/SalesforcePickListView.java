// Stand-in for the Salesforce Service SDK (com.salesforce.service:service-common), not the real one.
package com.salesforce.android.service.common.ui.views;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A labelled field whose text view opens the list of choices when clicked. */
public class SalesforcePickListView extends FrameLayout {
    public final TextView selectionView;

    public SalesforcePickListView(Context context) {
        super(context);
        selectionView = new TextView(context);
        addView(selectionView);
    }
}
