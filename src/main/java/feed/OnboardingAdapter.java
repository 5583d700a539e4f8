/*
 * Shows an onboarding row that offers to find friends through three social providers. The provider
 * list and its click handlers are built once per holder at creation, and binding changes nothing
 * because the row has no data per position. A tap reaches launchFriendFinder through
 * OnboardingClickListener, which starts the friend finder with a provider flag.
 */
package feed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activityfeed.R;

import app.feed.SocialMediaAdapter;
import app.adapter.AdapterConfig;

public class OnboardingAdapter extends BaseFeedAdapter {

    public OnboardingAdapter(AdapterConfig adapterConfig, FragmentActivity activity) {
        super(adapterConfig, activity);
    }

    @Override
    public BaseViewHolder createFooter(ViewGroup parent, View view) {
        return null;
    }

    @Override
    public OnboardingViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_onboarding, parent, false);
        OnboardingViewHolder holder = new OnboardingViewHolder(view);

        SocialMediaAdapter socialMediaAdapter = new SocialMediaAdapter(activity);
        // Codes 0, 1 and 2 select the Facebook, Twitter and Gmail launch keys in
        // OnboardingClickListener.
        socialMediaAdapter.items.add(new SocialMediaAdapter.SocialMediaItem(R.drawable.ic_facebook_selected_24dp,R.string.facebook, new OnboardingClickListener(this, 0)));
        socialMediaAdapter.items.add(new SocialMediaAdapter.SocialMediaItem(R.drawable.ic_twitter_selected_24dp,R.string.twitter, new OnboardingClickListener(this, 1)));
        socialMediaAdapter.items.add(new SocialMediaAdapter.SocialMediaItem(R.drawable.ic_gmail_selected_24pt,R.string.gmail, new OnboardingClickListener(this, 2)));

        holder.socialMediaList.setAdapter(socialMediaAdapter);

        return holder;
    }

    /**
     * The provider string is used as the extra's key with the value true, rather than as a value
     * under a fixed key. The target activity is named by a class string.
     */
    public final void launchFriendFinder(String launchProvider) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.soltator.activities.FindFriendsActivity");
        intent.putExtra(launchProvider, true);
        activity.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OnboardingViewHolder onBoardingHolder = (OnboardingViewHolder) holder;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, int position) {
        OnboardingViewHolder onBoardingHolder = (OnboardingViewHolder) holder;

    }

    public static class OnboardingViewHolder extends BaseFeedAdapter.BaseViewHolder {

        public RecyclerView socialMediaList;

        public OnboardingViewHolder(View itemView) {
            super(itemView);
            socialMediaList = itemView.findViewById(R.id.social_media);
        }
    }
}
