/*
 * Routes activity-feed items into one section adapter per item kind and keeps a single flat list
 * of view types, where index i holds the kind of global row i. Inserting an item records its kind
 * in viewTypes, then adds the item to the chosen section's own items at the local index that
 * section computes for the global position. Lookups work the other way: the row's kind picks the
 * section, and the global position is turned into an index within that section. Public methods
 * synchronize on this adapter, and each section's item list is changed while holding that
 * section's lock.
 */
package app.feed;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.GroupedActivities;
import com.soltator.views.PicassoHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dates.DateStyle;
import feed.BaseFeedAdapter;
import feed.HeaderAdapter;
import feed.OnboardingAdapter;
import feed.OrderHistoryFragment;
import feed.RegisterAdapter;
import feed.SectionAdapterHost;
import feed.StoryFeedAdapter;
import feed.TopStoriesAdapter;
import feed.UserRatedFeedAdapter;
import feed.WebContentAdapter;
import app.adapter.AdapterSection;
import market.MarketContext;

public class ActivityFeedAdapter extends MarketContext {

    /**
     * Not final because it is assigned inside a try block; it stays null, with no STORY section
     * registered, if that construction throws.
     */
    public StoryFeedAdapter storyAdapter;
    public final HeaderAdapter headerAdapter;
    public final WebContentAdapter webContentAdapter;
    public final OrderHistoryFragment userRatedGroupAdapter;

    public final UserRatedFeedAdapter userRatedAdapter;
    public final OnboardingAdapter onboardingAdapter;
    public final TopStoriesAdapter topStoriesAdapter;
    public final RegisterAdapter registerNowAdapter;
    /**
     * One entry per row, in display order; its size is the append position used by addItem.
     */
    public final List<ActivityViewType> viewTypes = new ArrayList<>(50);

    public ActivityFeedAdapter(final SectionAdapterHost host, final FragmentActivity userrated_order, final DateStyle dateStyle) {
        super();
        // Stable ids come from getItemId, which returns each row's ActivityItem.id.
        this.setHasStableIds(true);

        userRatedAdapter = new UserRatedFeedAdapter(this, userrated_order, dateStyle);
        adaptersByType.put(ActivityViewType.USER_RATED, userRatedAdapter);

        userRatedGroupAdapter = new OrderHistoryFragment(this, host, userrated_order);
        adaptersByType.put(ActivityViewType.USER_RATED_GROUP, userRatedGroupAdapter);

        topStoriesAdapter = new TopStoriesAdapter(this, userrated_order);
        adaptersByType.put(ActivityViewType.TOP_STORIES, topStoriesAdapter);

        headerAdapter = new HeaderAdapter(this, userrated_order);
        adaptersByType.put(ActivityViewType.HEADER, headerAdapter);

        onboardingAdapter = new OnboardingAdapter(this, userrated_order);
        adaptersByType.put(ActivityViewType.ONBOARDING, onboardingAdapter);

        // The activity is cast to PicassoHelper.BlurCallback here; if it does not implement that
        // interface, or the constructor throws, the error is only logged and construction carries
        // on with the remaining sections.
        try {
            storyAdapter = new StoryFeedAdapter(this, userrated_order, (PicassoHelper.BlurCallback) userrated_order, dateStyle);
            storyAdapter.inActivityFeed = true;
            adaptersByType.put(ActivityViewType.STORY, storyAdapter);
        } catch (final Exception e) {
            Log.e("a", "Exception", e);
        }

        webContentAdapter = new WebContentAdapter(this, userrated_order);
        adaptersByType.put(ActivityViewType.WEB_CONTENT, webContentAdapter);

        registerNowAdapter = new RegisterAdapter(this, userrated_order);
        adaptersByType.put(ActivityViewType.REGISTER_NOW, registerNowAdapter);
    }


    @Override
    public synchronized long getItemId(final int position) {
        CoreApplication.instance.log("ActivityFeedAdapter#getItemId: " + position);
        int feedPosition = toSectionPosition(position);
        final ActivityItem item = ((BaseFeedAdapter) getSectionAdapter(getViewType(position))).getItem(feedPosition);
        CoreApplication.instance.log("ActivityFeedAdapter#id: " + item.id);
        return item.id;
    }

    @Override
    public synchronized Enum getViewTypeFromOrdinal(int position) {
        return ActivityViewType.values()[position];
    }

    /**
     * Picks the section from object_type. An item with a null type is ignored silently and an
     * unknown type is only logged, so neither adds a row or shifts later positions.
     */
    public synchronized void insertItem(int position, ActivityItem feedItem) {
        if (feedItem.object_type != null) {
            switch (feedItem.object_type) {
                case user_vintage: {
                    insertItemInto(position, feedItem, userRatedAdapter, ActivityViewType.USER_RATED);
                    break;
                }
                case grouped: {
                    insertItemInto(position, feedItem, userRatedGroupAdapter, ActivityViewType.USER_RATED_GROUP);
                    break;
                }
                case header: {
                    insertItemInto(position, feedItem, headerAdapter, ActivityViewType.HEADER);
                    break;
                }
                case onboarding: {
                    insertItemInto(position, feedItem, onboardingAdapter, ActivityViewType.ONBOARDING);
                    break;
                }
                case story: {
                    insertItemInto(position, feedItem, storyAdapter, ActivityViewType.STORY);
                    break;
                }
                case topStories: {
                    insertItemInto(position, feedItem, topStoriesAdapter, ActivityViewType.TOP_STORIES);
                    break;
                }
                case web_content: {
                    insertItemInto(position, feedItem, webContentAdapter, ActivityViewType.WEB_CONTENT);
                    break;
                }
                case registerNow: {
                    insertItemInto(position, feedItem, registerNowAdapter, ActivityViewType.REGISTER_NOW);
                    break;
                }
                default: {
                    Log.w("a", "Unhandled type...: " + feedItem.object_type);
                }
            }
        }
    }

    /**
     * The view type goes into viewTypes first, and only then is the section asked for the local
     * index of position, so both lists grow by one for each inserted row.
     */
    public synchronized void insertItemInto(int position, ActivityItem feedItem, BaseFeedAdapter adapter, ActivityViewType viewType) {
        viewTypes.add(position, viewType);
        synchronized (adapter) {
            adapter.items.add(adapter.toLocalPosition(position), feedItem);
        }
    }

    /**
     * Finds the first story whose object_id equals objectId and asks the story section to refresh
     * that row; nothing is removed from any list here. objectId must not be null.
     */
    public void removeStoryById(Long objectId) {
        List<ActivityItem> stories = storyAdapter.getItems();
        for (Iterator<ActivityItem> itemIterator = stories.iterator(); itemIterator.hasNext(); ) {
            ActivityItem item = itemIterator.next();
            if (objectId.equals(item.object_id)) {
                storyAdapter.refreshItem(stories.indexOf(item));
                break;
            }
        }
    }

    /**
     * Appends after the last row, since viewTypes.size() is the number of rows recorded so far.
     */
    public synchronized void addItem(ActivityItem feedItem) {
        insertItem(viewTypes.size(), feedItem);
    }

    /**
     * Keeps the list's order, and one lock covers the whole batch because the method is
     * synchronized.
     */
    public synchronized void addItems(List<ActivityItem> feedItems) {
        for (ActivityItem feedItem : feedItems) {
            addItem(feedItem);
        }
    }

    /**
     * Empties the row-type list and every registered section's items; each value in adaptersByType
     * must be a BaseFeedAdapter or the cast throws ClassCastException.
     */
    public synchronized void clearItems() {
        viewTypes.clear();
        for (AdapterSection adapter : adaptersByType.values()) {
            BaseFeedAdapter feedAdapter = (BaseFeedAdapter) adapter;
            synchronized (feedAdapter) {
                feedAdapter.items.clear();
            }
        }
    }

    @Override
    public synchronized ActivityViewType getViewType(final int position) {
        if (position == -1) {
            CoreApplication.instance.log("We need a position!");
            return null;
        }
        return viewTypes.get(position);
    }

    /**
     * Same lookup as getItemId but returns the item itself: the row type picks the section adapter
     * and the global position becomes the section index.
     */
    public synchronized ActivityItem getItemAt(int position) {
        CoreApplication.instance.log("ActivityFeedAdapter#getItem: " + position);

        final int adapterPosition = toSectionPosition(position);
        final ActivityViewType type = getViewType(position);
        final BaseFeedAdapter adapter = (BaseFeedAdapter) getSectionAdapter(type);
        return adapter.getItem(adapterPosition);
    }

    /**
     * Declaration order fixes each constant's ordinal, which getViewTypeFromOrdinal turns back
     * into a constant through values().
     */
    public enum ActivityViewType {
        HEADER,
        USER_RATED_GROUP,
        USER_RATED,
        TOP_STORIES,
        ONBOARDING,
        STORY,
        WEB_CONTENT,
        REGISTER_NOW
    }

    /**
     * Builds a new list by reading every global row through getItemAt in order; later changes to
     * the sections do not reach it.
     */
    public synchronized List<ActivityItem> getItems() {
        ArrayList<ActivityItem> items = new ArrayList<>(this.getItemCount());

        for (int i = 0; i < this.getItemCount(); i++) {
            items.add(this.getItemAt(i));
        }

        return items;
    }

    /**
     * Detaches objectId from the feed in two places: the first grouped activity whose story has
     * that object_id loses its story and is refreshed in place, and the first story row with that
     * object_id is deleted. Every item in the grouped section must hold a GroupedActivities
     * object, because each one is cast.
     */
    public void removeByObjectId(Long objectId) {
        // Removed from user rated group adapter
        synchronized (this) {
            List<ActivityItem> userRated = userRatedGroupAdapter.getItems();
            for (ActivityItem rated : userRated) {
                ActivityItemBase story = ((GroupedActivities) rated.getObject()).story;
                if (story != null && objectId.equals(story.object_id)) {
                    int index = userRated.indexOf(rated);
                    ((GroupedActivities) userRated.get(index).getObject()).story = null;
                    userRatedGroupAdapter.refreshItem(index);
                    break;
                }
            }

            // Removed from story adapter
            List<ActivityItem> stories = storyAdapter.getItems();
            for (Iterator<ActivityItem> itemIterator = stories.iterator(); itemIterator.hasNext(); ) {
                ActivityItem item = itemIterator.next();
                if (objectId.equals(item.object_id)) {
                    ((ArrayList<ActivityItem>) this.getItems()).remove(item);
                    int stIndex = stories.indexOf(item);

                    // The global row is computed before viewTypes or the story list shrinks, so
                    // stIndex still refers to the same row in both counts.
                    int recyclerViewIndex = toGlobalPosition(storyAdapter, stIndex);

                    // Dropping the view type keeps viewTypes one-to-one with rows before the
                    // section drops its item and reports the removal.
                    viewTypes.remove(recyclerViewIndex);

                    storyAdapter.getItems().remove(stIndex);
                    storyAdapter.onItemRemoved(stIndex);
                    break;
                }
            }
        }
    }

    /**
     * Compares two lists of feed items for DiffUtil: two rows are the same item when their ids
     * match, and unchanged when equals holds.
     */
    public static class ActivityDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {

        public final List<ActivityItem> newItems;
        public final List<ActivityItem> oldItems;

        public ActivityDiffCallback(List<ActivityItem> old, List<ActivityItem> _new) {
            oldItems = old;
            newItems = _new;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldItems.get(oldItemPosition).equals((newItems.get(newItemPosition)));
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Identity is the feed id alone, so an item whose content changed but kept its id is
            // reported as changed, not as a removal plus an insertion.
            return oldItems.get(oldItemPosition).id == newItems.get(newItemPosition).id;
        }

        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // Returning no payload makes DiffUtil report a plain change, so the changed row is
            // rebound in full.
            return null;
        }
    }
}
