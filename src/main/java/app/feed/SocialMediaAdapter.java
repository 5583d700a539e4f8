/*
 * Shows a list of social media entries. Each entry is a label with its icon drawn above the text
 * and its own click handler. Callers fill the public items list with SocialMediaItem values, and
 * the adapter only reads it.
 */
package app.feed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activityfeed.R;

import java.util.ArrayList;
import java.util.List;

public class SocialMediaAdapter extends RecyclerView.Adapter {
    public final FragmentActivity activity;
    /**
     * Filled by the caller, who must notify the adapter after changing it.
     */
    public final List<SocialMediaItem> items = new ArrayList<>(4);

    public SocialMediaAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_media_item, parent, false);

        return new SocialMediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SocialMediaViewHolder socialHolder = (SocialMediaViewHolder) holder;
        SocialMediaItem socialItem = items.get(position);

        socialHolder.label.setText(socialItem.labelRes);
        // The icon is loaded through AppCompat's drawable manager and placed above the text at its
        // intrinsic size.
        Drawable iconDrawable = androidx.appcompat.widget.AppCompatDrawableManager.get().getDrawable(activity, socialItem.iconRes);
        socialHolder.label.setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
        // Set on every bind, so a recycled view takes the current entry's handler.
        socialHolder.label.setOnClickListener(socialItem.clickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class SocialMediaViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public SocialMediaViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.social_media);
        }
    }

    /**
     * One entry: an icon drawable, a label string and the handler that runs on tap.
     */
    public static class SocialMediaItem {
        @DrawableRes
        public final int iconRes;
        @StringRes
        public final int labelRes;
        public final View.OnClickListener clickListener;

        public SocialMediaItem(int iconRes, int labelRes, View.OnClickListener clickListener) {
            this.iconRes = iconRes;
            this.labelRes = labelRes;
            this.clickListener = clickListener;
        }
    }
}
