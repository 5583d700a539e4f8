/*
 * Reads the wine id and a flavour from the intent, shows the flavour's primary keywords as check
 * chips in a horizontal list, and starts loading the reviews for those keyword names. The review
 * list is reset and paged by showReviewsFor through a PagingScrollHelper built on a
 * MultiTaskCallback for this activity. Chip taps, row taps and like taps go through
 * DispatchingClickListener with their adapter and item. Taps on the user name and the translate
 * link go through ReviewClickListener with a new Host and a code.
 */
package com.soltator.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.views.PagingScrollHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.dispatch3.MultiTaskCallback;
import app.listeners.DispatchingClickListener;
import app.listeners.ReviewClickListener;
import app.support2.FlavorCache;
import app.support2.LanguageSupport;
import soltator.web.app.R;

/**
 * The reviews of a wine ("wine_id") that mention a flavour group ("selected_flavor"): its keywords
 * as chips to narrow the list, then the matching reviews, paged in from the backend.
 */
public class ReviewsByTasteActivity extends BaseFragmentActivity {

    /** What a review row needs from its screen. */
    public static class Host {
        public final ReviewsByTasteActivity activity;
        public final Context context;

        /**
         * A new Host is built for each listener in bind; context is the same object as activity,
         * held a second time as a Context.
         */
        public Host(ReviewsByTasteActivity activity) {
            this.activity = activity;
            this.context = activity;
        }
    }

    /** The flavour keywords; tapping one narrows the reviews to the picked keywords. */
    public static class FlavorAdapter extends RecyclerView.Adapter<FlavorAdapter.FlavorViewHolder> {
        public final ReviewsByTasteActivity activity;
        public final List<FlavorKeyword> allFlavors;
        /**
         * Starts empty, so no chip is checked when the screen opens.
         */
        public final List<FlavorKeyword> selectedFlavors = new ArrayList<>();

        public FlavorAdapter(ReviewsByTasteActivity activity, List<FlavorKeyword> allFlavors) {
            this.activity = activity;
            this.allFlavors = allFlavors;
        }

        public static class FlavorViewHolder extends RecyclerView.ViewHolder {
            public final CheckBox chip;

            public FlavorViewHolder(CheckBox chip) {
                super(chip);
                this.chip = chip;
            }
        }

        @Override
        public FlavorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each chip is a plain CheckBox made in code, not inflated from a layout.
            return new FlavorViewHolder(new CheckBox(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(FlavorViewHolder holder, int position) {
            FlavorKeyword flavor = allFlavors.get(position);
            holder.chip.setText(flavor.name);
            // Set on every bind because a recycled CheckBox keeps the checked state of the keyword
            // it showed before; membership is tested with contains.
            holder.chip.setChecked(selectedFlavors.contains(flavor));
            // Replaced on every bind so a tap on a recycled chip reports the keyword now shown.
            holder.chip.setOnClickListener(new DispatchingClickListener(this, flavor, holder));
        }

        @Override
        public int getItemCount() {
            return allFlavors.size();
        }
    }

    /** The rows of one review: who wrote it, the rating, the note and its likes. */
    public static class ReviewAdapter {
        public final ReviewsByTasteActivity activity;
        public final Context context;

        public ReviewAdapter(ReviewsByTasteActivity activity) {
            this.activity = activity;
            this.context = activity;
        }

        /**
         * An inner class, so it is made as rows.new ReviewViewHolder, and its listeners reach the
         * enclosing ReviewAdapter and its activity.
         */
        public class ReviewViewHolder extends RecyclerView.ViewHolder {
            public final TextView user;
            public final TextView note;
            public final TextView translate;
            public final CheckBox likeButton;

            public ReviewViewHolder(View itemView) {
                super(itemView);
                user = itemView.findViewById(R.id.user);
                note = itemView.findViewById(R.id.note);
                translate = itemView.findViewById(R.id.translate);
                likeButton = itemView.findViewById(R.id.like_button);
            }

            public void bind(ReviewBackend review) {
                // Alias and rating share one line, two spaces apart; with no user the line is the
                // two spaces followed by the rating.
                user.setText((review.user != null ? review.user.getAlias() : "") + "  " + review.getRating());
                // Code 0 marks the tap on the user line; the translate link below uses code 1.
                user.setOnClickListener(new ReviewClickListener(new Host(activity), review, 0));
                note.setText(review.getNote());
                // offered, as on the wine page, for a note in a language other than the user's
                boolean translatable = !TextUtils.isEmpty(review.getNote())
                        && LanguageSupport.needsLanguageSwitch(LanguageSupport.getBingSupportedLanguages(), review.getLanguage());
                // TextUtils.isEmpty also covers a null note; the visibility is set on each bind,
                // so a recycled row never keeps the link from an earlier review.
                translate.setVisibility(translatable ? View.VISIBLE : View.GONE);
                translate.setOnClickListener(new ReviewClickListener(new Host(activity), review, 1));
                itemView.setOnClickListener(new DispatchingClickListener(ReviewAdapter.this, review, new ArrayList()));
                // Any null link in the chain (activity, statistics, or the count) counts as 0
                // likes.
                int likes = review.activity != null && review.activity.statistics != null && review.activity.statistics.getLikes_count() != null
                        ? review.activity.statistics.getLikes_count() : 0;
                // The shown count is also kept as the button's tag, an Integer.
                likeButton.setTag(likes);
                likeButton.setText(String.valueOf(likes));
                // Checked only when user_context holds a like id, and unchecked otherwise, so a
                // recycled row is reset.
                likeButton.setChecked(review.activity != null && review.activity.user_context != null && review.activity.user_context.getLike_id() != null);
                likeButton.setOnClickListener(new DispatchingClickListener(ReviewAdapter.this, this, review));
            }
        }
    }

    /** The list of reviews, with a loading row while a page loads. */
    public class ReviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Supplies only the holder class and the activity; it holds no reviews.
         */
        public final ReviewAdapter rows;
        public List<ReviewBackend> reviews;
        /**
         * While true, getItemCount adds one trailing row that holds a progress bar.
         */
        public boolean loading;

        public ReviewsAdapter(ReviewsByTasteActivity activity, List<ReviewBackend> reviews) {
            this.rows = new ReviewAdapter(activity);
            // A copy, so later changes to the caller's list do not change the rows shown.
            this.reviews = new ArrayList<>(reviews);
        }

        @Override
        public int getItemViewType(int position) {
            // A position past the last review is the loading row. For example, with 3 reviews and
            // loading true, the count is 4 and position 3 is type 1.
            return position < reviews.size() ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                // The loading row is a bare ProgressBar in an anonymous holder, since
                // RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(new android.widget.ProgressBar(parent.getContext())) {
                };
            }
            // Inflated against parent for its layout params, but not attached, because
            // RecyclerView adds the view itself.
            return rows.new ReviewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review_by_taste, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The loading row has nothing to bind.
            if (holder instanceof ReviewAdapter.ReviewViewHolder) {
                ((ReviewAdapter.ReviewViewHolder) holder).bind(reviews.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return reviews.size() + (loading ? 1 : 0);
        }
    }

    public long wineId;
    public RecyclerView recyclerView;
    public View progressView;
    public ReviewsAdapter adapter;
    public FlavorAdapter flavorAdapter;
    public PagingScrollHelper scrollListener;
    public ReviewBackend selectedReview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviews_by_taste);
        setSupportActionBar(findViewById(R.id.toolbar));
        // Becomes 0 when the extra is missing.
        wineId = getIntent().getLongExtra("wine_id", 0L);
        Flavor flavor = (Flavor) getIntent().getSerializableExtra("selected_flavor");
        // With no flavour or no keywords the list is empty, and reviews are still asked for with
        // no names.
        List<FlavorKeyword> keywords = flavor != null && flavor.primary_keywords != null ? flavor.primary_keywords : new ArrayList<>();
        FlavorGroup group = flavor != null ? FlavorCache.getInstance().groupFor(flavor.group) : null;
        // When no group is found, the title is left as it is.
        if (group != null) {
            getSupportActionBar().setTitle(group.getStringResourceId());
        }
        progressView = findViewById(R.id.progress_bar);
        RecyclerView flavors = findViewById(R.id.flavors);
        flavors.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        flavorAdapter = new FlavorAdapter(this, keywords);
        flavors.setAdapter(flavorAdapter);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        showReviewsFor(keywords);
    }

    /** Starts the list over with the reviews that mention these keywords. */
    public void showReviewsFor(List<FlavorKeyword> flavors) {
        List<String> names = new ArrayList<>();
        for (FlavorKeyword flavor : flavors) {
            names.add(flavor.name);
        }
        // The old adapter and scroll listener are dropped before the new helper is added, so the
        // list is blank during the load and only one paging helper listens at a time.
        adapter = null;
        recyclerView.setAdapter(null);
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        progressView.setVisibility(View.VISIBLE);
        scrollListener = new PagingScrollHelper(new MultiTaskCallback(this, names), null);
        recyclerView.addOnScrollListener(scrollListener);
        // Page 0 is asked for at once through the helper's callbacks, without waiting for a
        // scroll.
        scrollListener.callbacks.loadNextPage(0);
    }

    @Override
    public void onJsonResponse(JSONObject json, boolean cachedByCritter) {
    }
}
