/*
 * Makes each row of the country picker draw itself through its ViewRenderer, which also gives the
 * row's view type and whether it can be tapped.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import dorvotro.ViewRenderer;

/**
 * The rows of the country picker: letter or section headers and country rows, each drawing
 * itself. Headers cannot be tapped.
 */
public class CountryListAdapter extends ArrayAdapter<ViewRenderer> {
    public final boolean isForWine;

    public CountryListAdapter(Context context, boolean isForWine) {
        // Resource 0 is passed because getView is overridden, so ArrayAdapter never inflates its
        // own layout.
        super(context, 0);
        this.isForWine = isForWine;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getView(LayoutInflater.from(getContext()), convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType must return 0 or 1 to match this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).isEnabled();
    }
}
