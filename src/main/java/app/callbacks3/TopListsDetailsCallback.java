/*
 * Receives reviews grouped by vintage id for a top list and stores each review in the local
 * database. It reads the stored copies back and hands the resulting map to the fragment's adapter,
 * refreshing only the rows whose vintage appears in it. A review already stored locally gets that
 * copy's local id before it is saved. Unsuccessful responses, a null body and network failures
 * change nothing.
 */
package app.callbacks3;

import android.util.Log;

import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.fragments.TopListsDetailsFragment;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import app.database.DaoOpenHelper;
import app.feed.TopListItemsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class TopListsDetailsCallback implements retrofit2.Callback<Map<Long, List<ReviewBackend>>> {
    public final TopListsDetailsFragment fragment;

    public TopListsDetailsCallback(TopListsDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(retrofit2.Call<Map<Long, List<ReviewBackend>>> call, retrofit2.Response<Map<Long, List<ReviewBackend>>> apiResponse) {
        if (apiResponse.isSuccessful()) {
            Map<Long, List<ReviewBackend>> reviewMap = apiResponse.body();
            if (reviewMap != null) {
                // One entry per vintage in the response, so the map is sized to match.
                Map<Long, List<Review>> reviews1 = new HashMap<>(reviewMap.size());
                for (Map.Entry<Long, List<ReviewBackend>> responseEntry : reviewMap.entrySet()) {
                    List<ReviewBackend> reviews = (List) responseEntry.getValue();
                    List<Review> reviews2 = new ArrayList<>();
                    // Each review costs one lookup, one save and one read-back against the review
                    // table.
                    for (ReviewBackend review : reviews) {
                        // Look up the locally stored copy of this review by its id
                        QueryBuilder queryBuilder = DaoOpenHelper.getReviewDao().queryBuilder();
                        Property idProperty = ReviewDao.Properties.Id;
                        // Matches on the server id, not on the local id.
                        WhereCondition condition = idProperty.eq(review.getId());
                        WhereCondition[] conditions = new WhereCondition[0];
                        queryBuilder.where(condition, conditions);
                        Review localDbReview = (Review) queryBuilder.unique();
                        // Without a local match, the review goes to saveUserReview with its local
                        // id unset.
                        if (localDbReview != null) {
                            review.setLocal_id(localDbReview.getLocal_id());
                        }
                        try {
                            data.ListUpdater.saveUserReview(review, CoreApplication.getContext(), null, false);
                            QueryBuilder queryBuilder2 = DaoOpenHelper.getReviewDao().queryBuilder();
                            WhereCondition condition2 = idProperty.eq(review.getId());
                            WhereCondition[] conditions2 = new WhereCondition[0];
                            queryBuilder2.where(condition2, conditions2);
                            // unique returns null when no row has this id, and that null is added
                            // to the list; it throws when several rows match, which the catch
                            // below logs.
                            reviews2.add((Review) queryBuilder2.unique());
                        } catch (Exception e) {
                            Log.e("TopListsDetailsCallback", "Could not store or read review " + review.getId(), e);
                        }
                    }
                    // A vintage is added even when all of its reviews failed, with an empty list.
                    reviews1.put(responseEntry.getKey(), reviews2);
                }
                TopListItemsAdapter adapter = this.fragment.adapter;
                // With no adapter yet, the converted reviews are not kept anywhere.
                if (adapter != null) {
                    // The adapter gets the whole map before any row is redrawn, so each changed
                    // row binds against the new data.
                    adapter.reviewsByVintage = reviews1;
                    int i = 0;
                    // i follows the adapter position, e.g. keys {10, 12} with item vintages 10,
                    // 11, 12 refresh positions 0 and 2.
                    for (TopListItem item : adapter.items) {
                        if (item.getVintage() != null && reviews1.keySet().contains(item.getVintage().getId())) {
                            adapter.notifyItemChanged(i);
                        }
                        i++;
                    }
                }
            }
        }
    }

    /**
     * A failed call leaves the adapter as it was.
     */
    @Override
    public void onFailure(retrofit2.Call<Map<Long, List<ReviewBackend>>> apiCall, Throwable th) {
    }
}
