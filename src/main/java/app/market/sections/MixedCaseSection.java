/*
 * Builds the market band that offers the user a mixed case of wines matched to one of their stated
 * wine interests. The handleError method does the loading: it blocks on two REST calls (first the
 * preference profile, then the mixed cases for the chosen style, grape or region), so it must run
 * off the main thread. It then hands a MixedCaseItem2 to the listener, or reports an error. The
 * selectedPreference field carries the chosen interest from loading into bindViewHolder, which
 * uses it for the title, the view binding and analytics. getAverageRating adds the user's own
 * average rating for that interest from the local database.
 */
package app.market.sections;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDoneException;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.GrapeToWineDao;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.jsonModels.GrapeFilter;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.retrofit.SoltatorSession;

import app.database.DaoOpenHelper;
import app.nortador.MixedCaseUtils;
import app.nortador.MixedCaseViewBinder;
import app.support2.FeatureFlag;
import app.support2.PreferenceStore;
import app.support2.RemoteConfigManager;
import app.ixdatix.binders.MarketBand;
import io.AnalyticsTracker;
import app.model.SectionType;
import listeners.EventListener;
import retrofit2.Response;
import market.MarketContext;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MixedCaseSection extends MarketBand {

    /**
     * Set to true as soon as a load begins and never cleared in this class.
     */
    public boolean loadStarted;
    public FragmentActivity activity;
    /**
     * The interest chosen by the last load. It is reset to null at the start of each load and
     * stays null when nothing suitable was found, which makes bindViewHolder skip binding.
     */
    public UserWinePreferenceBackend selectedPreference;

    public MixedCaseSection(MarketContext marketContext, FragmentActivity activity) {
        super(marketContext);
        this.activity = activity;
    }

    @Override
    public SectionType getBandType() {
        return SectionType.MIXED_CASES;
    }

    @Override
    public synchronized void handleError(EventListener listener) throws IOException {
        loadStarted = true;
        selectedPreference = null;

        // if explicit position not set, do not show this band
        long position = RemoteConfigManager.getInstance().getLongTweak(FeatureFlag.mixed_cases_shop_position);
        if (position <= 0) {
            listener.onError();
            return;
        }

        Response<WinePreferenceProfileBackend> preferenceProfileResponse = SoltatorSession.getInstance().getRestInterface()
                .getWinePreferenceProfile(CoreApplication.getUserId())
                .execute();

        // A failed profile request skips everything below and falls through to onError at the end.
        if (preferenceProfileResponse.isSuccessful()) {
            WinePreferenceProfileBackend profileBackend = preferenceProfileResponse.body();
            // The profile is stored before the shuffle below, which reorders the same body object
            // in place.
            PreferenceStore.saveWinePreferenceProfile(CoreApplication.getUserId(), profileBackend);
            if (profileBackend.interested != null && !profileBackend.interested.isEmpty()) {
                // The shuffle makes the first matching interest in each loop random, so repeated
                // loads can offer different cases.
                Collections.shuffle(profileBackend.interested); // randomize

                // select a style from the list supported in the user's country
                for (UserWinePreferenceBackend preference : profileBackend.interested) {
                    // A style wins only if its id appears in the current country's list; for
                    // countries without a list, no style can ever be picked.
                    if (ObjectTypeId.STYLE.equals(preference.objectTypeId) && isIdInLocaleList(preference.objectId)) {
                        selectedPreference = preference;
                        break;
                    }
                }

                // Grape and region share one fallback pass. Whichever comes first after the
                // shuffle is taken, so neither has priority over the other.
                if (selectedPreference == null) {
                    // otherwise select randomly first grape or region
                    for (UserWinePreferenceBackend preference : profileBackend.interested) {
                        if (ObjectTypeId.GRAPE.equals(preference.objectTypeId) || ObjectTypeId.REGION.equals(preference.objectTypeId)) {
                            selectedPreference = preference;
                            break;
                        }
                    }
                }
            }

            if (selectedPreference != null) {
                // The request event is logged before the call. The key returned by
                // getObjectTypeColumn, such as "grape_id", is paired with the object id.
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                        "Band type", "Mixed case",
                        "Action", "Request sent",
                        "Type", getObjectTypeName(selectedPreference.objectTypeId),
                        getObjectTypeColumn(selectedPreference.objectTypeId), selectedPreference.objectId);

                SoltatorGoRestInterface restInterface = SoltatorSession.getInstance().getRestInterface();
                // Exactly one filter is filled, according to the type. A style id goes in the
                // second argument; a grape becomes a one-item list with the varietal filter; a
                // region becomes a one-item list. All other filters stay null, and the country and
                // state codes always go along.
                Response<MixedCases> mixedCasesResponse = restInterface.getUserMixedCases(
                        CoreApplication.getUserId(),
                        ObjectTypeId.STYLE.equals(selectedPreference.objectTypeId) ? selectedPreference.objectId : null,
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
                        ObjectTypeId.GRAPE.equals(selectedPreference.objectTypeId) ? Collections.singletonList(selectedPreference.objectId) : null,
                        ObjectTypeId.GRAPE.equals(selectedPreference.objectTypeId) ? GrapeFilter.VARIETAL.toString() : null,
                        ObjectTypeId.REGION.equals(selectedPreference.objectTypeId) ? Collections.singletonList(selectedPreference.objectId) : null,
                        SoltatorSession.getCountryCode(),
                        SoltatorSession.getStateCode()
                ).execute();
                if (mixedCasesResponse.isSuccessful()) {
                    MixedCases mixedCases = mixedCasesResponse.body();
                    // Only the first case is shown; a success without one still ends in onError.
                    MixedCase mixedCase = MixedCaseUtils.getFirstCase(mixedCases);
                    if (mixedCase != null) {
                        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                                "Band type", "Mixed case",
                                "Action", "Request received",
                                "Type", getObjectTypeName(selectedPreference.objectTypeId),
                                getObjectTypeColumn(selectedPreference.objectTypeId), selectedPreference.objectId,
                                "num_cases", mixedCases.numberOfCases,
                                "status", mixedCases.status,
                                "avg_total_price", mixedCase.totalPrice,
                                "avg_average_rating", mixedCase.averageRating);

                        // args for mixed case view
                        String title = activity.getString(R.string.top_rated_mixed_case, MixedCaseViewBinder.getPreferenceName(selectedPreference));
                        // This may be null when the user has no reviews for this interest;
                        // MixedCaseItem2 carries it as is.
                        Float rating = getAverageRating(selectedPreference);

                        listener.onResult(new MixedCaseItem2(title, mixedCase, rating));
                        return;
                    }
                }
            }
        }

        listener.onError();
    }

    /**
     * Return average user ratings for an object.
     */
    public final Float getAverageRating(UserWinePreferenceBackend pref) {
        ObjectTypeId type = pref.objectTypeId;
        long objectId = pref.objectId;
        String sql = "SELECT AVG(r.rating) ratings_average FROM USER_VINTAGE uv, REVIEW r, VINTAGE v, " +
                "WINE w" + (ObjectTypeId.GRAPE.equals(type) ? " ,GRAPE_TO_WINE gtw" : "") +
                " WHERE uv.review_id = r.local_id" +
                " AND uv.vintage_id = v.id" +
                " AND uv.user_id = " + CoreApplication.getUserId() +
                " AND ";
        if (ObjectTypeId.GRAPE.equals(type)) {
            sql += "v.wine_id = w.id AND gtw." + GrapeToWineDao.Properties.WineId.columnName + " = w." + WineDao.Properties.Id.columnName +
                    " AND gtw." + GrapeToWineDao.Properties.GrapeId.columnName + " = " + objectId +
                    " GROUP BY gtw." + GrapeToWineDao.Properties.GrapeId.columnName;
        } else {
            // Any type other than GRAPE or STYLE filters on the wine's region column.
            String wineIdColumn = ObjectTypeId.STYLE.equals(type) ? WineDao.Properties.Style_id.columnName
                    : WineDao.Properties.Region_id.columnName;
            sql += "v.wine_id = w.id AND w." + wineIdColumn + " = " + objectId +
                    " GROUP BY w." + wineIdColumn;
        }
        // The try-with-resources closes the cursor on every path, including the early return.
        try (Cursor cursor = DaoOpenHelper.getInstance().database.rawQuery(sql, null)) {
            if (cursor != null && cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                // The average is copied through ContentValues and then parsed back from its string
                // form into a Float.
                DatabaseUtils.cursorFloatToContentValuesIfPresent(cursor, values, "ratings_average");
                return Float.parseFloat(values.get("ratings_average").toString());
            }
        } catch (SQLiteDoneException s) {
            return null;
        }

        return null;
    }

    /**
     * This gives the "Type" value for analytics. STYLE and any other type not listed fall to
     * "Style".
     */
    public final String getObjectTypeName(ObjectTypeId objectType) {
        switch (objectType) {
            case GRAPE:
                return "Grape";
            case REGION:
                return "Region";
            default:
                return "Style";
        }
    }

    /**
     * This gives the analytics key paired with the object id. Types without their own case get
     * "style_id", just like in getObjectTypeName.
     */
    public final String getObjectTypeColumn(ObjectTypeId objectType) {
        switch (objectType) {
            case GRAPE:
                return "grape_id";
            case REGION:
                return "region_id";
            default:
                return "style_id";
        }
    }

    /**
     * Reports whether a style id is offered in the session's current country. Each known country
     * code has its own fixed list of ids, and a country matching no branch gets an empty list, so
     * the answer is false. The long argument is boxed to Long, so contains compares it correctly
     * against the Long lists.
     */
    public final boolean isIdInLocaleList(long id){
        List<Long> supportedIds;
        String country = SoltatorSession.getCountryCode();
        if (androidx.compose.runtime.IntEnums.countryCode(15).equals(country)) {
            supportedIds = Arrays.asList(
                    283L, 226L, 154L,
                    285L, 7L, 52L, 30L, 284L, 186L, 49L, 12L, 182L, 42L, 50L, 5L, 264L, 145L, 128L, 197L, 162L, 70L, 23L, 301L, 265L, 202L, 263L, 230L, 298L, 177L, 195L
            );
        } else if (androidx.compose.runtime.IntEnums.countryCode(11).equals(country)) {
            supportedIds = Arrays.asList(
                    208L, 292L, 176L,
                    130L, 190L, 186L, 131L, 165L, 283L, 180L, 50L, 7L, 266L, 209L, 119L, 94L, 6L, 270L, 48L, 69L, 3L, 284L, 285L, 248L, 46L, 171L, 93L, 264L, 212L, 128L
            );
        } else if (androidx.compose.runtime.IntEnums.countryCode(3).equals(country)) {
            supportedIds = Arrays.asList(
                    186L, 130L, 131L,
                    160L, 208L, 292L, 141L, 148L, 94L, 176L, 190L, 209L, 93L, 170L, 69L, 48L, 50L, 212L, 19L, 248L, 258L, 180L, 149L, 96L, 7L, 304L, 58L, 266L, 172L, 201L
            );
        } else if (androidx.compose.runtime.IntEnums.countryCode(2).equals(country)) {
            supportedIds = Arrays.asList(
                    50L, 283L, 186L,
                    212L, 292L, 170L, 94L, 284L, 180L, 208L, 157L, 7L, 285L, 176L, 301L, 226L, 130L, 266L, 55L, 49L, 289L, 96L, 190L, 247L, 69L, 3L, 93L, 6L, 160L, 264L
            );
        } else if (androidx.compose.runtime.IntEnums.countryCode(7).equals(country)) {
            supportedIds = Arrays.asList(
                    176L, 190L, 180L,
                    46L, 1L, 237L, 92L, 171L, 304L, 50L, 105L, 233L, 191L, 123L, 186L, 216L, 63L, 206L, 121L, 227L, 204L, 98L, 285L, 170L, 94L, 49L, 136L, 39L, 266L, 212L
            );
        } else if (androidx.compose.runtime.IntEnums.countryCode(6).equals(country)) {
            supportedIds = Arrays.asList(
                    283L, 94L, 285L,
                    266L, 284L, 50L, 262L, 267L, 212L, 19L, 263L, 264L, 195L, 96L, 49L, 261L, 21L, 301L, 265L, 276L, 8L, 173L, 288L, 235L, 70L, 24L, 23L, 292L, 214L, 251L
            );
        } else if (androidx.compose.runtime.IntEnums.countryCode(4).equals(country)) {
            supportedIds = Arrays.asList(
                    283L, 94L, 50L,
                    285L, 190L, 208L, 284L, 131L, 212L, 226L, 209L, 98L, 130L, 49L, 186L, 96L, 292L, 162L, 8L, 170L, 176L, 202L, 235L, 48L, 52L, 288L, 69L, 19L, 266L, 157L
            );
        } else if (androidx.compose.runtime.IntEnums.countryCode(13).equals(country)) {
            supportedIds = Arrays.asList(
                    283L, 285L, 50L,
                    284L, 226L, 7L, 292L, 266L, 208L, 264L, 49L, 186L, 263L, 267L, 130L, 289L, 162L, 22L, 265L, 69L, 301L, 190L, 262L, 94L, 131L, 24L, 19L, 23L, 5L, 30L
            );
        } else if (androidx.compose.runtime.IntEnums.countryCode(14).equals(country)) {
            supportedIds = Arrays.asList(
                    190L, 50L, 19L,
                    170L, 94L, 98L, 262L, 130L, 212L, 208L, 202L, 176L, 226L, 266L, 209L, 292L, 186L, 235L, 49L, 131L, 285L, 8L, 69L, 180L, 172L, 34L, 93L, 48L, 96L, 264L
            );
        } else if (androidx.compose.runtime.IntEnums.countryCode(9).equals(country)) {
            supportedIds = Arrays.asList(
                    131L, 130L, 208L,
                    292L, 209L, 50L, 7L, 48L, 69L, 22L, 47L, 172L, 128L, 6L, 3L, 283L, 5L, 9L, 161L, 248L, 285L, 186L, 149L, 87L, 236L, 49L, 122L, 284L, 142L, 235L
            );
        } else if (androidx.compose.runtime.IntEnums.countryCode(8).equals(country)) {
            supportedIds = Arrays.asList(
                    283L, 285L, 94L,
                    190L, 96L, 208L, 292L, 186L, 131L, 130L, 176L, 170L, 50L, 284L, 266L, 93L, 212L, 209L, 48L, 49L, 180L, 235L, 7L, 264L, 19L, 226L, 267L, 263L, 301L, 69L
            );
        } else if (androidx.compose.runtime.IntEnums.countryCode(18).equals(country)) {
            supportedIds = Arrays.asList(
                    292L, 186L, 50L,
                    7L, 47L, 190L, 130L, 212L, 48L, 180L, 22L, 3L, 171L, 128L, 9L, 157L, 285L, 94L, 96L, 208L, 284L, 93L, 263L, 69L, 202L, 203L, 6L, 160L, 192L, 233L
            );
        } else if (androidx.compose.runtime.IntEnums.countryCode(16).equals(country)) {
            supportedIds = Arrays.asList(
                    226L, 283L, 50L,
                    266L, 263L, 264L, 262L, 285L, 52L, 292L, 162L, 30L, 7L, 265L, 284L, 267L, 69L, 261L, 202L, 19L, 98L, 190L, 276L, 49L, 208L, 21L, 186L, 34L, 180L, 154L
            );
        } else if (androidx.compose.runtime.IntEnums.countryCode(1).equals(country)) {
            supportedIds = Arrays.asList(
                    157L, 289L, 55L,
                    283L, 32L, 174L, 285L, 186L, 292L, 247L, 163L, 284L, 130L, 98L, 50L, 208L, 212L, 7L, 69L, 111L, 199L, 94L, 190L, 131L, 19L, 8L, 266L, 149L, 49L, 226L
            );
        } else {
            supportedIds = Collections.emptyList();
        }
        // A linear scan over a short list on each call; the lists are rebuilt on every invocation.
        return supportedIds.contains(id);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on createViewHolder below having built this holder type.
        MixedCaseViewBinder.MixedCaseViewHolder mixedCasesHolder = (MixedCaseViewBinder.MixedCaseViewHolder) holder;
        // Nothing is bound until a load has chosen an interest.
        if (selectedPreference == null) {
            return;
        }

        // The item is the MixedCaseItem2 that handleError passed to onResult.
        MixedCaseItem2 item = (MixedCaseItem2) getItem(position);
        if (item != null) {
            MixedCase mixedCase = item.mixedCase;
            // Title, rating and preference come from the load result; the literal true and false
            // flags are passed to the shared binder.
            MixedCaseViewBinder.bindMixedCase(mixedCasesHolder, activity, mixedCase,
                    item.title, item.rating, selectedPreference, true, selectedPreference.objectTypeId, false);
            if (mixedCase != null) {
                // The shown event is logged only when there is a case. It repeats the interest's
                // type and id keys and adds the case's merchant, price, rating and free-shipping
                // flag.
                trackBandShown(position, "Type", getObjectTypeName(selectedPreference.objectTypeId),
                        getObjectTypeColumn(selectedPreference.objectTypeId), selectedPreference.objectId,
                        "merchant_id", mixedCase.merchantId,
                        "total_price", mixedCase.totalPrice,
                        "average_rating", mixedCase.averageRating,
                        "qualify_free_shipping", mixedCase.qualifyFreeShipping);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        MixedCaseViewBinder.MixedCaseViewHolder holder = new MixedCaseViewBinder.MixedCaseViewHolder(createView(R.layout.market_mixed_cases, parent));
        // One listener instance, holding both this band and the holder, serves both the button and
        // the whole card, so either tap takes the same action.
        MixedCaseItemClickListener clickListener = new MixedCaseItemClickListener(this, holder);
        holder.whatsInCaseButton.setOnClickListener(clickListener);
        holder.cardView.setOnClickListener(clickListener);
        return holder;
    }

    @Override
    public String getTrackingName() {
        return "Mixed case";
    }

    /**
     * An immutable carrier for what the view needs from one load: the localized title, the first
     * case and the user's average rating, which may be null.
     */
    public static class MixedCaseItem2 {

        public final String title;
        public final MixedCase mixedCase;
        public final Float rating;

        public MixedCaseItem2(String title, MixedCase mixedCase, Float rating) {
            this.title = title;
            this.mixedCase = mixedCase;
            this.rating = rating;
        }
    }
}
