package testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import app.database.DaoOpenHelper;
import com.soltator.CoreApplication;
import login.AccountLogin;
import app.support2.ProfileOnboarding;
import app.support2.SessionUtils;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.material.textfield.TextInputLayout;

import backend.BackendServer;
import backend.Store;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.retrofit.SoltatorSession;


import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Base of the app tests: the real Application from the manifest, pointed at the backend replacement,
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
        // The device is online: WorkManager, which outlives each test's Application, keeps the network state it saw first.
        online();
        // No Play services: the ad id service Facebook's SDK asks for can't be bound (else an AsyncTask waits for it forever).
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        // The app's FileProvider as the manifest declares it; attaching it drops the roots FileProvider keeps in a static, made for the last test's folders.
        Robolectric.buildContentProvider(androidx.core.content.FileProvider.class).create(app.getPackageManager().resolveContentProvider(app.getPackageName() + ".files", android.content.pm.PackageManager.GET_META_DATA));
        // The app keeps its database helper in a static: each test gets a fresh database in its own files.
        DaoOpenHelper.open(app);
        // WorkManager keeps its first instance for the whole run, tied to the first test's application and
        // network state; each test gets its own, on this application, as the device would.
        Configuration work = ((Configuration.Provider) app).getWorkManagerConfiguration();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, work, new WorkManagerTaskExecutor(work.getTaskExecutor()), true));
        // Online with a validated network, as WorkManager's CONNECTED constraint asks.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        server = new BackendServer().start(0);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_base_url", server.getBaseUrl()).commit();
        // The backend replacement also serves the Realtime Database, as its emulator.
        FirebaseDatabase.getInstance().useEmulator("localhost", server.getPort());
    }

    @After
    public void stopBackend() throws Exception {
        // The test is over: its screens close, top first, as when the app's task is removed.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).close();
        }
        WorkManagerImpl.setDelegate(null);
        server.stop();
        // Screens of this test stay subscribed to the static event bus: the next test's process starts with a new one.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        ProfileOnboarding.initialized = false; // set by the app's account start: a new process starts without it
        com.facebook.AccessToken.setCurrentAccessToken(null); // Facebook's SDK keeps it for the whole run
    }

    /**
     * Signs in a registered user of the backend through the app's own e-mail sign-in (as the sign-in screen's
     * button does, there on a thread of its own) and lets the sync it queues finish (the user's wines with the
     * catalogue, the styles); gives the user's id.
     */
    protected long signIn() throws Exception {
        server.store.put("users", Store.o("alias", "Test User", "first_name", "Test", "last_name", "User", "email", "user@test.local", "password", "secret",
                "registered", true, "visibility", "all", "language", "en", "currency", "USD", "address", Store.o("country", "us")));
        AccountLogin.loginEmail("user@test.local", "secret", false);
        awaitWork("queue_user_vintage");
        java.util.concurrent.ExecutorService counter = java.util.concurrent.Executors.newSingleThreadExecutor();
        for (int i = 0; i < 200 && counter.submit(() -> CoreApplication.jobManager.count()).get() > 0; i++) {
            settle(); // the job queue counts off the main thread only
        }
        counter.shutdown();
        settle();
        return CoreApplication.getUserId();
    }

    /** Puts bottles of a catalogue price in the signed-in user's cart at its merchant, as the app's add to cart does; gives the cart id. */
    /** Facebook's login of the user fb-1 ends on the screen: its token given, the SDK's profile (Graph's /me) reaches the screen's helper callback. */
    protected static void facebookLogin(app.support2.FacebookLoginHelper helper, Activity host) throws Exception {
        com.facebook.AccessToken token = new com.facebook.AccessToken("fb-token", "0", "fb-1", null, null, null, null, null, null, null);
        com.facebook.AccessToken.setCurrentAccessToken(token);
        helper.accessToken = token;
        new app.dispatch3.MultiTaskCallback(helper, host).onCompleted(new org.json.JSONObject().put("id", "fb-1").put("first_name", "Ana"), null);
        settle();
    }

    protected long addToCart(long priceId, int bottles) throws Exception {
        return SoltatorSession.getInstance().getRestInterface()
                .addItemToCart(new PostCartBody(priceId, null, null, bottles), "us", null, null, null).execute().body().id;
    }

    /** A wine of the signed-in user (the given catalogue vintage), added on the backend and stored by the app as it stores its wines. */
    protected UserVintage addUserVintage(long userId, long vintageId) throws Exception {
        UserVintageBackend uv = SoltatorSession.getInstance().getRestInterface()
                .addWine(userId, vintageId, new AddWineBody(null, null, null, null)).execute().body();
        return SessionUtils.saveUserVintage(uv);
    }

    /** The signed-in user rated the catalogue vintage: a scanned wine of theirs, stored by the app, with its review on the backend. */
    protected void rate(long userId, long vintageId, double rating) throws Exception {
        UserVintage wine = addUserVintage(userId, vintageId);
        wine.setScanned_at(new java.util.Date());
        DaoOpenHelper.getUserVintageDao().update(wine);
        com.google.gson.JsonObject row = server.store.get("user_vintages", wine.getId());
        com.google.gson.JsonObject review = server.store.put("reviews", Store.o("user_id", userId, "vintage_id", vintageId,
                "wine_id", server.store.get("vintages", vintageId).get("wine_id"), "user_vintage_id", row.get("id"),
                "rating", rating, "note", "Good", "language", "en", "created_at", Store.now()));
        row.add("review_id", review.get("id"));
    }

    /** The screens this test opened, bottom first: the top one shows, those below it are stopped, as on a device. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /**
     * Starts the activity of the intent (created, started, resumed, visible) over the screen shown, which is paused
     * and stopped as on a device (destroyed if it has finished), and lets its work finish.
     */
    protected <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        ActivityController<? extends Activity> covered = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        if (covered != null) {
            covered.pause();
        }
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        screens.add(screen);
        screen.setup();
        if (covered != null && covered.get().isFinishing()) {
            screens.remove(covered);
            covered.stop().destroy();
        } else if (covered != null) {
            covered.stop();
        }
        settle();
        return screen.get();
    }

    /** The screen shown. */
    protected Activity shown() {
        return screens.get(screens.size() - 1).get();
    }

    /** Opens the screen of the given type that the activity started (others it started are skipped). */
    protected <T extends Activity> T follow(Activity from, Class<T> type) throws InterruptedException {
        return open(type, started(from, type));
    }

    /** Presses back on the screen shown until it finishes (a screen may first close a page of its own); the screen below shows again (see {@link #uncover()}). */
    protected Activity back() throws InterruptedException {
        for (int i = 0; i < 3 && !shown().isFinishing(); i++) {
            shown().onBackPressed();
            settle();
        }
        return uncover();
    }

    /** Goes back until the given screen shows again. */
    protected <T extends Activity> T backTo(T screen) throws InterruptedException {
        while (shown() != screen) {
            back();
        }
        return screen;
    }

    /**
     * The screen shown has finished: it is paused, the one below restarted, given the result (if one was set) and
     * resumed, and the finished one stopped and destroyed, as on a device. Gives the screen below.
     */
    protected Activity uncover() throws InterruptedException {
        ActivityController<? extends Activity> done = screens.remove(screens.size() - 1);
        assertTrue(done.get().getClass().getSimpleName() + " has not finished", done.get().isFinishing());
        ActivityController<? extends Activity> below = screens.get(screens.size() - 1);
        done.pause();
        below.restart();
        if (shadowOf(done.get()).getResultCode() != Activity.RESULT_CANCELED || shadowOf(done.get()).getResultIntent() != null) {
            shadowOf(below.get()).receiveResult(done.get().getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
        }
        below.resume();
        done.stop().destroy();
        settle();
        return below.get();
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
        // A loaded machine may still run the screens' AsyncTasks; wait for them (at most 5 s more).
        java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 50 && (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts the device on a validated Wi-Fi network, which the app's workers wait for. */
    protected void online() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** Takes the device off every network. */
    protected void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Waits (online) until the last work queued under the unique name has finished, and gives its state. */
    protected WorkInfo.State awaitWork(String uniqueName) throws Exception {
        online();
        WorkInfo.State state = null;
        for (int i = 0; i < 200 && (state == null || !state.isFinished()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueName).get();
            state = infos.isEmpty() ? null : infos.get(infos.size() - 1).getState();
            Thread.sleep(50);
        }
        return state;
    }

    /** Clicks the view, which a user must see (shown at a size above 0 px) and which must take taps (enabled), and lets what it started finish. */
    public static void click(View view) throws InterruptedException {
        visible(view);
        assertTrue("the view tapped is disabled", view.isEnabled());
        view.performClick();
        settle();
    }

    /** Touches the view with a finger (which a user must see) at the fraction of its width, at its middle height (a bar of stars, a link of a text), and lets what it started finish. */
    public static void touch(View view, float across) throws InterruptedException {
        visible(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * across, y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Types the text into the field (an edit text, or the input layout or search view holding one), which a user must see. */
    public static void type(View field, String text) {
        EditText edit = field instanceof TextInputLayout ? ((TextInputLayout) field).getEditText()
                : field instanceof com.lapism.searchview.SearchView ? ((com.lapism.searchview.SearchView) field).editText : (EditText) field;
        visible(edit);
        edit.requestFocus();
        edit.setText(text);
        edit.setSelection(edit.length());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the action of the screen's menu: its button on the toolbar, else the toolbar's overflow menu; the toolbar must be seen. */
    protected static void action(Activity activity, int itemId) throws InterruptedException {
        View button = activity.findViewById(itemId);
        if (button != null) {
            click(button);
            return;
        }
        visible(toolbar(activity.getWindow().getDecorView()));
        assertTrue("no menu item " + activity.getResources().getResourceEntryName(itemId), shadowOf(activity).clickMenuItem(itemId));
        settle();
    }

    /** Taps the setting's row, scrolled to as a user scrolls the settings, and lets what it started finish. */
    protected static void clickPreference(androidx.preference.PreferenceFragmentCompat settings, String key) throws InterruptedException {
        settings.scrollToPreference(key);
        settle();
        androidx.recyclerview.widget.RecyclerView list = settings.getListView();
        int position = ((androidx.preference.PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(key);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Taps the row of the list, which a user must see. */
    protected static void clickItem(AdapterView<?> list, View row) throws InterruptedException {
        visible(row);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle();
    }

    private static View toolbar(View view) {
        if (view instanceof androidx.appcompat.widget.Toolbar || view instanceof android.widget.Toolbar) {
            return view.isShown() ? view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = toolbar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Fails unless the view is shown, laid out at a width and height above 0 px and inside the window (not clipped out), as a user must see what they tap. */
    private static void visible(View view) {
        assertNotNull("no such view", view);
        for (int frame = 0; frame < 2; frame++) { // the next frames lay out what changed and move on the scrolls around it (a pager's page sliding in), which Robolectric, drawing nothing, leaves
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (android.view.ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                ((View) parent).computeScroll();
            }
        }
        String name = view.getClass().getSimpleName();
        for (View named = view; named != null && name.equals(view.getClass().getSimpleName()); ) {
            try {
                name = named.getResources().getResourceEntryName(named.getId()) + (named == view ? "" : "'s " + name);
            } catch (android.content.res.Resources.NotFoundException noName) {
                // a view made by code, without an id of the resources: named by the nearest view around it that has one
                named = named.getParent() instanceof View ? (View) named.getParent() : null;
            }
        }
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is " + view.getWidth() + "x" + view.getHeight() + " px", view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        assertTrue(name + " at " + at[0] + "," + at[1] + " lies outside the window", view.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    /** The next activity the given one started, or null. */
    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The first activity of the given type the activity started (others it started are skipped), waited for as a user waits. */
    protected static Intent started(Activity activity, Class<?> type) throws InterruptedException {
        Intent next = next(activity);
        for (int waits = 0; waits < 30 && (next == null || next.getComponent() == null || !type.getName().equals(next.getComponent().getClassName())); next = next(activity)) {
            if (next == null) {
                settle(); // a loaded machine starts it later, once its work answers
                waits++;
            }
        }
        assertNotNull("no " + type.getSimpleName() + " started", next);
        return next;
    }

    /** The texts of the shown TextViews under the activity's window. */
    protected static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The texts of the shown TextViews under the view. */
    protected static List<String> textsOf(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** The shown row of the list that holds a text containing the given one, waited for as a user waits for a list to load. */
    protected static View row(ViewGroup list, String text) throws InterruptedException {
        await(() -> textsOf(list).stream().anyMatch(t -> t.contains(text)));
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            if (texts.stream().anyMatch(t -> t.contains(text))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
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

    /** Lets work finish until the condition holds, as a user waits for a screen to load (a loaded machine is slow), at most 30 times; gives whether it holds. */
    protected static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 30 && !condition.getAsBoolean(); i++) {
            settle();
        }
        return condition.getAsBoolean();
    }

    /** The texts of the shown TextViews under the activity's window, once texts containing each awaited one show (see {@link #await}). */
    protected static List<String> texts(Activity activity, String... awaited) throws InterruptedException {
        return textsOf(activity.getWindow().getDecorView(), awaited);
    }

    /** The texts of the shown TextViews under the view, once texts containing each awaited one show (see {@link #await}). */
    protected static List<String> textsOf(View view, String... awaited) throws InterruptedException {
        await(() -> java.util.Arrays.stream(awaited).allMatch(a -> textsOf(view).stream().anyMatch(t -> t.contains(a))));
        return textsOf(view);
    }

    /** Scrolls the lists and scroll views around the view until it shows, as a user scrolls to it, and lays them out; gives the view. */
    protected static View scrolledTo(View view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** Adds the text input fields under the view, in order, to the list. */
    protected static void collectFields(View view, List<TextInputLayout> fields) {
        if (view instanceof TextInputLayout) {
            fields.add((TextInputLayout) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectFields(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    /**
     * A rule giving the test the platform's view animations, as on a device, where a cleared animation ends: Robolectric's
     * stand-in leaves one cleared while it runs started for good, and a control that waits for its animation ignores taps.
     */
    protected static org.junit.rules.TestRule platformViewAnimations() {
        return new org.junit.rules.ExternalResource() {
            @Override
            protected void before() {
                org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
            }

            @Override
            protected void after() {
                org.robolectric.shadows.ShadowView.setUseRealViewAnimations(false);
            }
        };
    }
}
