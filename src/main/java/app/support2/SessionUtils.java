package app.support2;

import android.net.Uri;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jobqueue.SaveUserVintageJob;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.Date;

import app.database.DaoOpenHelper;

/**
 * The user's wines (user vintages): storing the backend's copies with their vintage, review,
 * label scan, drinking window and place, finding and counting them, and the wish list.
 */
public class SessionUtils {

    // ---- storing -------------------------------------------------------------------------------

    public static UserVintage saveUserVintage(UserVintageBackend backend) {
        return saveUserVintage(backend, CoreApplication.getUserId(), true, false);
    }

    public static UserVintage saveUserVintage(UserVintageBackend backend, boolean withVintage) {
        return saveUserVintage(backend, CoreApplication.getUserId(), withVintage, false);
    }

    /**
     * Stores a user vintage from the backend for userId (its vintage too when withVintage) and
     * returns the stored row; one the backend marks deleted is removed. With onlyIfNew, a user
     * vintage stored before is returned as it is.
     */
    public static UserVintage saveUserVintage(UserVintageBackend backend, long userId, boolean withVintage, boolean onlyIfNew) {
        if (backend == null) {
            return null;
        }
        UserVintageDao dao = DaoOpenHelper.getUserVintageDao();
        UserVintage existing = backend.getLocal_id() != null ? dao.load(backend.getLocal_id())
                : backend.getId() != null ? dao.queryBuilder().where(UserVintageDao.Properties.Id.eq(backend.getId())).limit(1).unique() : null;
        if (backend.deleted_at != null) {
            if (existing != null) {
                dao.delete(existing);
            }
            return null;
        }
        if (existing != null && onlyIfNew) {
            return existing;
        }
        DaoOpenHelper.beginTransactionChecked();
        try {
            if (withVintage && backend.vintage != null) {
                Vintage vintage = VintageHelper.saveVintage(backend.vintage, false);
                if (vintage != null) {
                    backend.setVintage_id(vintage.getId());
                }
            }
            if (backend.review != null) {
                Review review = backend.review;
                Review stored = review.getId() != null ? DaoOpenHelper.getReviewDao().queryBuilder()
                        .where(ReviewDao.Properties.Id.eq(review.getId())).limit(1).unique() : null;
                review.setLocal_id(stored != null ? stored.getLocal_id() : null);
                DaoOpenHelper.getReviewDao().insertOrReplace(review);
                backend.setReview_id(review.getLocal_id());
            }
            if (backend.label_scan != null) {
                LabelScan label = backend.label_scan;
                LabelScan stored = label.getId() != null ? DaoOpenHelper.getLabelScanDao().queryBuilder()
                        .where(LabelScanDao.Properties.Id.eq(label.getId())).limit(1).unique() : null;
                label.setLocal_id(stored != null ? stored.getLocal_id() : null);
                // The backend's scan names no picture row: the stored scan keeps its own.
                if (stored != null && label.getImage_id() == null) {
                    label.setImage_id(stored.getImage_id());
                }
                label.setUser_id(userId);
                DaoOpenHelper.getLabelScanDao().insertOrReplace(label);
                backend.setLocal_label_id(label.getLocal_id());
            }
            if (backend.drinking_window != null && backend.drinking_window.getId() != null) {
                DaoOpenHelper.getDrinkingWindowDao().insertOrReplace(backend.drinking_window);
                backend.setDrinking_window_id(backend.drinking_window.getId());
            }
            // a scan made where the device knew no position has a location without coordinates: no place (a place picked, an online shop too, has its id)
            if (backend.scan_location != null && (backend.scan_location.getId() != null || backend.scan_location.getLat() != null && backend.scan_location.getLng() != null)) {
                Place place = backend.scan_location;
                Place stored = place.getId() != null ? DaoOpenHelper.getPlaceDao().queryBuilder()
                        .where(PlaceDao.Properties.Id.eq(place.getId())).limit(1).unique() : null;
                place.setLocal_id(stored != null ? stored.getLocal_id() : null);
                DaoOpenHelper.getPlaceDao().insertOrReplace(place);
                backend.setScan_location_id(place.getLocal_id());
            }
            if (backend.price != null) {
                // the price the backend keeps for the wine becomes its local price (the row's own, if it had one)
                Price price = existing != null && existing.getLocal_price() != null ? existing.getLocal_price() : new Price();
                price.setAmount(backend.price.amount);
                price.setCurrency(backend.price.currency);
                DaoOpenHelper.getDaoSession().getPriceDao().insertOrReplace(price);
                backend.setPrice_id(price.getId());
            }
            backend.setUser_id(userId);
            if (existing != null) {
                backend.setLocal_id(existing.getLocal_id());
                dao.detach(existing);
            }
            dao.insertOrReplace(backend);
            DaoOpenHelper.markTransactionSuccessful();
        } finally {
            DaoOpenHelper.endTransaction();
        }
        dao.detach(backend);
        return dao.load(backend.getLocal_id());
    }

    public static UserVintage saveUserVintageBackend(UserVintageBackend backend) {
        return saveUserVintage(backend);
    }

    public static UserVintage insertUserVintage(UserVintageBackend backend) {
        return saveUserVintage(backend);
    }

    /** Stores the backend's copy over the local row whose local id it carries. */
    public static UserVintage storeVintage(UserVintageBackend backend) {
        return saveUserVintage(backend);
    }

    public static UserVintage updateUserVintage(UserVintageBackend backend, boolean withVintage) {
        return saveUserVintage(backend, withVintage);
    }

    public static UserVintage syncVintage(UserVintageBackend backend, boolean withVintage) {
        return saveUserVintage(backend, withVintage);
    }

    /** Stores a user vintage the backend has just made for the current user. */
    public static UserVintage createUserVintage(UserVintageBackend backend) {
        return saveUserVintage(backend);
    }

    /** A new, local user vintage of the current user for the vintage. */
    public static UserVintage createUserVintage(Long vintageId) {
        UserVintage userVintage = new UserVintage();
        userVintage.setVintage_id(vintageId);
        userVintage.setUser_id(CoreApplication.getUserId());
        userVintage.setCreated_at(new Date());
        DaoOpenHelper.getUserVintageDao().insert(userVintage);
        return userVintage;
    }

    /** Makes a user vintage seen on someone else's list the current user's own. */
    public static UserVintage ownVintage(UserVintage other) {
        UserVintage own = findUserVintage(other.getVintage_id());
        if (own == null) {
            own = createUserVintage(other.getVintage_id());
        }
        return own;
    }

    /**
     * The current user's wine of the vintage; a wine not yet theirs becomes theirs, with a label scan of its vintage, as
     * the decimal review makes it, and is added on the backend (SaveUserVintageJob).
     */
    public static UserVintage ownVintage(long vintageId) {
        UserVintage own = findUserVintage(vintageId);
        if (own == null) {
            LabelScan labelScan = new LabelScan();
            labelScan.setVintage_id(vintageId);
            labelScan.setUser_id(CoreApplication.getUserId());
            DaoOpenHelper.getLabelScanDao().insert(labelScan);
            own = SelectionHelper.createUserVintage(labelScan, vintageId);
            CoreApplication.jobManager.addJobInBackground(new SaveUserVintageJob(own));
        }
        return own;
    }

    // ---- finding and counting ------------------------------------------------------------------

    public static QueryBuilder<UserVintage> queryUserVintages(long userId) {
        return DaoOpenHelper.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.User_id.eq(userId));
    }

    /** The current user's user vintage of a vintage, or null. */
    public static UserVintage findUserVintage(Long vintageId) {
        if (vintageId == null) {
            return null;
        }
        return queryUserVintages(CoreApplication.getUserId()).where(UserVintageDao.Properties.Vintage_id.eq(vintageId))
                .limit(1).unique();
    }

    public static int countUserVintages(long userId) {
        return (int) queryUserVintages(userId).count();
    }

    public static int getUserVintageCount(long userId) {
        return countUserVintages(userId);
    }

    public static int countVintages(long userId) {
        return countUserVintages(userId);
    }

    /** How many different wines the user has. */
    public static long countWines(long userId) {
        android.database.Cursor cursor = DaoOpenHelper.rawQueryWithArgs(
                "SELECT COUNT(DISTINCT V.WINE_ID) FROM USER_VINTAGE U JOIN VINTAGE V ON V.ID = U.VINTAGE_ID WHERE U.USER_ID = ?",
                new String[]{String.valueOf(userId)});
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
        }
    }

    /** The number of orders the user has made. */
    public static int getPurchaseCount(long userId) {
        User user = DaoOpenHelper.getUserDao().load(userId);
        return user != null && user.getPurchase_order_count() != null ? user.getPurchase_order_count() : 0;
    }

    /** 0 when the user has no wines yet, else 1. */
    public static int getSessionState(long userId) {
        return countUserVintages(userId) == 0 ? 0 : 1;
    }

    // ---- wish list -----------------------------------------------------------------------------

    /** The key a vintage's wish-list state is kept under. */
    public static String wishListKey(Long vintageId) {
        return "wishlist_" + vintageId;
    }

    /** Whether the current user has wish-listed the vintage (key from wishListKey). */
    public static boolean isWishListed(String key, Vintage vintage) {
        UserVintage userVintage = vintage != null ? findUserVintage(vintage.getId()) : null;
        return userVintage != null && userVintage.getWishlisted_at() != null;
    }

    // ---- pictures and labels -------------------------------------------------------------------

    /** The user's own label picture, or the vintage's picture. */
    public static Uri getImageUri(UserVintage userVintage) {
        LabelScan label = userVintage.getLabelScan();
        if (label != null && label.getWineImage() != null) {
            return VintageHelper.getImageUri(label.getWineImage());
        }
        return VintageHelper.getImageUri(userVintage.getLocal_vintage());
    }

    public static Uri getImageUrl(UserVintage userVintage) {
        return getImageUri(userVintage);
    }

    /** "Winery Wine Year" of the user vintage's vintage. */
    public static String getVintageLabel(UserVintage userVintage) {
        Vintage vintage = userVintage != null ? userVintage.getLocal_vintage() : null;
        if (vintage == null) {
            return "";
        }
        StringBuilder label = new StringBuilder();
        String winery = VintageHelper.getWineryName(vintage);
        String wine = VintageHelper.getWineName(vintage);
        if (winery != null) {
            label.append(winery);
        }
        if (wine != null) {
            label.append(label.length() > 0 ? " " : "").append(wine);
        }
        if (vintage.getYear() != null) {
            label.append(label.length() > 0 ? " " : "").append(vintage.getYear());
        }
        return label.toString();
    }
}
