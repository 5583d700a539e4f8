package app.models;

import android.util.Log;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.TagConstraint;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.DbCurrency;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.jobqueue.ApiRetryJob;
import com.soltator.jsonModels.WineAdventure;
import com.soltator.restmanager.vivinomodels.CountryBackend;
import com.soltator.restmanager.vivinomodels.DorvoTroBackend;
import com.soltator.restmanager.vivinomodels.FoodBackend;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.retrofit.SoltatorSession;

import java.util.List;

import adventure.AdventureManager;
import app.database.DaoOpenHelper;
import app.support2.CountryRepository;
import app.support2.RegionRepository;
import retrofit2.Response;

/**
 * Downloads the catalogue the app looks things up in (countries, regions, wine styles, wine types, grapes, foods,
 * currencies, bottle sizes) into the database, in the user's language. Each list replaces the stored rows of the same ids; a list
 * the backend does not send leaves the stored one as it is.
 */
public class SyncJob extends ApiRetryJob {

    public static final String TAG = "SyncJob";

    public SyncJob() {
        super(new Params(5).requireNetwork().groupBy(TAG).addTags(TAG));
    }

    /**
     * Forgets when the wine styles were last fetched, so the next style sync fetches them again
     * (after a change of language or user).
     */
    public static void reset() {
        if (CoreApplication.instance != null) {
            CoreApplication.instance.getPreferences().edit().remove("userstyles_next_update").apply();
        }
    }

    /** Drops the sync jobs still waiting in the queue. */
    public static void clearQueue() {
        if (CoreApplication.jobManager != null) {
            CoreApplication.jobManager.cancelJobs(TagConstraint.ANY, TAG);
        }
    }

    @Override
    public void execute() throws Throwable {
        SoltatorGoRestInterface api = SoltatorSession.getInstance().getRestInterface();
        Response<CountryBackend[]> countries = api.getCountries(true, false).execute();
        Response<List<RegionBackend>> regions = api.getRegions().execute();
        Response<List<DorvoTroBackend>> styles = api.getWineStylesNoStream().execute();
        Response<Grape[]> grapes = api.getAllGrapes().execute();
        Response<List<FoodBackend>> foods = api.getFoods().execute();
        Response<List<DbCurrency>> currencies = api.getDbCurrencies().execute();
        Response<List<Volume>> volumes = api.getVolumes().execute();
        Response<List<com.soltator.restmanager.vivinomodels.WineTypeBackend>> wineTypes = api.getWineTypes().execute(); // the filters' wine types
        // the user's wine adventures, which the adventure library waits for
        Response<WineAdventure.UserAdventures> adventures = api.getUserAdventures(CoreApplication.getUserId()).execute();
        DaoOpenHelper.beginTransactionChecked();
        try {
            if (countries.isSuccessful() && countries.body() != null) {
                for (CountryBackend country : countries.body()) {
                    CountryRepository.saveCountry(country);
                }
            }
            if (regions.isSuccessful() && regions.body() != null) {
                for (RegionBackend region : regions.body()) {
                    RegionRepository.saveRegion(region);
                }
            }
            if (styles.isSuccessful() && styles.body() != null) {
                for (DorvoTroBackend style : styles.body()) {
                    if (style.region != null) {
                        style.setRegion_id(style.region.getId());
                    }
                    DaoOpenHelper.getDorvoTroDao().insertOrReplace(style);
                }
            }
            if (grapes.isSuccessful() && grapes.body() != null) {
                for (Grape grape : grapes.body()) {
                    DaoOpenHelper.getGrapeDao().insertOrReplace(grape);
                }
            }
            if (foods.isSuccessful() && foods.body() != null) {
                for (FoodBackend food : foods.body()) {
                    DaoOpenHelper.getFoodDao().insertOrReplace(food);
                }
            }
            if (currencies.isSuccessful() && currencies.body() != null) {
                for (DbCurrency currency : currencies.body()) {
                    DaoOpenHelper.getDbCurrencyDao().insertOrReplace(currency);
                }
            }
            if (volumes.isSuccessful() && volumes.body() != null) {
                for (Volume volume : volumes.body()) {
                    DaoOpenHelper.getVolumeDao().insertOrReplace(volume);
                }
            }
            if (wineTypes.isSuccessful() && wineTypes.body() != null) {
                for (com.soltator.restmanager.vivinomodels.WineTypeBackend wineType : wineTypes.body()) {
                    DaoOpenHelper.getWineTypeDao().insertOrReplace(wineType);
                }
            }
            DaoOpenHelper.markTransactionSuccessful();
        } finally {
            DaoOpenHelper.endTransaction();
        }
        if (adventures.isSuccessful() && adventures.body() != null && adventures.body().adventures != null) {
            AdventureManager.storeAdventures(adventures.body());
        }
    }

    /** Runs the sync on the calling thread; a failure is logged and the stored catalogue kept. */
    public void run() {
        try {
            execute();
        } catch (Throwable t) {
            Log.w(TAG, "Catalogue sync failed: " + t);
        }
    }
}
