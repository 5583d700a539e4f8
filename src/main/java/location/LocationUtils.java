package location;

import androidx.lifecycle.LiveData;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorSession;

import java.util.TimeZone;

import android.text.TextUtils;
import app.database.DaoOpenHelper;
import network.NetworkStatus;

/**
 * The signed-in user and the users the backend sends: who is signed in, their stored row and
 * where they live (address in their profile, the device's time zone).
 */
public final class LocationUtils {

    private LocationUtils() {
    }

    /** The signed-in user's stored row, null when no one is signed in or the row is not stored yet. */
    public static User getCurrentUser() {
        long userId = CoreApplication.getUserId();
        if (userId == 0L) {
            return null;
        }
        return DaoOpenHelper.getUserDao().load(userId);
    }

    public static User getUser() {
        return getCurrentUser();
    }

    /** The signed-in user, whose address says where they are. */
    public static User getLocation() {
        return getCurrentUser();
    }

    public static User getLastLocation() {
        return getCurrentUser();
    }

    public static boolean isLoggedIn() {
        return CoreApplication.getUserId() != 0L;
    }

    public static boolean isCurrentUser(long userId) {
        return userId != 0L && userId == CoreApplication.getUserId();
    }

    public static boolean isCurrentUser(User user) {
        return user != null && user.getId() != null && isCurrentUser(user.getId().longValue());
    }

    public static boolean isLoggedInUser(long userId) {
        return isCurrentUser(userId);
    }

    public static boolean isLoggedInUser(User user) {
        return isCurrentUser(user);
    }

    public static boolean isEmptyId(long userId) {
        return userId == 0L;
    }

    /** A profile is created once the user has picked an alias. */
    public static boolean isProfileCreated() {
        User user = getCurrentUser();
        return user != null && !TextUtils.isEmpty(user.getAlias());
    }

    public static boolean isLevelUpEligible() {
        return getCurrentUser() != null;
    }

    public static boolean isEmailKnown() {
        return !TextUtils.isEmpty(CoreApplication.instance.getPreferences().getString("prefs_email", null));
    }

    public static String getCountryCode() {
        return SoltatorSession.getCountryCode();
    }

    /** The zip code of the signed-in user's address, null when unknown. */
    public static String getZipCode() {
        User user = getCurrentUser();
        return user != null && user.getAddress() != null ? user.getAddress().zip : null;
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /** The id this installation sends with cart requests. */
    public static String getSessionId() {
        return CoreApplication.getDeviceUuid();
    }

    /**
     * Stores a user the backend sent, with their image, statistics and relationship to the
     * signed-in user, and returns the stored row.
     */
    public static User toUser(UserBackend backend) {
        if (backend.image != null) {
            NetworkStatus.saveImage(backend.image);
            backend.setImage_id(backend.image.getLocation());
        }
        if (backend.background_image != null) {
            NetworkStatus.saveImage(backend.background_image);
            backend.setBackground_image_id(backend.background_image.getLocation());
        }
        UserStatistics statistics = backend.statistics;
        if (statistics != null) {
            statistics.setId(backend.getId());
            DaoOpenHelper.getDaoSession().getUserStatisticsDao().insertOrReplace(statistics);
        }
        UserRelationship relationship = backend.relationship;
        if (relationship != null) {
            relationship.setId(backend.getId());
            DaoOpenHelper.getUserRelationshipDao().insertOrReplace(relationship);
        }
        User user = new User(backend.getId(), backend.getAlias(), backend.getVisibility(), backend.getBio(),
                backend.getWebsite(), backend.getIs_featured(), backend.getImage_id(),
                backend.getBackground_image_id(), backend.getPurchase_order_count(), backend.getAddress(),
                backend.getRanking());
        DaoOpenHelper.getUserDao().insertOrReplace(user);
        return user;
    }

    /** Stores the signed-in user the backend sent and keeps their profile in the preferences. */
    public static void saveUser(UserBackend backend) {
        toUser(backend);
        SoltatorSession.saveUserProfile(backend);
    }

    public static void updateUser(UserBackend backend) {
        saveUser(backend);
    }

    /** A user the backend sent, stored and held for the screen that shows it. */
    public static class UserBackendWrapper extends LiveData<User> {

        public UserBackendWrapper(UserBackend backend) {
            super(toUser(backend));
        }
    }
}
