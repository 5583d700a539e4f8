package orderhistory;

import com.soltator.jsonModels.PurchaseOrder;

import java.util.ArrayList;

import app.featured.NetworkState;
import app.ixdatix.OrderHistoryData;
import app.nortador.OfferUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's orders arrived: they are kept (and their wines stored), and the screen goes to the
 * overview, or to the empty page when there are none.
 */
public final class OrderHistoryCallback implements Callback<ArrayList<PurchaseOrder>> {
    public final OrderHistoryData data;

    public OrderHistoryCallback(OrderHistoryData data) {
        this.data = data;
    }

    @Override
    public void onResponse(Call<ArrayList<PurchaseOrder>> call, Response<ArrayList<PurchaseOrder>> response) {
        ArrayList<PurchaseOrder> orders = response.body();
        if (!response.isSuccessful() || orders == null) {
            data.state.postValue(NetworkState.FAILED);
            return;
        }
        OfferUtils.storeOrders(orders);
        data.orders = orders;
        data.orderVintages = OfferUtils.getVintageIds(orders);
        data.state.postValue(NetworkState.SUCCESSFUL);
        data.destination.postValue(orders.isEmpty() ? "OrderHistoryEmptyFragment" : "OrderHistoryOverviewFragment");
    }

    @Override
    public void onFailure(Call<ArrayList<PurchaseOrder>> call, Throwable t) {
        data.state.postValue(NetworkState.FAILED);
    }
}
