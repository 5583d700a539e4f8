/*
 * Shows a band of wines recommended for the signed-in user. handleError fetches recommendations
 * from the server, fills a new adapter with them and passes it to the listener. bindViewHolder
 * later attaches that adapter to the section's list. The title uses the stored first name and the
 * profile image uses the current user's image id, each with a fallback when the value is missing.
 */
package app.market.sections;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.ViewClickDispatcher;
import listeners.EventListener;
import app.feed.BandAdapter;
import market.MarketContext;
import app.nortador.SectionBinder;
import app.model.SectionType;
import retrofit2.Response;
import app.support2.ActivitySource;
import app.support2.ExploreResultMapper;
import app.support2.ImageUrls;
import app.support2.VintageHelper;
import updates.ListUpdater;
import location.LocationUtils;
import app.ixdatix.binders.MarketBandBase;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.BubblesTextureView;
import io.AnalyticsTracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecommendedForYouBand extends MarketBandBase {
    public static final int defaultIndex = 0;
    public final FragmentActivity activity;

    public RecommendedForYouBand(MarketContext marketContext, FragmentActivity fragmentActivity) {
        super(marketContext);
        this.activity = fragmentActivity;
    }

    @Override
    public SectionType getBandType() {
        return SectionType.RECOMMENDED_FOR_YOU;
    }

    @Override
    public synchronized void handleError(EventListener eventListener) throws IOException {
        PriceRange userPriceRange = MarketBand.getUserPriceRange();
        Response response = SoltatorSession.getInstance().getRestInterface().getUserVintageRecommendations(CoreApplication.getUserId(), userPriceRange != null ? Float.valueOf(userPriceRange.defaults.minimum) : null, userPriceRange != null ? Float.valueOf(userPriceRange.defaults.maximum) : null, 20).execute();
        // A failed response and an empty list both end in onError, so no empty band is shown.
        if (response.isSuccessful() && ((List) response.body()).size() > 0) {
            BandAdapter bandAdapter = new BandAdapter(this.activity, AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, ActivitySource.MARKET_RECOMMENDED_FOR_YOU_ML, false, this.activity.getSupportFragmentManager(), SectionType.RECOMMENDED_FOR_YOU);
            List<Vintage> vintages = VintageHelper.toVintages((List) response.body());
            List<Vintage> adapterVintages = bandAdapter.vintages;
            if (adapterVintages != null) {
                adapterVintages.addAll(vintages);
                bandAdapter.notifyDataSetChanged();
            }
            // The ids are collected in recommendation order and saved before the band is reported.
            ArrayList arrayList = new ArrayList(vintages.size());
            Iterator<Vintage> it = vintages.iterator();
            while (it.hasNext()) {
                arrayList.add(Long.valueOf(it.next().getId()));
            }
            ExploreResultMapper.saveVintageIds(arrayList);
            bandAdapter.fromMarket = true;
            bandAdapter.offset = getOffset();
            ListUpdater.update(vintages);
            // The adapter itself becomes the item that bindViewHolder later gets back from
            // getItem.
            eventListener.onResult(bandAdapter);
            return;
        }
        eventListener.onError();
    }

    @Override
    public SectionBinder.SectionViewHolder createViewHolder(ViewGroup viewGroup) {
        // Only delegates to the base class, so the holder is the SectionViewHolder that
        // bindViewHolder casts to.
        return super.createViewHolder(viewGroup);
    }

    @Override
    public String getSubtitle() {
        return this.activity.getString(R.string.recommended_for_you_subtitle);
    }

    @Override
    public String getTitle() {
        String string = CoreApplication.instance.getPreferences().getString("pref_key_first_name", "");
        // An empty or missing stored first name falls back to the generic title; otherwise the
        // name fills the personal title format.
        if (!TextUtils.isEmpty(string)) {
            FragmentActivity fragmentActivity = this.activity;
            return fragmentActivity.getString(R.string.recommended_for_you_user_title, new Object[]{string});
        }
        return this.activity.getString(R.string.recommended_for_you_title);
    }

    @Override
    public Uri getProfileImageUri() {
        User user = LocationUtils.getCurrentUser();
        // Returns null when there is no current user, no image id, or the id resolves to an empty
        // url.
        if (!(user == null || TextUtils.isEmpty(user.getImage_id()))) {
            String url = ImageUrls.forImageId(user.getImage_id());
            if (!TextUtils.isEmpty(url)) {
                return Uri.parse(url);
            }
        }
        return null;
    }

    @Override
    public View.OnClickListener getImageClickListener(ImageView imageView) {
        return new ViewClickDispatcher(this, imageView);
    }

    @Override
    public BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.CASETTA;
    }

    @Override
    public int getProfileImageResId() {
        return R.drawable.ic_user_placeholder_round;
    }

    /**
     * Binding only attaches the adapter built during the fetch, so the wines are never reloaded
     * here.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((SectionBinder.SectionViewHolder) viewHolder).recyclerView.setAdapter((BandAdapter) getItem(i));
        // The shown event is tracked when the holder is bound, so the band position is known.
        trackBandShown(i, "Layout", "Perfect Bottles");
    }

    @Override
    public String getTrackingName() {
        return "Recommended for you - ML";
    }
}
