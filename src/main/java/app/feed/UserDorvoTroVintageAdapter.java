/*
 * Binds user vintage feed rows in a read-only form. The shared binder fills each row and shows the
 * rating or not, as configured. The edit, action and toggle controls are then hidden, and a tap on
 * the personal info section goes to a review click listener. Holders come from the parent adapter,
 * with a toggle listener added.
 */
package app.feed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import app.navigation.FeedItemBinder;
import app.support2.ActivitySource;

import soltator.web.app.R;

public class UserDorvoTroVintageAdapter extends UserVintageAdapter{
    public Animation openAnimation;
    public Animation closeAnimation;

    public final boolean showRating;

    public UserDorvoTroVintageAdapter(AppCompatActivity activity, ActivitySource source, long userId, boolean showRating) {
        super(activity, source, userId);
        this.showRating = showRating;
    }

    @Override
    public void onBindViewHolder(WineFeedViewHolder holder, int position) {
        // Reset on every bind, so a recycled holder starts with a false tag.
        holder.toggleImage.setTag(false);

        final UserVintageUnifiedBackend backend = items.get(position);
        // The row view carries its backend item as its tag.
        holder.itemView.setTag(backend);

        FeedItemBinder.bind(holder,
                            backend,
                            false,
                            actionType,
                            null,
                            showRating);

        holder.edit.setVisibility(View.GONE);
        holder.actionImage.setVisibility(View.GONE);
        // Cleared so a recycled holder keeps no earlier action handler.
        holder.actionImage.setOnClickListener(null);
        holder.personalInfoSection.setOnClickListener(new ReviewClickListener(this, backend, 0));
        holder.toggleImage.setVisibility(View.GONE);
    }

    @Override
    public WineFeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Loaded each time a holder is created, replacing the previous shared instances.
        openAnimation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.rotate_open);
        closeAnimation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.rotate_close);

        WineFeedViewHolder holder = super.onCreateViewHolder(parent, viewType);
        holder.toggleImage.setOnClickListener(new ReviewToggleListener(this, holder));

        return holder;
    }
}
