package app.friends;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.click.DispatchingClickListener2;

import com.soltator.CoreApplication;

import soltator.web.app.R;

/**
 * The note that the offers come from outside shops. Its close button hides it for good (the
 * "PREF_HIDE_EXTERNAL_SHOP_MESSAGE" preference).
 */
public class ExternalShopMessageHolder extends RecyclerView.ViewHolder {

    public final View container;

    public ExternalShopMessageHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.external_shop_message);
        itemView.findViewById(R.id.external_shop_message_close).setOnClickListener(new DispatchingClickListener2(this));
        boolean hidden = CoreApplication.instance.getPrefs().getBoolean("PREF_HIDE_EXTERNAL_SHOP_MESSAGE", false);
        container.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
}
