/*
 * Shows a single register-now prompt whose only behavior is a click handler attached once when the
 * holder is created. Binding does nothing per position, so the same holder can be reused
 * unchanged.
 */
package feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activityfeed.R;

import app.click.DispatchingClickListener2;
import app.adapter.AdapterConfig;

public class RegisterAdapter extends BaseFeedAdapter {

    public static final int VIEW_TYPE = 0;

    public RegisterAdapter(AdapterConfig adapterConfig, FragmentActivity activity) {
        super(adapterConfig, activity);
    }

    @Override
    public BaseViewHolder createFooter(ViewGroup parent, View view) {
        return null;
    }

    @Override
    public RegisterViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_register_now, parent, false);
        RegisterViewHolder holder = new RegisterViewHolder(view);

        // The click is handed to DispatchingClickListener2 with this adapter. It is set at
        // creation and never rebound.
        holder.registerNowText.setOnClickListener(new DispatchingClickListener2(this));

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RegisterViewHolder registerViewHolder = (RegisterViewHolder) holder;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, int position) {
        RegisterViewHolder registerViewHolder = (RegisterViewHolder ) holder;


    }

    public static class RegisterViewHolder extends BaseViewHolder {

        public final TextView registerNowText;

        public RegisterViewHolder(View itemView) {
            super(itemView);
            registerNowText = (TextView) itemView.findViewById(R.id.register_now);
        }
    }
}
