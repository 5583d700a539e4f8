package offline;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.net.Connectivity;

import sync.RequestContext;

/**
 * The network side of the case operations: what their requests are built from, and whether the
 * device is online.
 */
public class OfflineContext implements Connectivity {
    public final Context context;
    public final RequestContext requestContext;

    public OfflineContext(Context context, RequestContext requestContext) {
        this.context = context;
        this.requestContext = requestContext;
    }

    @Override
    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
