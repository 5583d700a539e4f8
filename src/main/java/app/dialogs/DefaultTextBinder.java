/*
 * Shows the plain text blocks of a chapter or article list. Each row inflates the default text
 * layout, and the block's markdown is rendered into that row's content view. The owning page
 * adapter fills the inherited items list.
 */
package app.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.Default;

import adventure.ui.BinderBase;
import app.adapter.AdapterConfig;
import app.support2.ActivitySource;
import app.support2.ContentRenderer;
import soltator.web.app.R;

/** The plain text blocks of an article or chapter page (Default items), rendered from their markdown. */
public class DefaultTextBinder extends BinderBase {

    public DefaultTextBinder(AdapterConfig adapterConfig, Context context, FragmentManager fragmentManager, ActivitySource activitySource) {
        super(adapterConfig, context, fragmentManager, activitySource);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_default_text, parent, false);
        // The anonymous holder keeps no view references, so each bind looks the text view up
        // again.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every item here is a Default; the page adapter only routes untyped
        // Default items to this binder.
        ContentRenderer.render((TextView) holder.itemView.findViewById(R.id.content_text), ((Default) items.get(position)).text);
    }
}
