/*
 * Replaces a user's stored INTERESTED wine preferences with a backend profile inside one database
 * transaction; the three save methods below only delegate to save.
 */
package app.support2;

import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import app.database.DaoOpenHelper;

/** Stores the user's wine preference profile from the backend: the styles, regions and grapes they are interested in. */
public class PreferenceStore {

    /** Replaces the user's "interested" preferences with the profile's. */
    public static void save(long userId, WinePreferenceProfileBackend profile) {
        // A null profile leaves the stored preferences untouched.
        if (profile == null) {
            return;
        }
        UserWinePreferenceDao dao = DaoOpenHelper.getUserWinePreferenceDao();
        DaoOpenHelper.beginTransactionChecked();
        try {
            // Deletes only this user's INTERESTED rows; other groups and users stay. Entities
            // already loaded are not detached here.
            dao.queryBuilder()
                    .where(UserWinePreferenceDao.Properties.UserId.eq(userId),
                            UserWinePreferenceDao.Properties.WinePreferenceGroup.eq(WinePreferenceGroup.INTERESTED.name()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            // With no interested list the user simply ends up with none.
            if (profile.interested != null) {
                for (UserWinePreferenceBackend preference : profile.interested) {
                    dao.insert(new UserWinePreference(userId, WinePreferenceGroup.INTERESTED, null, preference.objectId,
                            preference.objectTypeId, preference.typeOf, preference.source));
                }
            }
            // Without this mark, endTransaction rolls back the delete and inserts together when an
            // insert throws.
            DaoOpenHelper.markTransactionSuccessful();
        } finally {
            DaoOpenHelper.endTransaction();
        }
        // Drops cached entities, since the delete above left deleted rows attached.
        dao.detachAll();
    }

    /**
     * Same as save.
     */
    public static void saveProfile(long userId, WinePreferenceProfileBackend profile) {
        save(userId, profile);
    }

    public static void saveWinePreferenceProfile(long userId, WinePreferenceProfileBackend profile) {
        save(userId, profile);
    }

    public static void saveWinePreference(long userId, WinePreferenceProfileBackend profile) {
        save(userId, profile);
    }
}
