package app.click;

import android.view.View;

public class ExpandTextClickListener implements View.OnClickListener
{
    public final HighlightClickListener                    owner;
    public final HighlightClickListener.HighlightViewHolder holder;

    public ExpandTextClickListener( HighlightClickListener owner, HighlightClickListener.HighlightViewHolder holder )
    {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick( View v )
    {
        // Expands once: lines become unlimited and the row's listener is removed, so later taps do
        // nothing.
        this.holder.textView.setMaxLines( Integer.MAX_VALUE );
        this.holder.itemView.setOnClickListener( null );
        this.owner.adapter.notifyDataSetChanged();
    }

}
