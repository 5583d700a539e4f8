/*
 * Bundles the about screen's views as final fields, each set once by the constructor from a view
 * the caller has already found. Nothing is looked up or checked here; other code reads these
 * fields to fill the screen.
 */
package bindings;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import viewhelpers.ScrollViewHolder;

/** The views of the about screen (activity_about): build and server details, the footer and the translators. */
public final class MixedCasesBinding {
    public final ScrollView root;
    public final TextView branch;
    public final LinearLayout debugInfo;
    public final TextView firebaseDatabase;
    public final TextView mapKey;
    public final ScrollViewHolder menuFooter;
    public final TextView revision;
    public final TextView sendLogText;
    public final TextView server;
    public final LinearLayout translatorPlaceholder;
    public final TextView versionText;

    /**
     * Most parameters are TextViews or LinearLayouts, so a swapped argument compiles silently.
     * After root they follow the field order, which is alphabetical.
     */
    public MixedCasesBinding(ScrollView root, TextView branch, LinearLayout debugInfo, TextView firebaseDatabase, TextView mapKey,
            ScrollViewHolder menuFooter, TextView revision, TextView sendLogText, TextView server, LinearLayout translatorPlaceholder,
            TextView versionText) {
        this.root = root;
        this.branch = branch;
        this.debugInfo = debugInfo;
        this.firebaseDatabase = firebaseDatabase;
        this.mapKey = mapKey;
        this.menuFooter = menuFooter;
        this.revision = revision;
        this.sendLogText = sendLogText;
        this.server = server;
        this.translatorPlaceholder = translatorPlaceholder;
        this.versionText = versionText;
    }
}
