/*
 * Fetches up to four pages of 25 activity items each, records a feed view for every non-empty
 * page, and gathers all items into one list. Each page starts from the id of the last item
 * received. Top stories are then extracted from the combined list, and a FeedPage is posted on the
 * default EventBus only when more than two were found.
 */
package com.soltator.jobqueue;

import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.TopStory;
import com.soltator.retrofit.SoltatorSession;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.models.FeedPage;
import retrofit2.Response;
import app.support2.ActivityViewTracker;
import app.support2.TopStoryExtractor;

public class FeedLoadJob extends ApiRetryJob
{
    public FeedLoadJob()
    {
        super(2, FeedLoadJob.class.getSimpleName());
    }

    @Override
    public void execute() throws Throwable
    {
        System.currentTimeMillis();

        final int loadMaxForOnePage = 4;
        final int limit = 25;
        long offset = 0;

        List<ActivityItem> activityItems = new ArrayList<>(loadMaxForOnePage * limit);
        // An unsuccessful response leaves offset unchanged, so the next iteration asks for the
        // same page again; the loop still stops after four iterations at most.
        for (int page = 0; page < loadMaxForOnePage; page++)
        {
            Response<List<ActivityItem>> feedResponse = SoltatorSession.getInstance().getRestInterface().getActivities(
                    offset, limit).execute();

            if (feedResponse.isSuccessful())
            {
                List<ActivityItem> items = feedResponse.body();
                // An empty page means there is nothing further, so paging stops early.
                if (items.isEmpty())
                {
                    break;
                }
                ActivityViewTracker.trackActivityViews(items, ViewToActivity.ViewType.FEED);
                activityItems.addAll(items);

                // The next request starts from the last item's id, e.g. a page ending with id 9810
                // makes the next call use offset 9810.
                offset = items.get(items.size() - 1).id;
            }
        }

        List<TopStory> topStories = new TopStoryExtractor().extract(activityItems);

        // Needs at least three top stories; with two or fewer no FeedPage is posted at all.
        if (topStories.size() > 2)
        {
            EventBus.getDefault().post(new FeedPage(topStories, activityItems));
        }

        System.currentTimeMillis();
    }
}
