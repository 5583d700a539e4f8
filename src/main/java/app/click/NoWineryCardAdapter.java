/*
 * Supplies one card built from a fixed layout, with its add control hidden in every holder it
 * creates. Binding does nothing beyond casting the holder, so the card looks the same at any
 * position.
 */
package app.click;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import app.ui.ViewInflater;

import app.adapter.AdapterConfig;

public class NoWineryCardAdapter extends ToggleItemCountAdapter
{

    /**
     * Only the config reaches the superclass; the activity and the two ids are not stored.
     */
    public NoWineryCardAdapter( AdapterConfig config, FragmentActivity context, long wineryId, Long wineId )
    {
        super( config );
    }

    @Override
    public void onBindViewHolder( final RecyclerView.ViewHolder holder, int position )
    {
        NoWineryViewHolder viewHolder = (NoWineryViewHolder)holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent )
    {
        return new NoWineryViewHolder( ViewInflater.inflate( parent, R.layout.no_winery_card_layout, parent, false ) );
    }

    public class NoWineryViewHolder extends RecyclerView.ViewHolder
    {
        public NoWineryViewHolder( View itemView )
        {
            super( itemView );
            itemView.findViewById( R.id.no_winery_add ).setVisibility( View.GONE );
        }
    }

}
