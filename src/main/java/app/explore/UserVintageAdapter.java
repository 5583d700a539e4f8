/*
 * Grid of the user's vintages, each shown as a rounded thumbnail with a rating chip. Binding loads
 * the image from a session-derived URL and sets the chip from the local review. One click
 * dispatcher is attached to each holder's selectable view at creation time.
 */
package app.explore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.ViewClickDispatcher;
import app.support2.SessionUtils;
import com.google.android.material.chip.Chip;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.elbevik.R;
import com.soltator.views.PicassoHelper;
import com.soltator.views.TextUtils;

import java.util.List;

public class UserVintageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final List<UserVintage> vintages;
    public final FragmentActivity activity;

    public UserVintageAdapter(List<UserVintage> vintages, FragmentActivity activity)
    {
        this.vintages = vintages;
        this.activity = activity;
    }

    @Override
    public int getItemCount()
    {
        // One row per list entry, null entries included.
        return vintages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder untypedHolder, int position)
    {
        UserVintageViewHolder holder = (UserVintageViewHolder) untypedHolder;

        UserVintage vintage = vintages.get(position);
        // Nothing is reset for a null entry, so the holder keeps what it last showed. The chip
        // text is cleared when there is no local review.
        if (vintage != null) {
            // Placeholder, no fade, fit and a fourteen-corner-radius transform. No error drawable
            // is set.
            RequestCreator request = Picasso.get().load(SessionUtils.getImageUrl(vintage));
            request.placeholder(R.drawable.thumbnail_placeholder_square);
            request.noFade();
            request.fit();
            request.transform(PicassoHelper.transformationCornerRadiusFourteen);
            request.into(holder.image, null);
            if (vintage.getLocal_review() != null) {
                // The chip shows the local review formatted as a rating string.
                holder.ratingChip.setText(TextUtils.getRatingString(vintage.getLocal_review()));
            } else {
                // Clearing the text keeps a recycled chip from showing an earlier vintage's
                // rating.
                holder.ratingChip.setText(null);
            }
        }
    }

    public static class UserVintageViewHolder extends RecyclerView.ViewHolder
    {
        public final ImageView image;
        public final Chip ratingChip;
        /**
         * The click target, separate from the image and the chip.
         */
        public final View selectableView;

        public UserVintageViewHolder(@NonNull View itemView)
        {
            super(itemView);
            image = itemView.findViewById(R.id.wine_image);
            ratingChip = itemView.findViewById(R.id.rating);
            selectableView = itemView.findViewById(R.id.selectable_view);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        UserVintageViewHolder holder = new UserVintageViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upp_part4_detail, parent, false));
        // The listener is attached once per holder, not on each bind, so rebinding never adds
        // listeners.
        holder.selectableView.setOnClickListener(new ViewClickDispatcher(this, holder));
        return holder;
    }
}
