/*
 * Loading spinner band for the market list whose load always reports an error to the caller at
 * once. The callback given to the constructor is instead told of success every time the spinner
 * row is bound. That happens only while the band is attached, because getItemCount in
 * BaseMarketBinder returns 1 only after onResume.
 */
package app.ixdatix.binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;

import java.io.IOException;

import app.adapter.AdapterConfig;
import app.lifecycle.SuccessCallback;

/**
 * Loading spinner for Market.
 */
public class MarketLoadingBinder extends BaseMarketBinder {
    public SuccessCallback loadingCallback;

    public MarketLoadingBinder(AdapterConfig context, SuccessCallback callback) {
        super(context);
        this.loadingCallback = callback;
    }

    @Override
    public synchronized void load(SuccessCallback callback) throws IOException {
        // Nothing is loaded here, and the passed callback is not stored.
        callback.onError();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
        loadingCallback.onSuccess();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_loading, parent, false);
        return new MarketLoadingBinder.LoadingViewHolder(view);
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
