/*
 * Shows one pill per SocialNetwork2 constant, in declaration order, with at most one selected. A
 * tap toggles the selection, rebinds every pill and reports the new selection, possibly null, to
 * the listener. Binding draws each pill from its constant's resources. It picks the selected or
 * plain background, icon and text colour by comparing the pill with the current selection.
 */
package app.feed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.ItemSelectionListener;

import androidx.core.content.ContextCompat;

import app.ui.ViewInflater;
import soltator.web.app.R;

public class SocialNetworkPillAdapter extends RecyclerView.Adapter {
    public final ItemSelectionListener listener;
    /**
     * Null when no pill is selected.
     */
    public SocialNetwork2 selected;

    public SocialNetworkPillAdapter(final ItemSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.social_network_pill_item, parent, false);
        PillViewHolder holder = new PillViewHolder(view);
        // The handler reads the holder's position at tap time, not at creation, so a recycled
        // holder reports the pill it currently shows.
        holder.label.setOnClickListener(v -> onPillClicked(holder));

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PillViewHolder pillHolder = (PillViewHolder) holder;
        // Positions map directly to enum ordinals: position 1 is GOOGLE.
        SocialNetwork2 pill = SocialNetwork2.values()[position];
        pillHolder.label.setText(pillHolder.itemView.getResources().getText(pill.titleRes));

        bindPill(pillHolder, pill);
    }

    public final void bindPill(final PillViewHolder holder, final SocialNetwork2 pill) {
        Context context = holder.itemView.getContext();

        final @DrawableRes int iconRes;
        final @ColorRes int colorRes;

        // Selected pills use their constant's own colour, and plain pills always use smoke_light.
        // For GOOGLE, whose colour is also smoke_light and whose two icons are the same drawable,
        // only the background changes.
        if (pill.equals(selected)) {
            holder.label.setBackgroundResource(pill.selectedBackgroundRes);
            iconRes = pill.selectedIconRes;
            colorRes = pill.colorRes;
        } else {
            holder.label.setBackgroundResource(pill.backgroundRes);
            iconRes = pill.iconRes;
            colorRes = R.color.smoke_light;
        }

        @ColorInt int color = ContextCompat.getColor(context, colorRes);
        holder.label.setTextColor(color);
        Drawable iconDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, iconRes);
        // setCompoundDrawables draws nothing without bounds, so the intrinsic size is set first.
        // The icon goes on the left.
        iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
        holder.label.setCompoundDrawables(iconDrawable, null, null, null);
    }

    @Override
    public int getItemCount() {
        return SocialNetwork2.values().length;
    }

    /** A tap selects the pill, or clears the selection when it was selected, and tells the listener. */
    public final void onPillClicked(PillViewHolder holder) {
        // NO_POSITION arises while the holder is being removed or the data is changing, and the
        // tap is then ignored.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        SocialNetwork2 pill = SocialNetwork2.values()[position];
        // With FACEBOOK selected, tapping FACEBOOK clears the selection to null, and tapping
        // TWITTER selects TWITTER.
        selected = pill.equals(selected) ? null : pill;
        // Rebinds all pills, so the previously selected pill returns to its plain style.
        notifyDataSetChanged();
        listener.onItemSelected(selected);
    }

    /**
     * Each constant holds a title, plain and selected icons, plain and selected backgrounds, and
     * the text colour used when it is selected.
     */
    public enum SocialNetwork2 {
        FACEBOOK(R.string.facebook_friends,
                R.drawable.icon_facebook_fill_16pt,
                R.drawable.icon_facebook_fill_selected_16pt,
                R.drawable.social_pill_item_facebook_background,
                R.drawable.social_pill_filter_item_facebook_selected_background,
                R.color.glass_bright),
        GOOGLE(R.string.gmail_contacts,
                R.drawable.ic_gmail_16pt,
                R.drawable.ic_gmail_16pt,
                R.drawable.social_pill_item_google_background,
                R.drawable.social_pill_filter_item_google_selected_background,
                R.color.smoke_light),
        TWITTER(R.string.twitter_friends,
            R.drawable.icon_twitter_fill_16pt,
            R.drawable.icon_twitter_fill_selected_16pt,
            R.drawable.social_pill_item_twitter_background,
            R.drawable.social_pill_filter_item_twitter_selected_background,
            R.color.glass_bright);

        public final @StringRes    int titleRes;
        public final @DrawableRes  int iconRes;
        public final @DrawableRes  int selectedIconRes;
        public final @DrawableRes  int backgroundRes;
        public final @DrawableRes  int selectedBackgroundRes;
        public final @ColorRes     int colorRes;

        SocialNetwork2(@StringRes int titleRes,
                      @DrawableRes int iconRes,
                      @DrawableRes int selectedIconRes,
                      @DrawableRes int backgroundRes,
                      @DrawableRes int selectedBackgroundRes,
                      @ColorRes int colorRes) {

            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.selectedIconRes = selectedIconRes;
            this.backgroundRes = backgroundRes;
            this.selectedBackgroundRes = selectedBackgroundRes;
            this.colorRes = colorRes;
        }
    }

    /**
     * An inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    public class PillViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public PillViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.social_network);
        }
    }
}
