package app.listeners;

import android.content.Intent;

import app.database.DaoOpenHelper;
import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.WineBackend;

/**
 * The signed-in check that guards follow, friend and sign-in-only actions, and the sign-in screen
 * shown when it fails.
 */
public final class SessionHelper {

    /** A user is signed in once the app holds his id. */
    public static boolean isLoggedIn() {
        return CoreApplication.getUserId() != 0L;
    }

    public static boolean isSessionActive() {
        return isLoggedIn();
    }

    public static boolean isSignedIn() {
        return isLoggedIn();
    }

    public static boolean isAvailable() {
        return isLoggedIn();
    }

    /** Opens the sign-in screen over whatever is showing. */
    public static void promptLogin() {
        CoreApplication application = CoreApplication.instance;
        Intent intent = new Intent().setClassName(application, "com.soltator.activities.SignInActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    public static void showLogin() {
        promptLogin();
    }

    public static void handleInactiveSession() {
        promptLogin();
    }

    public static void promptSignIn() {
        promptLogin();
    }

    public static void notifyUnavailable() {
        promptLogin();
    }

    /** Stores a wine from the backend with its ratings' statistics; its winery is stored too when the wine carries one. */
    public static void saveWine(WineBackend wine, boolean withWinery) {
        if (withWinery && wine.winery != null && wine.winery.getId() != null) {
            listeners.WinerySaver.saveWinery(wine.winery);
            wine.setWinery_id(wine.winery.getId());
        }
        DaoOpenHelper.getWineDao().insertOrReplace(wine);
        if (wine.statistics != null) { // kept under the wine's id, where the wine reads it
            wine.statistics.setId(wine.getId());
            DaoOpenHelper.getDaoSession().getWineStatisticsDao().insertOrReplace(wine.statistics);
        }
    }
}
