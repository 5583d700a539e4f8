/*
 * Shows web-content feed rows. Each item's object is cast to WebContent, whose title and headline
 * fill the row; it goes, with the item, to a DispatchingClickListener on the whole row.
 * RecyclerView's onBindViewHolder is routed to bindViewHolder, which does all the binding.
 */
package feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activityfeed.R;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.WebContent;

import app.adapter.AdapterConfig;
import app.listeners.DispatchingClickListener;

/**
 * Feed rows linking to an article on the web: its title and headline; a tap opens the article.
 */
public class WebContentAdapter extends BaseFeedAdapter {

    public WebContentAdapter(AdapterConfig adapterConfig, FragmentActivity activity) {
        super(adapterConfig, activity);
    }

    @Override
    public WebContentViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_web_content, parent, false);
        return new WebContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns WebContentViewHolder, which is a
        // BaseViewHolder.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, int position) {
        WebContentViewHolder webHolder = (WebContentViewHolder) holder;
        ActivityItem item = getItem(position);
        WebContent webContent = (WebContent) item.getObject();
        // Holders are recycled, so a row without content must clear both texts and its click
        // listener. Otherwise it would show, and open, the previous row's article.
        if (webContent == null) {
            webHolder.titleView.setText(null);
            webHolder.headlineView.setText(null);
            webHolder.itemView.setOnClickListener(null);
            return;
        }
        webHolder.titleView.setText(webContent.getTitle());
        webHolder.headlineView.setText(webContent.getHeadline());
        webHolder.itemView.setOnClickListener(new DispatchingClickListener(this, webContent, item));
    }

    public static class WebContentViewHolder extends BaseViewHolder {
        public final TextView titleView;
        public final TextView headlineView;

        public WebContentViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            headlineView = itemView.findViewById(R.id.headline);
        }
    }
}
