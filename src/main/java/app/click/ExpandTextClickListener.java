/*
 * Expands a description's text when its row is tapped: the line limit is lifted, the row stops
 * listening for clicks so the expansion happens only once, and the parent adapter redraws.
 */
package app.click;

import android.view.View;

public class ExpandTextClickListener implements View.OnClickListener
{
    public final WineDescriptionAdapterItem                    owner;
    public final WineDescriptionAdapterItem.DescriptionViewHolder holder;

    public ExpandTextClickListener( WineDescriptionAdapterItem owner, WineDescriptionAdapterItem.DescriptionViewHolder holder )
    {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick( View v )
    {
        this.holder.descriptionText.setMaxLines( Integer.MAX_VALUE );
        this.holder.itemView.setOnClickListener( null );
        this.owner.parentAdapter.notifyDataSetChanged();
    }

}
