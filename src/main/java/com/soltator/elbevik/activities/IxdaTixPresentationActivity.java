/*
 * Shows four selling-point pages in a horizontal RecyclerView and tracks a signup-show event per
 * page. The adapter builds each page in code as a vertical LinearLayout holding a title TextView
 * and a Button. The scroll listener, the next-button dispatcher and the page click listeners are
 * all given this activity and can use its public helpers and shownPositions. Page 0 is tracked and
 * added to shownPositions in onCreate, so it starts out as seen.
 */
package com.soltator.elbevik.activities;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;
import com.soltator.views.KenBurnsButton;

import java.util.HashSet;
import java.util.Set;

import app.callbacks.IxdaTixPresentationClickListener;
import app.callbacks.IxdaTixPresentationLayoutManager;
import app.callbacks.IxdaTixPresentationScrollListener;
import app.listeners.DispatchingClickListener;
import io.AnalyticsTracker;

/**
 * The wine club's selling points before signup ("wine_club_id"), one page each, swiped or stepped
 * through with the next button. The last page's preview button answers RESULT_OK, so the caller
 * goes on to the preview.
 */
public class IxdaTixPresentationActivity extends BaseActivity {

    /** The views of activity_ixda_tix_presentation. */
    public static final class Binding {
        /**
         * Both views are typed as View and cast in onCreate, so the layout ids must be a
         * RecyclerView and a KenBurnsButton or the casts throw ClassCastException.
         */
        public final View recyclerView;
        public final View nextButton;

        Binding(View recyclerView, View nextButton) {
            this.recyclerView = recyclerView;
            this.nextButton = nextButton;
        }
    }

    /** The pages: a title each; the first steps on, the last opens the preview. */
    public static final class UspAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * TITLES and PAGE_NAMES are parallel: entry i is the title of page i and the name tracked
         * for it. Both hold four entries, and getItemCount uses TITLES.length, so the two must
         * change together.
         */
        public static final int[] TITLES = {R.string.get_to_know_the_basics, R.string.find_your_new_favorite_wine,
                R.string.sip_rate_love, R.string.youre_in_control};
        public static final String[] PAGE_NAMES = {"Get to know the basics", "Find your new favorite wine",
                "Sip rate love", "You’re in control"};

        public final IxdaTixPresentationActivity activity;

        public UspAdapter(IxdaTixPresentationActivity activity) {
            this.activity = activity;
        }

        public String getPageName(int position) {
            // Positions outside the list give an empty name instead of an exception; for example,
            // -1 or 4 both give "".
            return position >= 0 && position < PAGE_NAMES.length ? PAGE_NAMES[position] : "";
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout page = new LinearLayout(parent.getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            // A measured parent makes each page exactly one list width; on the first layout
            // getWidth can be 0, in which case MATCH_PARENT is used.
            page.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth() > 0 ? parent.getWidth()
                    : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The order of children matters: onBindViewHolder reads child 0 as the TextView and
            // child 1 as the Button.
            page.addView(new TextView(parent.getContext()));
            page.addView(new Button(parent.getContext()));
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewGroup page = (ViewGroup) holder.itemView;
            ((TextView) page.getChildAt(0)).setText(TITLES[position]);
            Button button = (Button) page.getChildAt(1);
            // The first page passes 0 and the last passes 1 to IxdaTixPresentationClickListener,
            // giving the two buttons different cases.
            if (position == 0) {
                button.setVisibility(View.VISIBLE);
                button.setText(R.string.get_to_know_the_basics);
                button.setOnClickListener(new IxdaTixPresentationClickListener(activity, 0));
            } else if (position == TITLES.length - 1) {
                button.setVisibility(View.VISIBLE);
                button.setText(R.string.preview);
                button.setOnClickListener(new IxdaTixPresentationClickListener(activity, 1));
            } else {
                // Holders are recycled, so a middle page must hide the button and clear its
                // listener; otherwise a holder last bound at position 0 would keep its visible
                // button and click action.
                button.setVisibility(View.GONE);
                button.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return TITLES.length;
        }
    }

    public Binding binding;
    public long ixdaTixId;
    /**
     * clubId is set to the same value as ixdaTixId in onCreate.
     */
    public long clubId;
    public UspAdapter uspAdapter;
    /**
     * uspAdapter and adapter refer to the same instance once onCreate has run.
     */
    public UspAdapter adapter;
    /** Pages already tracked as shown. */
    public final Set<Integer> shownPositions = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ixda_tix_presentation);
        binding = new Binding(findViewById(R.id.recycler_view), findViewById(R.id.next_button));
        ixdaTixId = getIntent().getLongExtra("wine_club_id", 0L);
        clubId = ixdaTixId;
        uspAdapter = adapter = new UspAdapter(this);

        RecyclerView recyclerView = (RecyclerView) binding.recyclerView;
        // Horizontal and not reversed, so position 0 is the leftmost page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The scroll listener and the next-button dispatcher share this layoutManager, so both see
        // the same positions.
        recyclerView.addOnScrollListener(new IxdaTixPresentationScrollListener(this, layoutManager));
        ((KenBurnsButton) binding.nextButton).setOnClickListener(
                new DispatchingClickListener(this, layoutManager, new IxdaTixPresentationLayoutManager(this, this)));
        // Page 0 is tracked here directly, because it is on screen before any scroll happens.
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW, "Club ID", ixdaTixId,
                "Type", "Signup", "Page", adapter.getPageName(0));
        shownPositions.add(0);
    }

    /** Whether the page at position lies wholly inside the list. */
    public final boolean isItemFullyVisible(int position) {
        RecyclerView recyclerView = (RecyclerView) binding.recyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // findViewByPosition returns null for a page that is not laid out, which counts as not
        // visible.
        View view = layoutManager != null ? layoutManager.findViewByPosition(position) : null;
        if (view == null) {
            return false;
        }
        Rect bounds = new Rect();
        recyclerView.getDrawingRect(bounds);
        // Only the horizontal edges are compared; with a list rect of 0..1080, a page at 0..1080
        // is fully visible and one at -20..1060 is not.
        return view.getLeft() >= bounds.left && view.getRight() <= bounds.right;
    }

    public final void trackItemShown(int position) {
        // This does not add to shownPositions; callers that need it recorded must add it
        // themselves.
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW, "Club ID", ixdaTixId,
                "Type", "Signup", "Page", adapter.getPageName(position));
    }

    /** The next button passes over a page already seen, unless it is the last one. */
    public final boolean shouldSkip(int position) {
        // With four pages, seen positions 0 to 2 are skipped, but position 3 never is, so the last
        // page can always be reached.
        return position < adapter.getItemCount() - 1 && shownPositions.contains(position);
    }
}
