/*
 * Hands row building, view type and enabled state to each ViewRenderer item, and declares two view
 * types by default.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import soltator.web.app.R;
import dorvotro.ViewRenderer;

public class PeopleFollowingAdapter extends ArrayAdapter<ViewRenderer> {
    /**
     * ListView reads the type count when the adapter is set, so every item's getViewType must
     * return 0 or 1 unless this field is changed before then.
     */
    public int viewTypeCount = 2;
    public final LayoutInflater inflater;

    public PeopleFollowingAdapter(Context context, ArrayList<ViewRenderer> wineSearchItems) {
        super(context, R.layout.people_i_follow_item, wineSearchItems);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    public View getView(int position, View view, ViewGroup parent) {
        return getItem(position).getView(inflater, view, parent);
    }

    public int getViewTypeCount() {
        return viewTypeCount;
    }

    public boolean isEnabled(int position) {
        return getItem(position).isEnabled();
    }
}
