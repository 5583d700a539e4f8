/*
 * Builds a delegating adapter with one top stories section as its delegate and the story list as
 * its items. The constructor registers the section in the manager's delegate table itself and then
 * assigns the items.
 */
package app.feed;

import androidx.fragment.app.FragmentActivity;

import com.soltator.jsonModels.TopStory;

import java.util.List;

import delegates.DelegatesManager;
import delegates.DelegatingAdapter;

public class TopStoryDelegate extends DelegatingAdapter<List<TopStory>> {

    public TopStoryDelegate(FragmentActivity activity, List<TopStory> topStories, TopStoriesSection.TopStoriesListener listener) {
        DelegatesManager<List<TopStory>> manager = this.delegatesManager;
        TopStoriesSection section = new TopStoriesSection(activity, listener);
        // Use the first free view type for the new delegate
        int viewType = manager.delegates.size();
        while (manager.delegates.get(viewType) != null) {
            if (++viewType == 2147483646) {
                throw new IllegalArgumentException("Oops, we are very close to Integer.MAX_VALUE. It seems that there are no more free and unused view type integers left to add another AdapterDelegate.");
            }
        }
        // 2147483646 is kept for the fallback delegate, so ending on that value is an error.
        if (viewType == 2147483646) {
            throw new IllegalArgumentException("The view type = 2147483646 is reserved for fallback adapter delegate (see setFallbackDelegate() ). Please use another view type.");
        }
        if (manager.delegates.get(viewType, null) != null) {
            throw new IllegalArgumentException("An AdapterDelegate is already registered for the viewType = "
                    + viewType + ". Already registered AdapterDelegate is " + manager.delegates.get(viewType, null));
        }
        manager.delegates.put(viewType, section);
        // The items are assigned only after the section is registered.
        this.items = topStories;
    }
}
