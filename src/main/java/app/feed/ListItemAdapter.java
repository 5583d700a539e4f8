/*
 * Lets each ViewRenderer item build its own row and report its view type and enabled state; the
 * adapter only forwards these calls to the item at the position.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import dorvotro.ViewRenderer;

public class ListItemAdapter extends ArrayAdapter<ViewRenderer> {
    public final LayoutInflater inflater;

    public ListItemAdapter(Context context, List<ViewRenderer> objects) {
        // The superclass requires this layout id, but it is never inflated because getView is
        // overridden.
        super(context, android.R.layout.simple_list_item_1, objects);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return getItem(position).getView(inflater, view, parent);
    }

    @Override
    public int getViewTypeCount() {
        // With this count, ListView requires every item's view type to be in 0..4.
        return 5;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).isEnabled();
    }

}
