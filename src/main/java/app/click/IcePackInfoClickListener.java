package app.click;

import android.view.View;

import checkout3.IcePackAdapter;

/** The info icon of the ice-pack row: the cart screen explains the ice packs. */
public final class IcePackInfoClickListener implements View.OnClickListener {
    public final IcePackAdapter adapter;

    public IcePackInfoClickListener(IcePackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.openIcePackInfo();
        }
    }
}
