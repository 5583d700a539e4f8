package fenrerex;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Award;
import com.soltator.databasemanager.vivinomodels.WineCriticReview;

import java.util.ArrayList;
import java.util.List;

import app.adapter.CompositeAdapter;

import soltator.web.app.R;

/**
 * Section of a wine's critic reviews and awards: one list, the reviews first, then the awards.
 */
public class CriticReviewsAdapter extends NestedSectionAdapter {
    public final FragmentActivity activity;
    public CriticReviewsListAdapter listAdapter;
    public List<WineCriticReview> criticReviews = new ArrayList<>();
    public List<Award> awards = new ArrayList<>();

    public CriticReviewsAdapter(FragmentActivity activity, CompositeAdapter compositeAdapter) {
        super(compositeAdapter);
        this.activity = activity;
    }

    /** The rows of the list: each critic review, then each award. */
    public List<Object> buildReviewItems() {
        List<Object> items = new ArrayList<>(criticReviews);
        items.addAll(awards);
        return items;
    }

    /** Redraws the rows after the list was given new items. */
    public void refreshReviews() {
        refreshRows();
    }

    @Override
    public CollapsibleAdapter createChildAdapter(CompositeAdapter compositeAdapter) {
        return listAdapter = new CriticReviewsListAdapter(compositeAdapter, buildReviewItems());
    }

    @Override
    public int getTitle(Integer customIndex) {
        return R.string.expert_reviews;
    }
}
