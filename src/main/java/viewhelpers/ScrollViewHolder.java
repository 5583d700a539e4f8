/*
 * Holds six views passed to the constructor in final fields. It only stores them and does no
 * lookup or binding itself.
 */
package viewhelpers;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of the about screen's menu footer: the signed-in user's name and membership, and
 * the app's version.
 */
public final class ScrollViewHolder {
    public final LinearLayout root;
    public final LinearLayout footerLoggedIn;
    public final TextView footerMembership;
    public final TextView footerUserName;
    public final TextView footerVersion;
    public final LinearLayout membershipContainer;

    /**
     * Arguments map one-to-one to the fields of the same name, so callers must pass them in this
     * order. Swapping two TextViews still compiles but binds the wrong view.
     */
    public ScrollViewHolder(LinearLayout root, LinearLayout footerLoggedIn, TextView footerMembership, TextView footerUserName,
                            TextView footerVersion, LinearLayout membershipContainer) {
        this.root = root;
        this.footerLoggedIn = footerLoggedIn;
        this.footerMembership = footerMembership;
        this.footerUserName = footerUserName;
        this.footerVersion = footerVersion;
        this.membershipContainer = membershipContainer;
    }
}
