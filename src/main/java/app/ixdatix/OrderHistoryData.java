package app.ixdatix;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.PurchaseOrder;

import java.util.ArrayList;
import java.util.HashMap;

import app.featured.NetworkState;

/**
 * The order history screen's state: the loading state, the orders and their wines' ids, which
 * screen part to show next, and single orders that changed.
 */
public class OrderHistoryData extends ViewModel {
    public final MutableLiveData<NetworkState> state = new MutableLiveData<>();
    /** The name of the fragment to show: the overview or the empty state. */
    public final MutableLiveData<String> destination = new MutableLiveData<>();
    public final MutableLiveData<PurchaseOrder> updatedOrder = new MutableLiveData<>();
    public ArrayList<PurchaseOrder> orders = new ArrayList<>();
    /** For each order id, its items' positions and vintage ids. */
    public HashMap<String, HashMap<Integer, Long>> orderVintages = new HashMap<>();
}
