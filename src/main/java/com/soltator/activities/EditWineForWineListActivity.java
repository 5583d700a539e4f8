/*
 * Lets the user search vintages by name and returns the one they tap to the caller. When the
 * "wine_name" extra is present, it fills the field and starts the first search at once; after
 * that, each search key press runs a new query. Every answer replaces the list contents. A tap
 * sets RESULT_OK with the tapped vintage's id and closes the screen.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.SoltatorSession;

import java.util.ArrayList;
import java.util.List;

import app.listeners.EditWineFocusRunnable;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * Corrects a wine recognized on a scanned wine list: the wine's name ("wine_name") is searched
 * and the picked vintage is returned as "vintage_id" with RESULT_OK.
 */
public class EditWineForWineListActivity extends BaseFragmentActivity {
    public EditText searchField;
    public ListView resultsList;
    public ArrayAdapter<VintageBackend> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_wine_for_wine_list);
        searchField = findViewById(R.id.search_field);
        resultsList = findViewById(R.id.results_list);
        adapter = new ArrayAdapter<VintageBackend>(this, android.R.layout.simple_list_item_1, new ArrayList<>()) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                // Each row shows the vintage's name rather than the adapter's default toString
                // text.
                row.setText(getItem(position).getName());
                return row;
            }
        };
        resultsList.setAdapter(adapter);
        resultsList.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            // The result carries only the id; the caller has to load the vintage itself.
            intent.putExtra("vintage_id", adapter.getItem(position).getId());
            setResult(RESULT_OK, intent);
            finish();
        });
        searchField.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action triggers a query; returning false for other
            // actions leaves them to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(v.getText().toString());
                return true;
            }
            return false;
        });
        String wineName = getIntent().getStringExtra("wine_name");
        // With no "wine_name" extra, the list stays empty until the user searches.
        if (wineName != null) {
            searchField.setText(wineName);
            search(wineName);
        }
    }

    public void search(String query) {
        SoltatorSession.getInstance().getRestInterface().findVintages(query).enqueue(new Callback<List<VintageBackend>>() {
            @Override
            public void onResponse(@NonNull Call<List<VintageBackend>> call, @NonNull Response<List<VintageBackend>> response) {
                // The list is cleared first, so a failed or empty answer leaves no results from
                // the earlier query.
                adapter.clear();
                if (response.isSuccessful() && response.body() != null) {
                    adapter.addAll(response.body());
                }
                // Posted to the list so it runs after the list has handled the adapter change.
                resultsList.post(new EditWineFocusRunnable(EditWineForWineListActivity.this));
            }

            @Override
            public void onFailure(@NonNull Call<List<VintageBackend>> call, @NonNull Throwable t) {
                // A network failure also empties the list before the error shows.
                adapter.clear();
                CoreApplication.showError(R.string.error);
            }
        });
    }
}
