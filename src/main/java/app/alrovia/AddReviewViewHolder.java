/*
 * Wraps an inflated add-review card as a RecyclerView row holder, with a fixed view type of 0.
 */
package app.alrovia;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public class AddReviewViewHolder extends RecyclerView.ViewHolder {

    public final static int viewType = 0;

    public AddReviewViewHolder(ViewGroup parent) {
        super(app.ui.ViewInflater.inflate(parent, R.layout.add_review_card, parent, false));
    }
}
