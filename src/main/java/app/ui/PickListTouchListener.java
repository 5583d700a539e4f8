/*
 * Touch listener that turns a finger lift on its view into a click on the pick list's selection
 * view.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.salesforce.android.service.common.ui.views.SalesforcePickListView;

public class PickListTouchListener implements View.OnTouchListener {

    public final SalesforcePickListView listView;

    public PickListTouchListener(SalesforcePickListView view) {
        super();
        this.listView = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent miEv) {
        // 1 is MotionEvent.ACTION_UP, and that event is consumed. All other events return false so
        // the view handles them normally.
        if (miEv.getAction() == 1) {
            this.listView.selectionView.performClick();
            return true;
        }
        return false;
    }
}
