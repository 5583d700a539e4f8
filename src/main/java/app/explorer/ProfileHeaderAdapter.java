/*
 * A section that always has exactly one row: a title taken from a string resource id. Its holder
 * looks up the title view once when it is created, so binding only sets the text.
 */
package app.explorer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import soltator.web.app.R;

/** One title row above a list of searches. */
public class ProfileHeaderAdapter extends AdapterSection<ProfileHeaderAdapter.Holder> {
    public final int titleRes;

    public ProfileHeaderAdapter(AdapterConfig parentAdapter, int titleRes) {
        super(parentAdapter);
        this.titleRes = titleRes;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_suggestion_header, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // setText with an int treats titleRes as a string resource id, so the value must name a
        // string resource and is not shown as a number.
        holder.title.setText(titleRes);
    }

    /**
     * Keeps the title view found at creation, so binding does not search the layout again.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
        }
    }
}
