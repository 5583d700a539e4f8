/*
 * Loads the next page of likes for an activity when the user scrolls to the end of the list and
 * stops. onScroll only records that the end was reached. The fetch starts in onScrollStateChanged,
 * once scrolling is idle and the device is online. The activity's load lock lets one request run
 * at a time, and the offset grows by one page after each non-empty reply.
 */
package app.listeners;

import android.widget.AbsListView;

import com.soltator.activities.LikesActivity;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import network.NetworkStatus;

public class LikesScrollListener
        implements AbsListView.OnScrollListener {

    public final LikesActivity activity;

    /**
     * Set when the last item becomes visible and cleared when a load is attempted, so each reach
     * of the end leads to at most one request.
     */
    public boolean loadPending;

    public LikesScrollListener(LikesActivity activity) {
        this.activity = activity;
        loadPending = false;
    }

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem,
                         int visibleItemCount,
                         int totalItemCount) {
        // For example, first visible item 40 with 10 visible and 50 in total gives 40 + 10 >= 50,
        // so a load is marked.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadPending = true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!NetworkStatus.isConnected()) {
            return;
        }
        // When offline, the method returns before this check and the flag stays set, so the load
        // runs at the first idle state after the connection returns.
        if (loadPending && scrollState == SCROLL_STATE_IDLE) {
            loadPending = false;
            // If the lock cannot be taken, a request is running or the last page has been reached,
            // and this scroll starts nothing.
            if (activity.loadLock.tryAcquire()) {
                SoltatorGoRestInterface restInterface
                        = SoltatorSession.getInstance().getRestInterface();
                Callback<LikeBasic[]> likeCallback
                        = new Callback<LikeBasic[]>() {
                    @Override
                    public void onResponse(Call<LikeBasic[]> call,
                                           Response<LikeBasic[]> response) {
                        // The lock is released before the body is checked, so an unsuccessful
                        // reply leaves later scrolls free to retry.
                        activity.loadLock.release();
                        if (response.isSuccessful() && response.body() != null) {
                            LikeBasic[] results = response.body();
                            int amount = results.length;
                            if (amount > 0) {
                                ArrayList<LikeBasic>
                                        allLikes = activity.likes;
                                if (allLikes != null) {
                                    allLikes.addAll
                                            (new ArrayList<>
                                                    (Arrays.asList(results)));
                                }
                                activity.adapter.notifyDataSetChanged();
                                // The offset advances by the page size, not by the number of items
                                // received, matching the offset and page size sent with the
                                // request.
                                activity.offset
                                        += activity.pageSize;
                            }
                            if (amount < activity.pageSize) {
                                // A page shorter than the page size means there are no more likes.
                                // Taking the lock again here, with no release, blocks any further
                                // loads from this listener.
                                activity.loadLock.tryAcquire();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LikeBasic[]> call,
                                          Throwable t) {
                        activity.loadLock.release();
                    }
                };
                restInterface.getActivityLikes(
                        activity.activityId,
                        activity.offset,
                        activity.pageSize
                ).enqueue(likeCallback);
            }
        }
    }
}
