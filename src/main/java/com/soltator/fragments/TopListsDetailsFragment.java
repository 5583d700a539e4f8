/*
 * Builds a vertical list that shows a banner adapter ahead of a TopListItemsAdapter, then loads
 * the items in one of two ways depending on the "mode" argument. Mode 2 fetches every top list for
 * the id and merges their items. Any other mode fetches a single top list. Both paths end in
 * showItems, which fills the shared adapter and then asks for best reviews for the listed
 * vintages, with TopListsDetailsCallback receiving the reply. Network callbacks can arrive after
 * the fragment has left its activity, so both display paths return early when no context or
 * activity is present.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.TopListsDetailsCallback;
import app.feed.TopListItemsAdapter;
import app.feed.VcBannerAdapter;

import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.retrofit.SoltatorSession;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The wines of a top list (mode 1: "id" is the top list) or of a wine style's top lists (mode 2:
 * "id" is the style), then the best review of each of those vintages.
 */
public class TopListsDetailsFragment extends Fragment {

    public TopListItemsAdapter adapter;

    /**
     * Only a mode of 2 selects the merged path, so 1 or any other value loads one top list by id.
     */
    public static TopListsDetailsFragment newInstance(long id, String from, int mode) {
        TopListsDetailsFragment fragment = new TopListsDetailsFragment();
        Bundle args = new Bundle();
        args.putLong("id", id);
        args.putString("from", from);
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_top_list_details, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TopListItemsAdapter(getActivity());
        // the wine club promotion's banner heads the list
        list.setAdapter(new ConcatAdapter(new VcBannerAdapter(getActivity()), adapter));
        long id = requireArguments().getLong("id");
        // The id is sent as a number on the merged path but as a string on the single-list path.
        if (requireArguments().getInt("mode") == 2) {
            SoltatorSession.getInstance().getRestInterface().getShowDorvoTroToplists(id).enqueue(new Callback<List<TopListBackend>>() {
                @Override
                public void onResponse(Call<List<TopListBackend>> call, Response<List<TopListBackend>> response) {
                    // An unsuccessful reply or an empty body still reaches showItems with an empty
                    // list, which clears the adapter. Items from each top list are appended in
                    // reply order, so a wine found in two lists appears twice.
                    List<TopListItem> items = new ArrayList<>();
                    if (response.isSuccessful() && response.body() != null) {
                        for (TopListBackend topList : response.body()) {
                            if (topList.items != null) {
                                items.addAll(topList.items);
                            }
                        }
                    }
                    showItems(items);
                }

                @Override
                public void onFailure(Call<List<TopListBackend>> call, Throwable t) {
                    showLoadError();
                }
            });
        } else {
            SoltatorSession.getInstance().getRestInterface().getTopList(String.valueOf(id)).enqueue(new Callback<TopListBackend>() {
                @Override
                public void onResponse(Call<TopListBackend> call, Response<TopListBackend> response) {
                    // Only a successful reply with non-null items reaches showItems, and any other
                    // reply leaves the list as it was.
                    if (response.isSuccessful() && response.body() != null && response.body().items != null) {
                        showItems(response.body().items);
                    }
                }

                @Override
                public void onFailure(Call<TopListBackend> call, Throwable t) {
                    showLoadError();
                }
            });
        }
        return list;
    }

    /** Tells the user that the top list could not be loaded. */
    private void showLoadError() {
        // Without a context the toast cannot be built, for example when a late failure arrives
        // after the fragment has detached.
        if (getContext() == null) {
            return;
        }
        Toast.makeText(getContext(), R.string.something_went_wrong_please_try_again_later, Toast.LENGTH_LONG).show();
    }

    /** Shows the items, then asks for the best review of each of their vintages. */
    public void showItems(List<TopListItem> items) {
        // A reply arriving after the fragment has left its activity is dropped here, before the
        // adapter or the network is touched.
        if (getActivity() == null) {
            return;
        }
        // The adapter's public items list is replaced in place, and notifyDataSetChanged then
        // redraws every row.
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
        StringBuilder vintageIds = new StringBuilder();
        for (TopListItem item : items) {
            if (item.getVintage() != null) {
                // A comma goes only before the second and later ids, so items whose vintages are
                // 12, none and 34 give "12,34", and an item with no vintage is skipped.
                if (vintageIds.length() > 0) {
                    vintageIds.append(',');
                }
                vintageIds.append(item.getVintage().getId());
            }
        }
        // When no item has a vintage, no review request is sent.
        if (vintageIds.length() > 0) {
            SoltatorSession.getInstance().getRestInterface().getBestReviewsForVintages(vintageIds.toString(), 1)
                    .enqueue(new TopListsDetailsCallback(this));
        }
    }
}
