package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;

import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorSession;

import com.facebook.internal.FacebookInitProvider;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Base of the job tests: the real Application from the manifest, pointed at the backend replacement,
 * which each test starts on a free port of its own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's content providers at process start; Robolectric leaves it to us.
        Robolectric.setupContentProvider(FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        // Online with a validated network, as WorkManager's CONNECTED constraint asks.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        server = new BackendServer().start(0);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_base_url", server.getBaseUrl()).commit();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Signs in a registered user of the backend through the app's own sign-in (oauth/token, then users/me
     * stored as the session's profile) and gives the user's id.
     */
    protected long signIn() throws Exception {
        server.store.put("users", Store.o("alias", "Test User", "email", "user@test.local", "password", "secret",
                "registered", true, "visibility", "all", "language", "en", "currency", "USD", "address", Store.o("country", "us")));
        SoltatorSession.loginWithEmail("user@test.local", "secret");
        UserBackend me = SoltatorSession.getInstance().getRestInterface().getUser(null).execute().body();
        SoltatorSession.saveUserProfile(me);
        return me.getId();
    }

    /** Starts the activity of the intent (created, started, resumed, visible) and lets its work finish. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    protected <T extends Activity> T open(Class<T> type) throws InterruptedException {
        return open(type, new Intent(app, type));
    }

    /** Lets background threads (network, database) finish and runs the main looper, delayed tasks too. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Thread.sleep(150);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and lets what it started finish. */
    protected static void click(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    /** The next activity the given one started, or null. */
    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The texts of the shown TextViews under the activity's window. */
    protected static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
