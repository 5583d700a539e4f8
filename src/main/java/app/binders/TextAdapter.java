/*
 * A section that always shows a single row with a title and, under it, a subtitle that is hidden
 * when empty. It overrides createViewHolder and bindViewHolder, which AdapterSection's
 * onCreateViewHolder and onBindViewHolder reach through their chain of calls.
 */
package app.binders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;

/**
 * A one-row section of text: a title, and a subtitle under it when there is one.
 */
public class TextAdapter extends AdapterSection {
    public final String title;
    public final String subtitle;

    public TextAdapter(AdapterConfig host, String title, String subtitle) {
        super(host);
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public int getItemCount() {
        // One row, even when the title is null or empty.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_section_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder keeps no view references, so both views are looked up again on every bind.
        TextView titleView = holder.itemView.findViewById(R.id.title);
        TextView subtitleView = holder.itemView.findViewById(R.id.subtitle);
        titleView.setText(title);
        subtitleView.setText(subtitle);
        // A null or empty subtitle is set to GONE, so it takes no space and the title stands
        // alone.
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
    }
}
