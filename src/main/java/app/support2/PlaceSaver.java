/*
 * Keeps the local place table in step with the server. savePlace stores a new place with a name
 * and website, then queues a background AddPlaceJob for it as an online shop, keyed by its local
 * id. syncPlace takes a server place and reuses the local id of a stored row with the same server
 * id. It repoints vintages scanned at the incoming local id, copies nested location, reference and
 * statistics values into flat fields, and writes the place with insertOrReplace before detaching
 * it.
 */
package app.support2;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jobqueue.AddPlaceJob;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.requestbodies.AddPlaceBody;

import app.database.DaoOpenHelper;

import java.util.List;

public class PlaceSaver {
    /**
     * The insert comes first, so the local id read back is the one the insert gave the row. The
     * job is queued with that id only afterwards.
     */
    public static long savePlace(String name, String website) {
        Place place = new Place();
        place.setName(name);
        place.setWebsite(website);
        DaoOpenHelper.getPlaceDao().insert(place);
        long longValue = place.getLocal_id();
        CoreApplication.jobManager.addJobInBackground(new AddPlaceJob(longValue, AddPlaceBody.Type.onlineshop));
        return longValue;
    }

    public static void syncPlace(PlaceBackend placeBackend, boolean online) {
        // Without a server id no stored row is looked up, and the incoming local id is kept as it
        // is.
        if (placeBackend.getId() != null) {
            org.greenrobot.greendao.query.QueryBuilder<Place> placeQuery = DaoOpenHelper.getPlaceDao().queryBuilder();
            org.greenrobot.greendao.query.WhereCondition idCondition = PlaceDao.Properties.Id.eq(placeBackend.getId());
            org.greenrobot.greendao.query.WhereCondition[] extraIdConditions = new org.greenrobot.greendao.query.WhereCondition[0];
            placeQuery.where(idCondition, extraIdConditions);
            Place place = placeQuery.unique();
            if (place != null) {
                // Repointing happens only when the incoming local id is set and differs from the
                // stored row's id.
                if (placeBackend.getLocal_id() != null && !placeBackend.getLocal_id().equals(place.getLocal_id())) {
                    org.greenrobot.greendao.query.QueryBuilder<UserVintage> vintageQuery = DaoOpenHelper.getUserVintageDao().queryBuilder();
                    org.greenrobot.greendao.query.WhereCondition locationCondition = UserVintageDao.Properties.Scan_location_id.eq(placeBackend.getLocal_id());
                    org.greenrobot.greendao.query.WhereCondition[] extraLocationConditions = new org.greenrobot.greendao.query.WhereCondition[0];
                    vintageQuery.where(locationCondition, extraLocationConditions);
                    List list = vintageQuery.list();
                    if (list != null && !list.isEmpty()) {
                        // Move vintages scanned at the old local place to the stored one
                        for (UserVintage v : (List<UserVintage>) list) {
                            v.setScan_location_id(place.getLocal_id());
                            v.update();
                        }
                    }
                }
                // Taking the stored local id makes insertOrReplace overwrite that row instead of
                // adding a second copy of the place.
                placeBackend.setLocal_id(place.getLocal_id());
            }
        }
        // A nested location wins over flat coordinates, and the flat pair is used only when both
        // latitude and longitude are present.
        if (placeBackend.location != null) {
            placeBackend.setLat(placeBackend.location.lat);
            placeBackend.setLng(placeBackend.location.lng);
        } else if (placeBackend.latitude != null && placeBackend.longitude != null) {
            placeBackend.setLat(placeBackend.latitude);
            placeBackend.setLng(placeBackend.longitude);
        }
        if (placeBackend.references != null) {
            placeBackend.setFoursquare(placeBackend.references.foursquare);
            placeBackend.setGoogle_places(placeBackend.references.google_places);
        }
        if (placeBackend.statistics != null) {
            placeBackend.setVintages_count(placeBackend.statistics.vintages_count);
            placeBackend.setBought_vintages_count(placeBackend.statistics.bought_vintages_count);
            placeBackend.setUser_vintages_count(placeBackend.statistics.user_vintages_count);
        }
        // Detaching after the write keeps this backend object out of the DAO's identity cache.
        placeBackend.setOnline(online);
        DaoOpenHelper.getPlaceDao().insertOrReplace(placeBackend);
        DaoOpenHelper.getPlaceDao().detach(placeBackend);
    }
}
