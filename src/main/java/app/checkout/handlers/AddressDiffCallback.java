/*
 * Compares two lists of address payloads for RecyclerView's DiffUtil. Two entries count as the
 * same item, and as having unchanged content, when both their display text and their address type
 * match. DiffUtil reads the two sizes and then calls both comparison methods with an old-list
 * index and a new-list index.
 */
package app.checkout.handlers;

import android.text.TextUtils;

import com.soltator.checkout.activities.AddressResultsAdapter;
import com.soltator.jsonModels.AddressWSPayload;

import java.util.List;

public class AddressDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
    /**
     * Raw lists, so each element is cast on every comparison; an element that is not an
     * AddressWSPayload throws ClassCastException in isSameAddress.
     */
    public final List oldList;
    public final List newList;
    public AddressDiffCallback(AddressResultsAdapter addressResultsAdapter, List list, List list2) {
        this.oldList = list;
        this.newList = list2;
    }
    @Override
    public boolean areContentsTheSame(int i, int i2) {
        return isSameAddress(i, i2);
    }
    @Override
    public boolean areItemsTheSame(int i, int i2) {
        return isSameAddress(i, i2);
    }
    @Override
    public int getNewListSize() {
        return this.newList.size();
    }
    @Override
    public int getOldListSize() {
        return this.oldList.size();
    }
    // Both item and content comparisons use the display text and address type.
    public final boolean isSameAddress(int i, int i2) {
        AddressWSPayload wSAddressPayload = (AddressWSPayload) this.oldList.get(i);
        AddressWSPayload wSAddressPayload2 = (AddressWSPayload) this.newList.get(i2);
        // TextUtils.equals treats two nulls as equal, so two entries with null display text and
        // the same type still match.
        return TextUtils.equals(wSAddressPayload.display_text, wSAddressPayload2.display_text) && TextUtils.equals(wSAddressPayload.address_type, wSAddressPayload2.address_type);
    }
}
