/*
 * Shows a single message row built from a string resource that takes a network name. The name
 * comes from the NoFriendsHost that the owner assigns to the public host field.
 */
package app.discovery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.ui.ViewInflater;

import soltator.web.app.R;

public class NoFriendsAdapter extends CollapsibleSectionAdapter {

    public NoFriendsHost host;

    public NoFriendsAdapter(AdapterConfig config, FragmentActivity activity, boolean collapsed) {
        super(config, activity, collapsed);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoFriendsViewHolder vh = (NoFriendsViewHolder) holder;
        // The constructor does not set host, so it must be assigned before the first bind or this
        // line throws a NullPointerException. The network name fills the resource's format
        // argument.
        String message = activity.getString(R.string.you_are_a_true_trendsetter_we_have_not_found_soltator_users_amongst_your_x, host.getNetworkName());
        vh.textView.setText(message);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = ViewInflater.inflate(parent, R.layout.no_friends_binder, parent, false);
        return new NoFriendsViewHolder(v);
    }

    public static class NoFriendsViewHolder extends RecyclerView.ViewHolder {

        public final TextView textView;

        public NoFriendsViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.title);
        }

    }

    public interface NoFriendsHost {

        String getNetworkName();

    }

}
