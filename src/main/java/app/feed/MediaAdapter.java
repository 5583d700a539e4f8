/*
 * RecyclerView adapter that shows each Img in mediaItems as an image loaded by Picasso from its
 * content URL, resized to the view and center-cropped. Each holder gets its click listener once,
 * when it is created, and binds only set the image.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.activityfeed.R;
import com.soltator.models.Img;

import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter {
    /**
     * The item list is exposed and changed from outside; the initial capacity of 100 only presizes
     * it and is not a limit.
     */
    public final List<Img> mediaItems = new ArrayList<>(100);
    public final FragmentActivity activity;

    public MediaAdapter(final FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final MediaViewHolder viewHolder = new MediaViewHolder(inflater.inflate(R.layout.media_item, parent, false));
        // The listener is bound to the holder once at creation rather than on every bind.
        viewHolder.imageView.setOnClickListener(new RowClickListener(this, viewHolder));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaViewHolder mediaHolder = (MediaViewHolder) holder;
        final Img mediaHelper = mediaItems.get(position);

        try {
            // An exception while building or starting the load is swallowed, so a recycled holder
            // keeps whatever image it showed before.
            RequestCreator creator = Picasso.get().load(mediaHelper.getContentUrl());
            creator.fit();
            creator.centerCrop();
            creator.into(mediaHolder.imageView, null);
        } catch (Exception e) {
            // Image loading failures are ignored
        }
    }

    @Override
    public int getItemCount() {
        return mediaItems.size();
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public MediaViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.image);
        }
    }
}
