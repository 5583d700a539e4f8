/*
 * Fills a section row from a SectionData source and posts events when the row's inner list comes
 * to rest at its last item. SectionViewHolder looks up the child views once. A SectionBinder owns
 * one data source and a scrollPhase counter, which the scroll listener installed by setUp reads
 * and updates. setUp attaches that listener and then calls bind. bind can be called again to
 * refresh the views: it sets visibility explicitly in every branch, so a reused holder keeps
 * nothing from its previous data.
 */
package app.nortador;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.BandAdapter;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.elbevik.R;
import com.soltator.views.BubblesTextureView;
import com.soltator.views.ParticlesTextureView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.StardustTextureView;
import events.ScrollEndEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Binds section data to SectionViewHolder views.
 */
public class SectionBinder {

    /**
     * Supplies every value bind reads. For getSchemeIndex, getBackgroundResId and
     * getProfileImageResId, 0 means "none"; for getImageUri and getProfileImageUri, null means
     * "none".
     */
    public interface SectionData {
        BandAdapter getAdapter();
        String getTitle();
        String getSubtitle();
        String getFooter();
        View.OnClickListener getFooterClickListener(ImageView view);
        BubblesTextureView.Scheme getScheme();
        int getSchemeIndex();
        boolean isHighlighted();
        Uri getImageUri();
        int getBackgroundResId();
        Uri getProfileImageUri();
        int getProfileImageResId();
        View.OnClickListener getImageClickListener(ImageView view);
    }

    /**
     * Holds the views found by ID at construction. bind never touches the description, chip group,
     * chips, bubble mask or additional footer.
     */
    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public final BubblesTextureView bubbles;
        public final ParticlesTextureView particles;
        public final ImageView backgroundImage;
        public final Group backgroundGroup;
        public final ImageView profileImage;
        public final StardustTextureView stardust;
        public final TextView title;
        public final TextView subtitle;
        public final TextView description;
        public final ChipGroup chipGroup;
        public final Chip level1Chip;
        public final Chip level2Chip;
        public final Chip level3Chip;
        public final Chip level4Chip;
        public final RecyclerView recyclerView;
        public final ImageView bubbleMask;
        public final TextView footer;
        public final TextView additionalFooter;

        public SectionViewHolder(View itemView) {
            super(itemView);
            bubbles = itemView.findViewById(R.id.bubbles);
            particles = itemView.findViewById(R.id.particles);
            backgroundImage = itemView.findViewById(R.id.background_image);
            backgroundGroup = itemView.findViewById(R.id.background_image_group);
            profileImage = itemView.findViewById(R.id.user_profile_image);
            stardust = itemView.findViewById(R.id.stardust);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            description = itemView.findViewById(R.id.description);
            chipGroup = itemView.findViewById(R.id.chip_group);
            level1Chip = itemView.findViewById(R.id.level1);
            level2Chip = itemView.findViewById(R.id.level2);
            level3Chip = itemView.findViewById(R.id.level3);
            level4Chip = itemView.findViewById(R.id.level4);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            bubbleMask = itemView.findViewById(R.id.bubble_mask);
            footer = itemView.findViewById(R.id.footer);
            additionalFooter = itemView.findViewById(R.id.additional_footer);
        }
    }

    public final SectionData data;
    /**
     * Counts how often the list has settled at its last item: UNSET (0) at first, 1 after the
     * first end event, and 2 after the second.
     */
    public int scrollPhase = UNSET;
    public static final int UNSET = 0;

    public SectionBinder(SectionData data) {
        this.data = data;
    }

    /**
     * Reads data.getAdapter() afresh on every scroll-state change, so the listener follows
     * whatever adapter the data returns at that moment.
     */
    public SectionViewHolder setUp(final SectionViewHolder viewHolder) {
        // Nested scrolling is turned off so that the inner list does not pass its scroll on to a
        // scrolling parent. Fixed size tells RecyclerView that adapter content changes do not
        // alter its own size.
        viewHolder.recyclerView.setNestedScrollingEnabled(false);
        viewHolder.recyclerView.setHasFixedSize(true);

        viewHolder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (data.getAdapter() == null) {
                    return;
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The layout manager must be a LinearLayoutManager, or this cast fails at the
                    // first idle state.
                    final LinearLayoutManager layoutManager = (LinearLayoutManager) viewHolder.recyclerView.getLayoutManager();
                    final int position = layoutManager.findLastVisibleItemPosition();

                    // With an empty adapter, the last index is -1. That equals the NO_POSITION
                    // value findLastVisibleItemPosition returns when nothing is visible, so an
                    // empty list also counts as at the end.
                    if (position == data.getAdapter().getItemCount() - 1) {
                        // Example: the list settles at the end and posts event(false), moving to
                        // phase 1. The next settle at the end posts event(true) and moves to phase
                        // 2. Later settles at the end post nothing until a settle away from the
                        // end resets the phase.
                        if (scrollPhase == UNSET) {
                            // first time the end is reached
                            EventBus.getDefault().post(new ScrollEndEvent(false));
                            scrollPhase = 1;
                        } else if (scrollPhase == 1) {
                            // second time the end is reached
                            EventBus.getDefault().post(new ScrollEndEvent(true));
                            scrollPhase = 2;
                        }
                    } else {
                        scrollPhase = UNSET;
                    }
                }
            }
        });

        bind(viewHolder);

        return viewHolder;
    }

    public void bind(final SectionViewHolder viewHolder) {
        // The background group starts hidden and is shown only when a background image URI is
        // loaded below.
        viewHolder.backgroundGroup.setVisibility(View.GONE);
        viewHolder.title.setText(data.getTitle());

        if (!TextUtils.isEmpty(data.getSubtitle())) {
            viewHolder.subtitle.setText(data.getSubtitle());
            viewHolder.subtitle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.subtitle.setVisibility(View.GONE);
        }

        // A scheme replaces the background image with an animated view: a nonzero index selects
        // the particles view, and index 0 selects the bubbles view.
        if (data.getScheme() != null) {
            viewHolder.backgroundImage.setVisibility(View.GONE);
            if (data.getSchemeIndex() != 0) {
                viewHolder.particles.setScheme(data.getScheme(), data.getSchemeIndex());
                viewHolder.particles.setVisibility(View.VISIBLE);
                viewHolder.bubbles.setVisibility(View.GONE);
            } else {
                viewHolder.bubbles.setScheme(data.getScheme());
                viewHolder.bubbles.setVisibility(View.VISIBLE);
                viewHolder.particles.setVisibility(View.GONE);
            }

        } else {
            viewHolder.bubbles.setVisibility(View.GONE);
            viewHolder.particles.setVisibility(View.GONE);
            viewHolder.backgroundImage.setVisibility(View.VISIBLE);
            if (data.getImageUri() != null) {
                viewHolder.backgroundGroup.setVisibility(View.VISIBLE);
                final RequestCreator createWithPath = Picasso
                        .get()
                        .load(data.getImageUri());
                createWithPath.placeholder(R.drawable.ruby_bold_background);
                createWithPath.noFade();
                createWithPath.fit();
                createWithPath.into(viewHolder.backgroundImage, null);
            } else {
                // The holder may be reused, so cancelling stops a load started for earlier data
                // from finishing later and overwriting this view.
                Picasso.get().cancelRequest(viewHolder.backgroundImage);
                viewHolder.backgroundImage.setImageDrawable(null);
                // A background resource ID of 0 falls back to the default background drawable.
                viewHolder.backgroundImage.setBackgroundResource(data.getBackgroundResId() != 0 ? data.getBackgroundResId() : R.drawable.ruby_bold_background);
            }
        }

        // Stardust is reset to hidden here and shown again only for a highlighted section that has
        // a profile image.
        viewHolder.stardust.setVisibility(View.GONE);

        if (data.getProfileImageUri() != null || data.getProfileImageResId() != 0) {
            viewHolder.profileImage.setVisibility(View.VISIBLE);
            if (data.getProfileImageUri() != null) {
                final RequestCreator createWithPath = Picasso
                        .get()
                        .load(data.getProfileImageUri());
                // Picasso applies transformations in the order they are added, so the bordered
                // transformation runs after this one.
                createWithPath.transform(PicassoHelper.profileImageTransformation);

                // When a resource ID is also given, it serves as the placeholder while the URI
                // loads.
                if (data.getProfileImageResId() != 0) {
                    createWithPath.placeholder(data.getProfileImageResId());
                }
                createWithPath.noFade();
                createWithPath.fit();

                createWithPath.transform(PicassoHelper.borderedProfileImageTransformation);
                createWithPath.into(viewHolder.profileImage, null);
            } else {
                Picasso.get().cancelRequest(viewHolder.profileImage);
                viewHolder
                        .profileImage
                        .setImageResource(data.getProfileImageResId());
            }
            if (data.isHighlighted()) {
                viewHolder
                        .stardust
                        .setVisibility(View.VISIBLE);
            }
            viewHolder.profileImage.setOnClickListener(data.getImageClickListener(viewHolder.profileImage));
        } else {
            viewHolder.profileImage.setVisibility(View.GONE);
        }

        // Only null hides the footer; an empty string still shows an empty, clickable footer.
        if (data.getFooter() != null) {
            viewHolder.footer.setText(data.getFooter());
            // The footer's click listener is built from the profile image view, not from the
            // footer itself.
            viewHolder.footer.setOnClickListener(data.getFooterClickListener(viewHolder.profileImage));
            viewHolder.footer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.footer.setVisibility(View.GONE);
        }

        // The adapter is attached last. A null adapter leaves the list empty and makes the scroll
        // listener return early.
        viewHolder.recyclerView.setAdapter(data.getAdapter());
    }
}
