/*
 * Wraps a review card's note TextView for RecyclerView, built either from the note alone as the
 * whole item or from a larger item view.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One review card of a review band: the review's note.
 */
public class BandReviewViewHolder extends RecyclerView.ViewHolder {
    public final TextView noteView;

    public BandReviewViewHolder(TextView noteView) {
        super(noteView);
        this.noteView = noteView;
    }

    /**
     * In this form itemView is the enclosing layout, not the note.
     */
    public BandReviewViewHolder(View itemView, TextView noteView) {
        super(itemView);
        this.noteView = noteView;
    }
}
