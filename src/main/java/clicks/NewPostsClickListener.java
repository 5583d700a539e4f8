package clicks;

import android.view.View;

import com.soltator.fragments.HomeFeedFragment;

/** The "new posts" prompt: scrolls the feed back to the top and hides the prompt. */
public class NewPostsClickListener implements View.OnClickListener {
    public final HomeFeedFragment fragment;

    public NewPostsClickListener(HomeFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.feedRecycler.smoothScrollToPosition(0);
        fragment.newPostsView.setVisibility(View.GONE);
    }
}
