/*
 * A loading row for the market list that fetches nothing and has no tracking name. Each time its
 * holder is bound, the stored callback's onSuccess runs, so showing the row is what fires the
 * callback.
 */
package app.market.sections;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;

import app.explore.ElbeVikAdapter;
import app.ixdatix.binders.MarketBand;
import app.lifecycle.SuccessCallback;
import app.model.SectionType;

public class LoadingSection extends MarketBand {
    /**
     * Called on every bind, not just once; if it is null, binding throws.
     */
    public SuccessCallback successCallback;

    public LoadingSection(ElbeVikAdapter marketAdapter, SuccessCallback successCallback) {
        super(marketAdapter);
        this.successCallback = successCallback;
    }

    @Override
    public SectionType getBandType() {
        return SectionType.LOADING;
    }

    @Override
    public String getTrackingName() {
        return null;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
        successCallback.onSuccess();
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent only
        // supplies layout parameters.
        View loadingLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_loading, parent, false);
        return new LoadingViewHolder(loadingLayout);
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
