/*
 * Shows a single no-matches row for a friend search, with a retry button wired when the row is
 * created. The subtitle always names the search term, and it also names the network when the host
 * has one. All text comes from the NoMatchesHost in the public host field, which the owner must
 * set before binding.
 */
package app.discovery;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.ui.span.ClickHandler;
import app.ui.ViewInflater;

import soltator.web.app.R;

public class NoMatchesAdapter extends CollapsibleSectionAdapter {

    public NoMatchesHost host;

    public NoMatchesAdapter(AdapterConfig config, FragmentActivity activity, boolean collapsed) {
        super(config, activity, collapsed);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        NoMatchesViewHolder vh = (NoMatchesViewHolder) holder;

        String subText;
        // TextUtils.isEmpty is true for both null and the empty string, so a host without a
        // network name gets the generic friends wording with only the search term.
        if (!TextUtils.isEmpty(host.getNetworkName())) {
            subText = activity.getString(R.string.we_did_not_find_any_of_your_x_on_soltator_matching_y, host.getNetworkName(), host.getSearchTerm());
        } else {
            subText = activity.getString(R.string.we_did_not_find_any_of_your_friends_on_soltator_matching_y, host.getSearchTerm());
        }
        vh.subTitle.setText(subText);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = ViewInflater.inflate(parent, R.layout.no_matches_binder, parent, false);
        NoMatchesViewHolder holder = new NoMatchesViewHolder(v);
        // The listener is attached once per created holder rather than on each bind, since it
        // depends only on this adapter.
        holder.retryButton.setOnClickListener(new ClickHandler(this));
        return holder;
    }

    public static class NoMatchesViewHolder extends RecyclerView.ViewHolder {

        public final TextView subTitle;
        public final View retryButton;

        public NoMatchesViewHolder(View v) {
            super(v);

            subTitle = (TextView) v.findViewById(R.id.sub_title);
            retryButton = v.findViewById(R.id.try_a_new_search);
        }
    }

    public interface NoMatchesHost {

        String getNetworkName();

        String getSearchTerm();

        void onTryNewSearch();

    }

    /** Told to clear the long-press marks of all items but the given one (null for all). */
    public interface LongPressResetListener {
        void resetLongPressedItems(android.view.View exception);
    }
}
