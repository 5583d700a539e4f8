package app.recommendations;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ClickRouter;

/** A row of recommendations for the user; its "see all" opens the full list through the listener. */
public class UserRecommendationsViewHolder extends RecyclerView.ViewHolder {

    /** Opens all recommendations. */
    public interface Listener {
        void onSeeAllClicked();
    }

    public final Listener listener;

    public UserRecommendationsViewHolder(View itemView, View seeAllView, Listener listener) {
        super(itemView);
        this.listener = listener;
        seeAllView.setOnClickListener(new ClickRouter(this));
    }
}
