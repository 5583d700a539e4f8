package checkout3;

import android.widget.CompoundButton;

/** The ice-pack switch: the cart screen is told that ice packs were turned on or off. */
public final class IcePackSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final IcePackAdapter adapter;

    public IcePackSwitchListener(IcePackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (adapter.listener != null) {
            adapter.listener.onIcePacksChanged(isChecked);
        }
    }
}
