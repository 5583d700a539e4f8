/*
 * Receives a click together with the View passed as emptyView.
 */
package callbacks;

import android.view.View;

public interface OnClickCallback {

    void onClick(View emptyView);
}
