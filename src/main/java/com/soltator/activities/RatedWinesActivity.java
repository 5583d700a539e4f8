/*
 * Requests rating activities for the user id from the intent (0 when absent), in a single call
 * with 0 and 50 and no further pages. On success it keeps only "reviewed" activities on a
 * user_vintage object that carry both a vintage and a review, and appends those to an
 * ArrayAdapter. Rows reuse the one-line platform layout, with the text replaced by name and
 * rating. The progress bar hides on any response or failure; an unsuccessful response leaves the
 * list empty without a message.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.retrofit.SoltatorSession;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The wines another user ("arg_user_id") has rated, from that user's rating activities, each
 * row showing the wine and its rating.
 */
public class RatedWinesActivity extends BaseFragmentActivity {
    public ArrayAdapter<UserVintageBackend> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_reviews);
        setSupportActionBar(findViewById(R.id.toolbar));
        final View progressBar = findViewById(R.id.progress_bar);
        // An anonymous subclass: super.getView inflates simple_list_item_1, whose root is a
        // TextView, so the cast below holds.
        adapter = new ArrayAdapter<UserVintageBackend>(this, android.R.layout.simple_list_item_1, new ArrayList<>()) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                UserVintageBackend item = getItem(position);
                // The filter at the response step ensures vintage and review are non-null for
                // every added item. The text is the name, a space, then the rating.
                row.setText(item.vintage.getName() + " " + item.review.getRating());
                return row;
            }
        };
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        long userId = getIntent().getLongExtra("arg_user_id", 0L);
        // The user id is sent as its decimal string.
        SoltatorSession.getInstance().getRestInterface().getRatingActivities(Long.toString(userId), 0, 50, null).enqueue(new Callback<List<ActivityItem>>() {
            @Override
            public void onResponse(@NonNull Call<List<ActivityItem>> call, @NonNull Response<List<ActivityItem>> response) {
                progressBar.setVisibility(View.GONE);
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                for (ActivityItem item : response.body()) {
                    // instanceof is false for a null object, so this also filters out activities
                    // without one.
                    if (item != null && ActivityVerb.reviewed.equals(item.verb)
                            && ActivityObjectType.user_vintage.equals(item.object_type)
                            && item.getObject() instanceof UserVintageBackend) {
                        UserVintageBackend userVintage = (UserVintageBackend) item.getObject();
                        // Partial entries are dropped here, so getView can read vintage and review
                        // without null checks.
                        if (userVintage.vintage != null && userVintage.review != null) {
                            adapter.add(userVintage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ActivityItem>> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
