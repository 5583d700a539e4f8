/*
 * Finishes a find-friends search step. Kind 0 cancels the search throttle and completes the
 * pending request, and it shows the list footer when searchOffset is 0. It then posts a kind 1
 * instance to the RecyclerView, so the scroll listener is re-enabled on a later pass of the
 * message queue. Every other kind only re-enables the scroll listener.
 */
package app.callbacks3;

import com.soltator.fragments.FindFriendsFragment;

public final class ScrollEnableRunnable implements Runnable {
    public final int kind;
    public final FindFriendsFragment.SearchListener owner;

    public ScrollEnableRunnable(FindFriendsFragment.SearchListener searchCallback, int kind) {
        this.kind = kind;
        this.owner = searchCallback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                FindFriendsFragment.SearchListener callback = this.owner;
                callback.fragment.searchThrottle.cancel();
                FindFriendsFragment.finishPendingRequest(callback.fragment);
                FindFriendsFragment fragment = callback.fragment;
                // The footer is shown only for the first page of results, where searchOffset is 0.
                if (fragment.searchOffset == 0) {
                    fragment.friendsAdapter.footerSection.show();
                }
                // Posting defers re-enabling scroll until after the current run has finished.
                callback.fragment.friendsRecyclerView.post(new ScrollEnableRunnable(callback, 1));
                return;
            }
            case 1:
                this.owner.fragment.friendsRecyclerView.enableOnScrollListener();
                return;
            default:
                this.owner.fragment.friendsRecyclerView.enableOnScrollListener();
                return;
        }
    }
}
