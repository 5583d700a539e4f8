/*
 * Lists the users who liked an activity, showing each liker's alias and opening their profile on a
 * tap. The activity's public fields (likes, offset, pageSize, activityId and loadLock) hold the
 * paging state, and LikesScrollListener is given the activity, so it can reach them.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.soltator.restmanager.jsonModels.LikeBasic;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;

import app.listeners.LikesScrollListener;
import app.navigation.ActivityNavigator;
import soltator.web.app.R;

/**
 * The users who liked an activity ("activity_id"). Pages of pageSize likes are loaded by
 * LikesScrollListener, one request at a time (loadLock), starting with the first page.
 */
public class LikesActivity extends BaseFragmentActivity {
    /**
     * With a single permit, at most one holder can have the lock at a time.
     */
    public final Semaphore loadLock = new Semaphore(1);
    /**
     * The adapter wraps this same list, and the click handler indexes it directly, so row
     * positions and list indexes always match.
     */
    public final ArrayList<LikeBasic> likes = new ArrayList<>();
    public final int pageSize = 20;
    public int offset;
    public long activityId;
    public ArrayAdapter<LikeBasic> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_reviews);
        setSupportActionBar(findViewById(R.id.toolbar));
        findViewById(R.id.progress_bar).setVisibility(View.GONE);
        // The id is 0 when the extra is missing.
        activityId = getIntent().getLongExtra("activity_id", 0L);
        adapter = new ArrayAdapter<LikeBasic>(this, android.R.layout.simple_list_item_1, likes) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // super.getView with simple_list_item_1 returns a TextView, so the cast holds; its
                // default text is then replaced by the alias.
                TextView row = (TextView) super.getView(position, convertView, parent);
                LikeBasic like = getItem(position);
                // A like without a user is shown as an empty row.
                row.setText(like.user != null ? like.user.getAlias() : "");
                return row;
            }
        };
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            LikeBasic like = likes.get(position);
            // Tapping a row that has no user does nothing.
            if (like.user != null) {
                ActivityNavigator.openUserProfile(this, like.user.getId());
            }
        });
        LikesScrollListener scrollListener = new LikesScrollListener(this);
        list.setOnScrollListener(scrollListener);
        // An empty list counts as scrolled to its end, so the idle state loads the first page.
        scrollListener.onScroll(list, 0, 0, 0);
        scrollListener.onScrollStateChanged(list, LikesScrollListener.SCROLL_STATE_IDLE);
    }
}
