package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.database.DaoOpenHelper;
import app.support2.VintageDetailsIntentBuilder;
import soltator.web.app.R;

/** The search page of the user's own wines: the stored wines whose name holds the host's query; a row opens its wine. */
public class SearchMyWineFragment extends Fragment {

    /** The search screen holding this page. */
    public interface MyWinesHost {
        String getCurrentQuery();

        String getInitialQuery();

        void clearSearchQuery();

        List<View> getLongPressedItems();

        void onCollapsedSearchResult(JSONObject result, boolean fromCollapsedSearch);
    }

    public MyWinesHost host;

    public ArrayAdapter<String> adapter;

    /** The wines of the rows, in their order. */
    public final List<UserVintage> wines = new ArrayList<>();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof MyWinesHost) {
            host = (MyWinesHost) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        // a row opens its wine's page
        listView.setOnItemClickListener((list, row, position, id) -> new VintageDetailsIntentBuilder(getActivity()).withUserVintage(wines.get(position)).launch());
        // no wine of the user holds the text: the page says so
        TextView empty = new TextView(inflater.getContext());
        empty.setText(R.string.no_wines_found);
        empty.setGravity(Gravity.CENTER);
        listView.setEmptyView(empty);
        FrameLayout page = new FrameLayout(inflater.getContext());
        page.addView(listView);
        page.addView(empty);
        return page;
    }

    /** Shown as the search's current page: the wines holding the text typed on it. */
    @Override
    public void onResume() {
        super.onResume();
        search(host != null ? host.getCurrentQuery() : null);
    }

    /** Shows the user's wines whose name contains query (all of them for an empty query). */
    public void search(String query) {
        if (adapter == null) {
            return;
        }
        String needle = query == null ? "" : query.toLowerCase(Locale.getDefault());
        adapter.clear();
        wines.clear();
        for (UserVintage userVintage : DaoOpenHelper.getUserVintageDao().loadAll()) {
            Vintage vintage = userVintage.getLocal_vintage();
            String name = vintage != null ? vintage.getName() : null;
            if (!TextUtils.isEmpty(name) && name.toLowerCase(Locale.getDefault()).contains(needle)) {
                wines.add(userVintage);
                adapter.add(name);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
