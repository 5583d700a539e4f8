package cartbands;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.List;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.feed.CartOverviewAdapter;
import app.support2.ActivitySource;
import app.support2.CartOps;
import feed.CartItemActions;

/**
 * The bottles of one cart as a section of a list: one row a wine (bound by the cart item rows'
 * adapter), then the sold-out wines still pending. Set cart before the rows are bound.
 */
public class CartItemAdapter extends AdapterSection<RecyclerView.ViewHolder> {
    public final CartOverviewAdapter rows;
    public final ActivitySource source;
    public CartBackend cart;
    public boolean overviewMode;
    public boolean addCallback;

    public CartItemAdapter(AdapterConfig parentAdapter, FragmentActivity activity, List<Long> pendingVintageIds,
            CartOps.PendingListener pendingListener, ActivitySource source, CartItemActions actions) {
        super(parentAdapter);
        this.source = source;
        this.cart = actions.cart;
        this.rows = new CartOverviewAdapter(activity, actions.fragmentManager, actions.cartListener, actions.quantityListener,
                actions.cart, source, pendingVintageIds, pendingListener);
    }

    @Override
    public int getItemCount() {
        rows.cart = cart;
        return cart == null ? 0 : rows.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return rows.onCreateViewHolder(parent, 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        rows.cart = cart;
        rows.onBindViewHolder(holder, position);
    }
}
