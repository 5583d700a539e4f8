/*
 * Click listener that opens the rank view for a style by its name. The view is scoped by country
 * when the action code is 0 and by friends for any other code. The ratings count held by the
 * activity's profile listener is passed along.
 */
package app.callbacks;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.elbevik.activities.StyleDetailActivity;

public final class StyleDetailClickListener implements View.OnClickListener {
    public final StyleDetailActivity activity;
    public final DorvoTro style;
    public final int action;

    public StyleDetailClickListener(StyleDetailActivity styleDetailActivity, DorvoTro dorvoTro, int n) {
        this.action = n;
        this.activity = styleDetailActivity;
        this.style = dorvoTro;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                StyleDetailActivity activity = this.activity;
                // The ratings count is read at click time, not when the listener is built, so
                // later updates to it are picked up.
                activity.openDorvoTroRank(this.style.getName(), "country", activity.profileListener.ratingsCount);
                return;
            }
            default: {
                StyleDetailActivity activity = this.activity;
                activity.openDorvoTroRank(this.style.getName(), "friends", activity.profileListener.ratingsCount);
                return;
            }
        }
    }
}
