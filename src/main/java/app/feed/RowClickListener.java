package app.feed;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.ProfileOnboardingActivity;
import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.fragments.MediaStoreFragment;
import com.soltator.jsonModels.BasicUser;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

/**
 * The row clicks of the feed's small list adapters, told apart by the adapter that set them.
 * item is the row's holder, or the row's user for the mention popup.
 */
public final class RowClickListener implements View.OnClickListener {

    public final Object adapter;
    public final Object item;

    public RowClickListener(Object adapter, Object item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter instanceof MentionsAdapter) {
            // a user of the mention list goes into the note
            MentionsAdapter mentionsAdapter = (MentionsAdapter) adapter;
            int position = ((MentionsAdapter.MentionViewHolder) item).getAdapterPosition();
            if (position >= 0 && position < mentionsAdapter.users.size()) {
                mentionsAdapter.callback.onUserSelected(mentionsAdapter.users.get(position));
            }
        } else if (adapter instanceof MentionUserAdapter) {
            ((MentionUserAdapter) adapter).listener.onMentionSelected((BasicUser) item);
        } else if (adapter instanceof FlavorKeywordAdapter) {
            // a group row opens or closes its keywords; a keyword row is picked
            FlavorKeywordAdapter flavorAdapter = (FlavorKeywordAdapter) adapter;
            int position = ((FlavorKeywordAdapter.ItemViewHolder) item).getAdapterPosition();
            FlavorGroup group = flavorAdapter.getGroupAt(position);
            if (group != null) {
                if (!flavorAdapter.expandedGroups.remove(group)) {
                    flavorAdapter.expandedGroups.add(group);
                }
                flavorAdapter.notifyDataSetChanged();
            } else {
                FlavorKeywordAndGroup keyword = flavorAdapter.getKeywordAt(position);
                if (keyword != null) {
                    flavorAdapter.clickListener.onKeywordClicked(keyword);
                }
            }
        } else if (adapter instanceof OverrideTweaksAdapter) {
            // an empty override is saved by the text watcher, so the remote value counts again
            ((OverrideTweaksAdapter.OverrideViewHolder) item).overrideInput.setText("");
        } else if (adapter instanceof OnboardingAdapter) {
            OnboardingAdapter onboardingAdapter = (OnboardingAdapter) adapter;
            int position = ((OnboardingAdapter.OnboardingViewHolder) item).getAdapterPosition();
            // a step opens its page among the steps of the sheet's category (the rows stand in the pages' order)
            if (position >= 0 && position < onboardingAdapter.items.size()) {
                onboardingAdapter.activity.startActivity(new Intent(onboardingAdapter.activity, ProfileOnboardingActivity.class)
                        .putExtra("category", onboardingAdapter.profileType).putExtra("position", position));
            }
        } else if (adapter instanceof TasteProfileCardAdapter) {
            TasteProfileCardAdapter tasteAdapter = (TasteProfileCardAdapter) adapter;
            tasteAdapter.activity.startActivity(new Intent(tasteAdapter.activity, UserPreferenceActivity.class));
        } else if (adapter instanceof MediaAdapter) {
            // a picture of the gallery is picked by the screen that shows it
            MediaAdapter mediaAdapter = (MediaAdapter) adapter;
            int position = ((MediaAdapter.MediaViewHolder) item).getAdapterPosition();
            if (position >= 0 && position < mediaAdapter.mediaItems.size()
                    && mediaAdapter.activity instanceof MediaStoreFragment.PathSelectionListener) {
                ((MediaStoreFragment.PathSelectionListener) mediaAdapter.activity).onPathSelected(mediaAdapter.mediaItems.get(position).getContentUrl());
            }
        } else if (adapter instanceof ReviewExtrasAdapter) {
            // the place row lets the user pick a place other than the suggestions
            ((ReviewExtrasAdapter) adapter).callbacks.onOtherOptionClicked();
        }
    }
}
