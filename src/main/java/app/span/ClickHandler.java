package app.span;

import android.view.View;

import app.feed.ReviewExtrasAdapter;

/** A click anywhere on a share row flips the row's share switch. */
public final class ClickHandler implements View.OnClickListener {

    public final ReviewExtrasAdapter.SocialViewHolder holder;

    public ClickHandler(ReviewExtrasAdapter.SocialViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.socialBinding.postSwitch.toggle();
    }
}
