/*
 * Shows a user's stories in a paginated list: onCreate loads the first page of 25, and later pages
 * come through the load-more listener. StoriesLoader asks for the page at pagination.offset,
 * advances the offset and the more flag on success, and hands the page to pageListener.
 * pageListener appends the page to the stories list, notifies the adapter and tells the list
 * whether to expect more. The stories list is the adapter's only data, so items must be added to
 * it before the adapter is notified.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.StoryBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.PaginatedRecyclerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.callbacks4.DispatchCallback;
import app.support2.ImageUrls;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * A user's ("arg_user_id") stories, newest first, each its photo and text, loaded page by page while the list scrolls.
 */
public class StoriesActivity extends BaseFragmentActivity {

    /** Where the next page starts and whether the last one has arrived. */
    public static class Pagination {
        public int offset;
        /**
         * This starts true so the first load is always attempted; the first page shorter than the
         * limit sets it to false.
         */
        public boolean more = true;

        public boolean hasMore() {
            return more;
        }
    }

    public interface PageListener {
        void onPage(List<StoryBackend> stories);
    }

    /** Loads the page of stories at the pagination's offset. */
    public class StoriesLoader {
        public void loadPage(long userId, PageListener listener, int limit) {
            SoltatorSession.getInstance().getRestInterface().getStories(userId, pagination.offset, limit).enqueue(new Callback<List<StoryBackend>>() {
                @Override
                public void onResponse(@NonNull Call<List<StoryBackend>> call, @NonNull Response<List<StoryBackend>> response) {
                    // A failed status, like a network failure, only releases the list's loading
                    // state; offset and more stay as they were, so the next load asks for the same
                    // page again.
                    if (!response.isSuccessful()) {
                        recyclerView.setLoaded();
                        return;
                    }
                    List<StoryBackend> page = response.isSuccessful() && response.body() != null ? response.body() : new ArrayList<>();
                    // With limit 25, a full page of 25 moves offset from 0 to 25 and keeps more
                    // true; a following page of 10 moves offset to 35 and sets more false. A null
                    // body counts as an empty page, which also ends the list.
                    pagination.offset += page.size();
                    pagination.more = page.size() >= limit;
                    listener.onPage(page);
                }

                @Override
                public void onFailure(@NonNull Call<List<StoryBackend>> call, @NonNull Throwable t) {
                    recyclerView.setLoaded();
                }
            });
        }
    }

    public final Pagination pagination = new Pagination();
    public final StoriesLoader storiesLoader = new StoriesLoader();
    public final List<StoryBackend> stories = new ArrayList<>();
    public PaginatedRecyclerView recyclerView;
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_story, parent, false)) {
            };
        }

        /** A story's photo, as the backend serves it, above its text. */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            StoryBackend story = stories.get(position);
            ((TextView) holder.itemView.findViewById(R.id.text_view)).setText(story.text);
            ImageView image = holder.itemView.findViewById(R.id.image);
            // Visibility is set on every bind, so a recycled row from a story with a photo does
            // not keep showing the photo for a story without one.
            image.setVisibility(story.image != null && story.image.getLocation() != null ? View.VISIBLE : View.GONE);
            if (image.getVisibility() == View.VISIBLE) {
                Picasso.get().load(ImageUrls.toUrl(story.image.getLocation())).fit().centerCrop().into(image);
            }
        }

        @Override
        public int getItemCount() {
            return stories.size();
        }
    };
    public final PageListener pageListener = new PageListener() {
        @Override
        public void onPage(List<StoryBackend> page) {
            // The old size is the index of the first new row, so notifyItemRangeInserted covers
            // exactly the appended stories.
            int start = stories.size();
            stories.addAll(page);
            adapter.notifyItemRangeInserted(start, page.size());
            // The loader has already updated more, so this only chooses between allowing another
            // load and marking the end of the list.
            if (pagination.hasMore()) {
                recyclerView.setLoaded();
            } else {
                recyclerView.setLastPage();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stories);
        setSupportActionBar(findViewById(R.id.toolbar));
        // Without the extra, the id is 0.
        long userId = getIntent().getLongExtra("arg_user_id", 0L);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Later pages come through this listener; the first page is requested directly below.
        recyclerView.addOnLoadMoreListener(new DispatchCallback(this, userId));
        storiesLoader.loadPage(userId, pageListener, 25);
    }
}
