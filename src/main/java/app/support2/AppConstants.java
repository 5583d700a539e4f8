package app.support2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.FollowersType;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.vivinomodels.OtherFollowers;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import soltator.web.app.R;

/** App-wide constants and small helpers: keyboard, screens to go to, the signed-in user, ranks. */
public class AppConstants {
    public static final String TAG = "Soltator";
    public static final String DEVICE_NAME = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
    public static final String KEY = "key";
    public static final String value = "value";

    public static final String BUNDLE_STYLE_ID = "bundle_style_id";
    public static final String BUNDLE_STYLE_NAME = "bundle_style_name";
    public static final String BUNDLE_STYLE_RATINGS_COUNT = "bundle_style_ratings_count";
    public static final String BUNDLE_STYLE_RANK = "bundle_style_rank";

    /** What the app asks Facebook for. */
    public static final String[] FACEBOOK_READ_PERMISSIONS = {"public_profile", "email", "user_friends"};
    public static final String[] FACEBOOK_PERMISSIONS = FACEBOOK_READ_PERMISSIONS;
    public static final String[] facebookReadPermissions = FACEBOOK_READ_PERMISSIONS;
    public static final String[] readPermissions = FACEBOOK_READ_PERMISSIONS;

    /** The home screen, started by name. */
    public static final String MAIN_ACTIVITY = "com.soltator.activities.MainActivity";
    public static final String SPLASH_ACTIVITY = "com.soltator.activities.SplashActivity";
    static final String PREF_LAST_TOP_LIST_ID = "last_top_list_id";

    // ---- keyboard ------------------------------------------------------------------------------

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        hideKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ---- files and preferences -----------------------------------------------------------------

    /** Writes bitmap to file as a JPEG. */
    public static void saveBitmap(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "saveBitmap", e);
        }
    }

    /** Applies the stored settings that act app-wide (dark mode). */
    public static void applyPreferences(SharedPreferences preferences) {
        String darkMode = preferences.getString("pref_key_dark_mode", null);
        if ("on".equals(darkMode) || "true".equals(darkMode)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if ("off".equals(darkMode) || "false".equals(darkMode)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    public static void setLastTopListId(int topListId) {
        CoreApplication.instance.getPreferences().edit().putInt(PREF_LAST_TOP_LIST_ID, topListId).apply();
    }

    // ---- screens -------------------------------------------------------------------------------

    /** Opens the home screen; clearTask starts it afresh, finish closes the caller, newUser is passed on. */
    public static void openHome(Activity activity, boolean clearTask, boolean finish, boolean newUser) {
        Intent intent = new Intent().setClassName(activity, MAIN_ACTIVITY);
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("new_user", newUser);
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }

    public static void openHome(Activity activity) {
        openHome(activity, true, true, false);
    }

    public static void openMainScreen(Activity activity, boolean clearTask, boolean finish, boolean newUser) {
        openHome(activity, clearTask, finish, newUser);
    }

    /** Opens the home screen on the given link (the screen it names is opened from there). */
    public static void openDeepLink(Activity activity, Uri link, boolean finish) {
        Intent intent = new Intent().setClassName(activity, MAIN_ACTIVITY);
        intent.setData(link);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }

    public static void handleDeepLink(Activity activity, Uri link, boolean finish) {
        openDeepLink(activity, link, finish);
    }

    /** After signing in or up: the link the app was opened with, else the home screen. */
    public static void openNextScreen(Activity activity, Uri link, boolean newUser) {
        if (link != null) {
            openDeepLink(activity, link, true);
        } else {
            openHome(activity, true, true, newUser);
        }
    }

    /** Starts the app again from its launcher screen. */
    public static void resetApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) {
            intent = new Intent().setClassName(activity, MAIN_ACTIVITY);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * A social sign-in or sign-up was refused (HTTP 403): the app starts again from its launcher
     * screen, which is told the provider ("social_login_forbidden"); finish closes the caller.
     */
    public static void openSplash(Activity activity, Enum<?> provider, boolean finish) {
        Intent intent = new Intent().setClassName(activity, SPLASH_ACTIVITY);
        intent.putExtra("social_login_forbidden", provider.name());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }

    public static void startLogin(Activity activity, Enum<?> provider, boolean finish) {
        openSplash(activity, provider, finish);
    }

    public static void onSocialLoginForbidden(Activity activity, Enum<?> provider, boolean finish) {
        openSplash(activity, provider, finish);
    }

    // ---- the signed-in user --------------------------------------------------------------------

    /** Stores the signed-in user and their profile settings. */
    public static void updateUser(UserBackend user) {
        if (user == null || user.getId() == null) {
            return;
        }
        location.LocationUtils.saveUser(user); // with the statistics the profile's onboarding reads
    }

    public static void storeUser(UserBackend user) {
        updateUser(user);
    }

    public static void setCurrentUser(UserBackend user) {
        updateUser(user);
    }

    /**
     * Accounts were merged: the wines of the other account now belong to this one, so the next
     * sync starts from the beginning (SyncChangedVintagesJob reads "pref_key_last_modified").
     */
    public static void onAccountsMerged() {
        CoreApplication.instance.getPreferences().edit().putLong("pref_key_last_modified", 0L).apply();
    }

    /** A backend user as one of the user's (Facebook) friends. */
    public static UsersFbFriends toUsersFbFriends(UserBackend user, Long userId, Integer screen) {
        UsersFbFriends friend = new UsersFbFriends();
        friend.setId(user.getId());
        friend.setFriend_soltatorId(user.getId());
        friend.setUser_id(userId != null ? userId : CoreApplication.getUserId());
        friend.setAlias(user.getAlias());
        friend.setIcon_url(user.image != null ? user.image.getLocation() : null);
        friend.setScreen(screen != null ? screen : 0);
        friend.setVisibility(user.getVisibility());
        friend.setFeatured(user.getIs_featured());
        if (user.relationship != null) {
            friend.setIs_following(user.relationship.getIs_followed_by_me());
            friend.setRequest_status(Boolean.TRUE.equals(user.relationship.getFollow_requested())
                    ? RequestStatusType.pending : RequestStatusType.none);
        }
        if (user.statistics != null) {
            friend.setNo_of_followers(user.statistics.getFollowers_count());
            friend.setWine_rating(user.statistics.getRatings_count());
        }
        return friend;
    }

    public static UsersFbFriends toFbFriend(UserBackend user, Long userId, Integer screen) {
        return toUsersFbFriends(user, userId, screen);
    }

    /** A friend of the user's friends lists as a backend user again (the reverse of toUsersFbFriends). */
    public static UserBackend toUserBackend(UsersFbFriends friend) {
        UserBackend user = new UserBackend();
        user.setId(friend.getFriend_soltatorId());
        user.setAlias(friend.getAlias());
        user.setVisibility(friend.getVisibility());
        user.setIs_featured(friend.getFeatured());
        if (friend.getIcon_url() != null) {
            user.image = new WineImageBackend();
            user.image.setLocation(friend.getIcon_url());
        }
        user.relationship = new UserRelationship();
        user.relationship.setIs_followed_by_me(friend.getIs_following());
        user.relationship.setFollow_requested(friend.getRequest_status() == RequestStatusType.pending);
        user.statistics = new UserStatistics();
        user.statistics.setFollowers_count(friend.getNo_of_followers());
        user.statistics.setRatings_count(friend.getWine_rating());
        return user;
    }

    /** The relationship of the user to a backend user met in someone's followers or followings. */
    public static OtherFollowers toOtherFollowers(UserBackend user, long userId, FollowersType type) {
        OtherFollowers followers = new OtherFollowers();
        followers.setId(user.getId());
        boolean follows = user.relationship != null && Boolean.TRUE.equals(user.relationship.getIs_followed_by_me());
        followers.setIs_follow(follows);
        followers.setRequest_status(user.relationship != null && Boolean.TRUE.equals(user.relationship.getFollow_requested())
                ? RequestStatusType.pending : RequestStatusType.none);
        return followers;
    }

    // ---- ranks ---------------------------------------------------------------------------------

    /** "st", "nd", "rd" or "th" after a rank (11th, 12th and 13th take "th"). */
    public static String placementSuffix(Context context, Integer rank) {
        int n = rank != null ? Math.abs(rank) : 0;
        if (n % 100 >= 11 && n % 100 <= 13) {
            return context.getString(R.string.th);
        }
        switch (n % 10) {
            case 1:
                return context.getString(R.string.st);
            case 2:
                return context.getString(R.string.nd);
            case 3:
                return context.getString(R.string.rd);
            default:
                return context.getString(R.string.th);
        }
    }

    /** An arrow up (green) when the rank got better, down (red) when worse; hidden when unchanged. */
    public static void setRankChange(ImageView view, int rank, int previousRank) {
        if (previousRank == 0 || rank == previousRank) {
            view.setVisibility(View.GONE);
            return;
        }
        boolean better = rank < previousRank;
        view.setImageResource(better ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
        view.setImageTintList(ColorStateList.valueOf(better ? Color.rgb(0x2E, 0x7D, 0x32) : Color.rgb(0xC6, 0x28, 0x28)));
        view.setVisibility(View.VISIBLE);
    }

    public static void setRankIcon(ImageView view, Long rank, Long previousRank) {
        setRankChange(view, rank != null ? rank.intValue() : 0, previousRank != null ? previousRank.intValue() : 0);
    }
}
