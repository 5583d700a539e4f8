/*
 * Builds the one-row follow-people section. Each created row hosts a nested list of three social
 * network buttons. A tap on one is turned by SocialShareClickListener into a network value, which
 * is handed to the parent fragment when that fragment implements ItemSelectionListener. The row
 * has no per-position data, so binding does nothing.
 */
package app.discovery;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.feed.SocialMediaAdapter;
import app.ui.ViewInflater;

import callbacks.ItemSelectionListener;

import soltator.web.app.R;

public class FollowPeopleAdapter extends CollapsibleSectionAdapter {

    public ItemSelectionListener shareListener;

    public FollowPeopleAdapter(AdapterConfig config, FragmentActivity activity, Fragment parent, boolean collapsed) {
        super(config, activity, collapsed);
        // Otherwise shareListener stays null, and the share buttons do nothing when tapped because
        // the click listener checks for null.
        if (parent instanceof ItemSelectionListener) {
            shareListener = (ItemSelectionListener) parent;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing to bind.
        FollowPeopleViewHolder vh = (FollowPeopleViewHolder) holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = ViewInflater.inflate(parent, R.layout.follow_people_you_know, parent, false);
        FollowPeopleViewHolder holder = new FollowPeopleViewHolder(v);

        // The nested adapter is filled once per created holder rather than on bind, so recycled
        // rows keep their buttons.
        SocialMediaAdapter adapter = new SocialMediaAdapter(activity);
        SocialMediaAdapter.SocialMediaItem facebook = new SocialMediaAdapter.SocialMediaItem(R.drawable.ic_facebook_selected_24dp, R.string.facebook, new SocialShareClickListener(this, 0));
        adapter.items.add(facebook);
        SocialMediaAdapter.SocialMediaItem twitter = new SocialMediaAdapter.SocialMediaItem(R.drawable.ic_twitter_selected_24dp, R.string.twitter, new SocialShareClickListener(this, 1));
        adapter.items.add(twitter);
        // Index 2 falls to the default case in SocialShareClickListener, which selects the Google
        // network.
        SocialMediaAdapter.SocialMediaItem gmail = new SocialMediaAdapter.SocialMediaItem(R.drawable.ic_gmail_selected_24pt, R.string.gmail, new SocialShareClickListener(this, 2));
        adapter.items.add(gmail);

        holder.recyclerView.setAdapter(adapter);

        return holder;
    }

    public static class FollowPeopleViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;

        public FollowPeopleViewHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.social_media);
        }
    }

}
