/*
 * Abstract band of wines matching one taste the user is interested in: a style, grape or region,
 * set by the category given at construction. handleError fetches and saves the user's wine
 * preference profile and picks one interested preference of that category at random. It then runs
 * an explore query filtered on that preference; if more than one vintage comes back, it stores a
 * BandAdapter in bandState and reports it. Subclasses supply resolveSubjectName, which runs after
 * objectId (and grapeDetails for grapes) is set, and its result goes into the title.
 */
package app.market.sections;

import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.GrapeFilter;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.feed.BandAdapter;
import app.nortador.SectionBinder;
import app.support2.ActivitySource;
import app.support2.CurrencyResolver;
import app.support2.ExploreResultMapper;
import app.support2.PreferenceStore;
import app.support2.VintageHelper;
import app.ixdatix.binders.MarketBandBase;
import market.MarketContext;
import listeners.EventListener;
import io.AnalyticsTracker;
import app.model.SectionType;
import retrofit2.Response;
import updates.ListUpdater;

public abstract class TastePreferenceSection extends MarketBandBase<BandAdapter> {
    /**
     * Fixed at construction. It decides the band type, which preferences are kept, which explore
     * filter gets the id, and the tracking name.
     */
    public final TasteCategory category;
    /**
     * Set by handleError and read by getTitle, so the title shows null before a load succeeds.
     */
    public String subjectName;
    public long objectId;
    public GrapeDeepdive grapeDetails;
    /**
     * Chooses between the "because you like" and "interested" title strings.
     */
    public boolean isRatingBased;
    public final FragmentActivity hostActivity;

    /**
     * Each constant pairs the word used in the tracking name with the object type used to filter
     * profile preferences.
     */
    public enum TasteCategory {
        STYLE("style", ObjectTypeId.STYLE),
        GRAPE("grape", ObjectTypeId.GRAPE),
        REGION("region", ObjectTypeId.REGION);
        
        public final String key;
        public final ObjectTypeId objectType;

        private TasteCategory(String key, ObjectTypeId objectType) {
            this.key = key;
            this.objectType = objectType;
        }
    }

    public TastePreferenceSection(MarketContext marketContext, FragmentActivity activity, TasteCategory category) {
        super(marketContext);
        this.hostActivity = activity;
        this.category = category;
    }

    @Override
    public SectionType getBandType() {
        // STYLE takes the default branch.
        switch (category) {
            case GRAPE:
                return SectionType.GRAPE_TASTE_PREFERENCE;
            case REGION:
                return SectionType.REGION_TASTE_PREFERENCE;
            default:
                return SectionType.STYLE_TASTE_PREFERENCE;
        }
    }

    @Override
    public synchronized void handleError(EventListener eventListener) throws IOException {
        Response<WinePreferenceProfileBackend> res = SoltatorSession.getInstance().getRestInterface().getWinePreferenceProfile(CoreApplication.getUserId()).execute();
        if (res.isSuccessful()) {
            WinePreferenceProfileBackend profile = res.body();
            try {
                PreferenceStore.save(CoreApplication.getUserId(), res.body());
                // A profile with no interested entries, or none of this category, ends in onError.
                if (!(profile.interested == null || profile.interested.isEmpty())) {
                    List<UserWinePreferenceBackend> objects = new ArrayList();
                    for (UserWinePreferenceBackend userWinePreferenceBackend : profile.interested) {
                        if (category.objectType.equals(userWinePreferenceBackend.objectTypeId)) {
                            objects.add(userWinePreferenceBackend);
                        }
                    }
                    if (!objects.isEmpty()) {
                        // The pick is random, so repeated loads can show different subjects.
                        Collections.shuffle(objects);
                        UserWinePreferenceBackend position = objects.get(0);
                        this.objectId = position.objectId;
                        if (TasteCategory.GRAPE.equals(this.category)) {
                            // Grape details are fetched before resolveSubjectName runs so the
                            // subclass can use them; if this request fails, grapeDetails keeps its
                            // earlier value.
                            Response<GrapeDeepdive> grapeRes = SoltatorSession.getInstance().getRestInterface().getGrape(this.objectId).execute();
                            if (grapeRes.isSuccessful()) {
                                this.grapeDetails = grapeRes.body();
                            }
                        }
                        this.subjectName = resolveSubjectName();
                        // True when the preference came from ratings or was declared, which
                        // selects the "because you like" title; otherwise the "interested" title
                        // is used.
                        this.isRatingBased = Source.RATINGS.equals(position.source) || TypeOf.DECLARED.equals(position.typeOf);
                        // objectId goes into only the style, grape or region list that matches the
                        // category, and the other two stay null; grapes also set the VARIETAL
                        // filter. The currency comes from CurrencyResolver and the state from
                        // preferences, which is null if unset.
                        Response<ExploreResult> feedRes = SoltatorSession.getInstance().getRestInterface().exploreUWPP(TasteCategory.STYLE.equals(this.category) ? Collections.singletonList(Long.valueOf(this.objectId)) : null,
                                null,
                                null,
                                TasteCategory.GRAPE.equals(this.category) ? Collections.singletonList(Long.valueOf(this.objectId)) : null,
                                null,
                                TasteCategory.REGION.equals(this.category) ? Collections.singletonList(Long.valueOf(this.objectId)) : null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                CurrencyResolver.resolveCurrency(),
                                CoreApplication.instance.getPreferences().getString("pref_key_state", null),
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                0,
                                null,
                                null,
                                TasteCategory.GRAPE.equals(this.category) ? GrapeFilter.VARIETAL : null,
                                Boolean.valueOf(false),
                                null,
                                null,
                                false,
                                null,
                                null,
                                null,
                                true,
                                true,
                                null).execute();
                        if (feedRes.isSuccessful() && feedRes.body() != null) {
                            List<Vintage> vintages = VintageHelper.toVintageList(ExploreResultMapper.mapExploreResult(feedRes.body(), true).items);
                            // At least two vintages are needed; with zero or one the method falls
                            // through to onError.
                            if (((ArrayList) vintages).size() > 1) {
                                // Each successful load replaces bandState with a new adapter,
                                // whose query is the tracking name, such as "Best of the region
                                // you like".
                                this.bandState = new BandAdapter(this.hostActivity, AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, ActivitySource.MARKET_TASTE_PREFERENCE, false, getBandType());
                                if (this.bandState.vintages != null) {
                                    this.bandState.vintages.addAll(vintages);
                                    this.bandState.removeDuplicates();
                                }
                                this.bandState.showReviewUnderVintage = true;
                                this.bandState.offset = getOffset();
                                this.bandState.query = getTrackingName();
                                ListUpdater.update(vintages);
                                eventListener.onLoaded(this.bandState);
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("t0", "Exception", e);
            }
        }
        eventListener.onError();
    }

    @Override
    public SectionBinder.SectionViewHolder createHolder(ViewGroup parent) {
        return super.createHolder(parent);
    }

    @Override
    public void bindViewHolder(SectionBinder.SectionViewHolder viewHolder, int i) {
        // The shown event is tracked when the holder is bound, so the band position is known.
        trackBandShown(i, "Layout", "Perfect Bottles");
    }

    @Override
    public String getTitle() {
        if (this.isRatingBased) {
            // The subject name is filled into whichever string is chosen.
            return this.hostActivity.getString(R.string.because_you_like_wine, new Object[]{this.subjectName});
        }
        return this.hostActivity.getString(R.string.taste_preference_interested, new Object[]{this.subjectName});
    }

    @Override
    public String getTrackingName() {
        // For example, GRAPE gives "Best of the grape you like".
        return "Best of the " + this.category.key + " you like";
    }

    /**
     * Called inside handleError's try, so an exception thrown here ends in onError.
     */
    public abstract String resolveSubjectName();
}
