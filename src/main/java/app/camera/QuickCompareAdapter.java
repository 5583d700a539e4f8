/*
 * Shows quick-compare scans as a RecyclerView list of thumbnails with rating bubbles. The items
 * list is both the data and the position index for binding, removal and clicks. Each bind picks
 * the row state from the item's LabelScan: a placeholder for id 0, a spinner while unmatched, a
 * coloured rating once matched, and a retry overlay on failure. The rating colour is sampled from
 * a gradient bitmap. pendingAnimations carries a one-time fade-in from addCompare to the next bind
 * of that id. Row taps go to itemClickListener, and retry taps post a QuickCompareHolder event.
 */
package app.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.android.camera.R;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.views.PicassoHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.support2.VintageHelper;

import imaging.ImageTransformation;

import app.models.QuickCompareHolder;

import transform.BorderedImageOptions;
import transform.BorderedImageTransformation;

public class QuickCompareAdapter extends RecyclerView.Adapter {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Called only for rows whose id is above zero, with a null parent view and the item id as the
     * row id.
     */
    public AdapterView.OnItemClickListener itemClickListener;

    public final List<QuickCompare> items;
    public Context context;
    /** The screen the list shows on (menus and dialogs of a row open on it). */
    public final Context activity;
    /**
     * Sampled along its top pixel row by colorForRating.
     */
    public final Bitmap gradientBitmap;

    /**
     * Item ids whose rating text should fade in on the next matched bind; each entry is removed
     * once the fade starts.
     */
    public Map<Long, Boolean> pendingAnimations = new HashMap<>();

    public ImageTransformation bubbleTransform;

    public QuickCompareAdapter(Context context) {
        super();
        this.items = new ArrayList<>();
        this.context = context;
        this.activity = context;
        gradientBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ranks_color_gradient_compressed);
        BorderedImageOptions builder = new BorderedImageOptions();
        // -1 as a colour int is opaque white.
        builder.setBorderColor(-1);
        builder.setBorderWidth(1.0F);
        builder.setCornerRadius(4.0F);
        builder.oval = false;
        bubbleTransform = new BorderedImageTransformation(builder);
    }

    public void addCompare(QuickCompare item) {
        items.add(item);
        // The new item is last, so its position is count minus one after the add.
        notifyItemInserted(getItemCount() - 1);
        // Marks the id so its rating fades in the first time it binds as matched.
        pendingAnimations.put(item.getId(), true);
    }

    /**
     * Linear scan that returns the position of the first item with this label id, or -1 when none
     * match; items with a null label id are skipped. The matched item is refreshed before its
     * index is returned.
     */
    public int indexOfLabelId(long label_id) {
        int x = 0;
        for (QuickCompare item : items) {
            if (item.getLabel_id() != null && item.getLabel_id() == label_id){
                item.refresh();
                return x;
            }
            x++;
        }
        return -1;
    }

    public QuickCompare getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final int colorForRating(float rating) {
        // 51.2 spreads a 0–5 rating over pixel columns 0–256. For example, 3.5 maps to 179.2,
        // which truncates to column 179, and 5.0 maps to 256, which is clamped to 255. The
        // gradient must therefore be at least 256 pixels wide.
        int x = (int) (rating * 51.2f);
        x = x < 0 ? 0 : x;
        x = x > 255 ? 255 : x;
        // A recycled gradient gives colour 0 instead of throwing.
        return gradientBitmap.isRecycled() ? 0 : gradientBitmap.getPixel(x, 0);
    }

    /**
     * An id of 0 marks an unsaved placeholder, so only saved items are deleted from the database
     * before the list entry is dropped.
     */
    public void removeAt(int position) {
        QuickCompare item = items.get(position);
        if (item.getId() != 0) {
            // Cached item so delete it from DB
            item.delete();
        }
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuickCompareViewHolder holder1 = (QuickCompareViewHolder) holder;

        QuickCompare item;

        item = items.get(position);

        // Placeholder rows hide every overlay and return before any image loading. The bubble is
        // INVISIBLE rather than GONE, so it keeps its layout space.
        if (item.getId() == 0) {
            // Loading placeholder
            holder1.retryButton.setVisibility(View.GONE);
            holder1.darkOverlay.setVisibility(View.GONE);
            holder1.ratingText.setVisibility(View.GONE);
            holder1.ratingBubble.setVisibility(View.INVISIBLE);
            holder1.progressBar.setVisibility(View.GONE);
            holder1.image.setImageResource(R.drawable.quickcompare_item_placeholder);
            return;
        } else {
            // A null match status means matching is still in progress, so the spinner replaces the
            // rating.
            if (item.getLabelScan().getMatch_status() == null) {
                // unmatched
                holder1.ratingText.setVisibility(View.GONE);
                holder1.ratingBubble.setVisibility(View.INVISIBLE);
                holder1.progressBar.setVisibility(View.VISIBLE);
            } else {
                holder1.progressBar.setVisibility(View.GONE);
                holder1.ratingText.setVisibility(View.VISIBLE);
                holder1.ratingBubble.setVisibility(View.VISIBLE);
                // animate rating on change
                Boolean shouldRefresh = pendingAnimations.get(item.getId());
                if (shouldRefresh != null && shouldRefresh) {
                    holder1.ratingText.setAlpha(0);
                    holder1.ratingText.animate().alpha(1).start();
                    pendingAnimations.remove(item.getId());
                }
                // Rating text is the average when it is present and above zero, otherwise "-". For
                // example, 3.8 shows "3.8" and 0.0 shows "-". The bubble is still tinted whenever
                // the average is non-null.
                if (item.getLabelScan().getVintage() != null && item.getLabelScan().getVintage().getLocal_statistics() != null) {
                    // we have a match too
                    String rating = item.getLabelScan().getVintage().getLocal_statistics().getRatings_average() != null && item.getLabelScan().getVintage().getLocal_statistics().getRatings_average().floatValue() > 0 ?
                                                    String.valueOf(item.getLabelScan().getVintage().getLocal_statistics().getRatings_average()) : "-";
                    holder1.ratingText.setText(rating);
                    if (item.getLabelScan().getVintage().getLocal_statistics().getRatings_average() != null) {
                        //got a match
                        holder1.ratingBubble.getBackground().setColorFilter(colorForRating(
                                item.getLabelScan().getVintage().getLocal_statistics().getRatings_average().floatValue()), PorterDuff.Mode.SRC_ATOP);
                    } else {
                        //unmatched
                        holder1.ratingBubble.getBackground().setColorFilter(
                                colorForRating(0), PorterDuff.Mode.SRC_ATOP);
                    }
                } else {
                    // no information found
                    holder1.ratingText.setText("?");
                    holder1.ratingBubble .getBackground().setColorFilter(
                            Color.parseColor("#1E1E1E"), PorterDuff.Mode.SRC_ATOP);
                }
            }
            // Checked separately from the rating branch, so a row can show both its rating and the
            // retry overlay.
            if (item.getLabelScan().getMatch_status() == MatchStatus.Failed ||
                    UploadStatus.Failed == item.getLabelScan().getUpload_status()) {
                // show retry
                holder1.darkOverlay.setVisibility(View.VISIBLE);
                holder1.retryButton.setVisibility(View.VISIBLE);
            } else {
                holder1.darkOverlay.setVisibility(View.GONE);
                holder1.retryButton.setVisibility(View.GONE);
            }
        }

        WineImage wineImage;
        //fix potential null pointer
        if ((wineImage = item.getLabelScan().getWineImage()) != null) {
            Uri uri;
            if ((uri = VintageHelper.imageUri(wineImage)) != null) {
                // The last bitmap cached under "quickcompare" plus the item id is shown until
                // Picasso delivers the new image.
                BitmapDrawable placeholder = new BitmapDrawable(context.getResources(),
                        PicassoHelper.lruCache.get(String.format("quickcompare%s", item.getId())));

                // These are dimension resource ids, which resizeDimen resolves to pixels.
                int widthThumb = R.dimen.quick_compare_thumb_width;
                int heightThumb = R.dimen.quick_compare_thumb_height;
                //loading the image over the Bitmap
                RequestCreator builder = Picasso.get().load(uri);
                builder.placeholder(placeholder); //placeholder until new image is loaded
                builder.resizeDimen(widthThumb, heightThumb);
                builder.transform(bubbleTransform);
                // The callback decodes the Uri directly if Picasso's load fails.
                builder.into(holder1.image, new FallbackImageCallback(this, uri, holder1));
            }
        } else {
            Bitmap bitmap;
            // With no wine image, only a cached, unrecycled bitmap is shown.
            if ((bitmap = PicassoHelper.lruCache.get(String.format("quickcompare%s", item.getId()))) != null && !bitmap.isRecycled()) {
                holder1.image.setImageBitmap(bitmap);
            }
        }

    }

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quick_compare_item, parent, false);

        return new QuickCompareViewHolder(v);
    }


    /**
     * Inner rather than static so that the click handlers can reach the adapter's items and
     * itemClickListener.
     */
    public class QuickCompareViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout container;

        public ImageView image;

        public ImageView ratingBubble;

        public TextView ratingText;

        public ProgressBar progressBar;

        public ImageView darkOverlay;

        public ImageView retryButton;

        public QuickCompareViewHolder(View v) {

            super(v);

            container = (RelativeLayout) v.findViewById(R.id.container);

            image = (ImageView) v.findViewById(R.id.image);

            ratingBubble = (ImageView) v.findViewById(R.id.rating_bubble);

            ratingText = (TextView) v.findViewById(R.id.rating);

            progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);

            darkOverlay = (ImageView) v.findViewById(R.id.dark_overlay);

            retryButton = (ImageView) v.findViewById(R.id.retry);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at click time, so the click resolves to the item
                    // currently shown in the row.
                    QuickCompare item = outerAdapter().items.get(getLayoutPosition());
                    if (itemClickListener != null && item.getId() > 0) {
                        outerAdapter().itemClickListener.onItemClick(null, v, getLayoutPosition(), item.getId());
                    }
                }
            });

            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After posting the retry request, the row is switched to the spinner at once.
                    // The next bind recomputes the row state from the label scan.
                    EventBus.getDefault().post(new QuickCompareHolder(items.get(getLayoutPosition())));
                    darkOverlay.setVisibility(View.GONE);
                    retryButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }
            });
        }

        QuickCompareAdapter outerAdapter() {
            return QuickCompareAdapter.this;
        }
    }
}
