/*
 * Builds bands for wine styles recommended to the user. handleError blocks on a request for the
 * user's style ids, drops null ids and shuffles the rest. It passes at most five of them to
 * loadStyleBands, and an unsuccessful or empty response goes to onError. getStyleId returns null
 * and resolveTitle returns the title unchanged.
 */
package app.market.sections;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import listeners.EventListener;
import app.support2.ActivitySource;
import io.AnalyticsTracker;
import app.model.SectionType;
import retrofit2.Response;
import com.soltator.retrofit.SoltatorSession;
import market.MarketContext;

public class ExploreSomethingNewSection extends MarketBand {

    public ExploreSomethingNewSection(MarketContext marketContext, FragmentActivity activity, AnalyticsTracker.AnalyticsEvent analyticsEvent) {
        super(marketContext, activity, analyticsEvent);
    }

    @Override
    public SectionType getBandType() {
        return SectionType.EXPLORE_SOMETHING_NEW;
    }

    /**
     * execute() blocks the calling thread until the response arrives; synchronized keeps calls on
     * one section from overlapping.
     */
    @Override
    public synchronized void handleError(EventListener listener) throws IOException {
        Response<List<Integer>> response = SoltatorSession.getInstance().getRestInterface().getUsersWineStylesRecommendation(CoreApplication.getUserId()).execute();
        if (response.isSuccessful()) {
            List<Integer> dorvoTroIds = response.body();
            if (!dorvoTroIds.isEmpty()) {
                List<Long> longs = new ArrayList<>();
                for (Integer dorvoTroId : dorvoTroIds) {
                    if (dorvoTroId != null) {
                        longs.add(dorvoTroId.longValue());
                    }
                }
                // Shuffling before the cut picks a different five on each call. With eight ids,
                // five random ones are kept; with three ids, all are kept in shuffled order.
                Collections.shuffle(longs);
                if (longs.size() > 5) {
                    longs = longs.subList(0, 5);
                }
                loadStyleBands(listener, longs, getBandType());
            } else {
                listener.onError();
            }
        } else {
            listener.onError();
        }
    }

    @Override
    public ActivitySource getMarketId() {
        return ActivitySource.MARKET_EXPLORE_SOMETHING_NEW;
    }

    @Override
    public String resolveTitle(String title) {
        return title;
    }

    @Override
    public Long getStyleId() {
        return null;
    }

    @Override
    public String getTrackingName() {
        return "Explore something new";
    }
}
