/*
 * Performs one of two home-feed actions chosen by kind. Kind 0 removes the onboarding row from the
 * activity feed, and any other value smooth-scrolls the feed list back to position 0. Removal
 * locks the activity feed adapter while it edits its view-type list. It locks the onboarding
 * adapter while emptying that adapter's items, then refreshes the onboarding adapter and redraws
 * the feed.
 */
package app.callbacks3;

import app.feed.ActivityFeedAdapter;
import com.soltator.fragments.HomeFeedFragment;
import feed.BaseFeedAdapter;

import java.util.Iterator;

public final class HomeFeedRunnable implements Runnable {
    public final int kind;
    public final HomeFeedFragment feedFragment;

    public HomeFeedRunnable(HomeFeedFragment feedFragment, int kind) {
        this.kind = kind;
        this.feedFragment = feedFragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                HomeFeedFragment feedFragment = this.feedFragment;
                ActivityFeedAdapter adapter = feedFragment.adapter;
                synchronized (adapter) {
                    Iterator<ActivityFeedAdapter.ActivityViewType> iterator = adapter.viewTypes.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        ActivityFeedAdapter.ActivityViewType activityViewType = iterator.next();
                        if (ActivityFeedAdapter.ActivityViewType.ONBOARDING.equals(activityViewType)) {
                            // Removing through the list while its iterator is open is tolerated
                            // only because the loop breaks straight after; continuing to iterate
                            // on a standard list would throw ConcurrentModificationException. Only
                            // the first onboarding entry is removed.
                            adapter.viewTypes.remove(activityViewType);
                            BaseFeedAdapter baseFeedAdapter = adapter.onboardingAdapter;
                            //noinspection SynchronizationOnLocalVariableOrMethodParameter
                            synchronized (baseFeedAdapter) {
                                baseFeedAdapter.items.clear();
                            }
                            adapter.onboardingAdapter.refresh();
                            break;
                        }
                    }
                }
                // The redraw runs after the lock is released, and it also runs when no onboarding
                // row was found.
                feedFragment.adapter.notifyDataSetChanged();
                return;
            default:
                this.feedFragment.feedRecycler.smoothScrollToPosition(0);
                return;
        }
    }
}
