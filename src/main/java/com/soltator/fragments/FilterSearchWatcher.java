/*
 * Filters the items of one filter section as the user types into its search box. After each edit
 * it shows the clear button only for non-empty text. It then asks the fragment's filter model for
 * the matching items of this filter type and replaces the adapter's list with them, keeping the
 * list's current first item at the top.
 */
package com.soltator.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.FilterSelectActivity;

import java.util.List;

public class FilterSearchWatcher implements TextWatcher {
    public final FilterTypeFragment.FilterAdapter adapter;
    public final FilterTypeFragment.FilterAdapter.FilterViewHolder holder;
    public final FilterSelectActivity.FilterItem selectItem;

    public FilterSearchWatcher(FilterTypeFragment.FilterAdapter adapter, FilterTypeFragment.FilterAdapter.FilterViewHolder holder, FilterSelectActivity.FilterItem selectItem) {
        this.adapter = adapter;
        this.holder = holder;
        this.selectItem = selectItem;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        if (TextUtils.isEmpty(s)) {
            holder.clearButton.setVisibility(View.GONE);
        } else {
            holder.clearButton.setVisibility(View.VISIBLE);
        }

        // Empty text still runs the lookup; matching is decided by findItems.
        final List<FilterSelectActivity.FilterItem> filteredList = adapter.fragment.filterModel.findItems(selectItem.filterType, s.toString());
        // Item 0 is a fixed head that is put back before the matches. It is read before the clear
        // below, and the list must not be empty at this point.
        final FilterSelectActivity.FilterItem firstItem = adapter.items.get(0);
        filteredList.add(0, firstItem);
        adapter.items.clear();
        adapter.items.addAll(filteredList);
        // A full refresh is used because the whole list was replaced.
        adapter.notifyDataSetChanged();
    }
}
