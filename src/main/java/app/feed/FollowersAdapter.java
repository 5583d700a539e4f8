/*
 * Shows a list of ViewRenderer items, and each item decides its own view type, whether it is
 * enabled, and how its row view is built or reused.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import dorvotro.ViewRenderer;
import soltator.web.app.R;

public class FollowersAdapter extends ArrayAdapter<ViewRenderer> {

    public final LayoutInflater inflater;

    public FollowersAdapter(Context context, ArrayList<ViewRenderer> options) {
        // The layout id only satisfies ArrayAdapter's constructor; getView below builds every row
        // through the item instead.
        super(context, R.layout.followers_item, options);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ViewRenderer o = getItem(position);
        return o.getViewType();
    }

    @Override
    public boolean isEnabled(final int position) {
        return getItem(position).isEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getView(inflater, convertView, parent);
    }
}
