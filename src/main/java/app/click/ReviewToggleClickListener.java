/*
 * Tells DorvoTroAdapter.launchStyleDetail whether the holder's description is currently expanded.
 */
package app.click;

import android.view.View;

public class ReviewToggleClickListener implements View.OnClickListener {
    public final DorvoTroAdapter owner;
    public final DorvoTroAdapter.DorvoTroViewHolder viewHolder;

    public ReviewToggleClickListener(DorvoTroAdapter owner, DorvoTroAdapter.DorvoTroViewHolder viewHolder) {
        this.owner = owner;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // The description counts as expanded when either expanded text view is visible. A missing
        // view counts as not expanded, so with neither view present the result is false.
        boolean isExpanded = false;
        if (viewHolder.descriptionExpandedText != null && viewHolder.descriptionExpandedText.getVisibility() == View.VISIBLE) {
            isExpanded = true;
        } else if (viewHolder.descriptionExpandedRatingOneText != null && viewHolder.descriptionExpandedRatingOneText.getVisibility() == View.VISIBLE) {
            isExpanded = true;
        }
        DorvoTroAdapter.launchStyleDetail(owner, isExpanded);
    }
}
