/*
 * Pages come from the items list. Each page fragment receives its location as an argument under
 * "pickup_location". setItems swaps in the whole list and notifies the pager, and getItem reads by
 * the same page position.
 */
package adapters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.soltator.checkout.fragments.PickupLocationFragment;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import java.util.ArrayList;
import java.util.List;

/** The pager of pickup location cards over the map; each page is a PickupLocationFragment. */
public class PickupLocationAdapter extends FragmentStateAdapter {
    public List<PickupLocation> items = new ArrayList<>();

    public PickupLocationAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public final void setItems(List<PickupLocation> items) {
        // The list is kept as given, not copied, and must not be null because getItemCount reads
        // its size.
        this.items = items;
        notifyDataSetChanged();
    }

    public final PickupLocation getItem(int position) {
        return items.get(position);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        PickupLocationFragment fragment = new PickupLocationFragment();
        Bundle arguments = new Bundle();
        // PickupLocation must be Serializable for this call to compile.
        arguments.putSerializable("pickup_location", items.get(position));
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
