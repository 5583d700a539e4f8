/*
 * Packs seven unrelated callbacks into one class: each constructor stores four captured values in
 * target, second, third and fourth, and each interface method casts them back to the types its own
 * constructor stored. A method only works on an instance from its matching constructor; on any
 * other, its first cast of a non-null field throws ClassCastException. The callbacks build client
 * metrics from an event-store query, load shipping locations after merchant offers arrive, start a
 * knowledge client, send scanned wine-list lines for vintage matching, continue a remote-config
 * fetch, answer a follow toggle, and slide a price-selector marker.
 */
package app.callbacks4;

import persistence.SQLiteEventStore;
import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks2.CallbackAdapter;
import app.callbacks3.ShippingLocationObserver;
import app.checkout.CheckoutViewModel;
import app.checkout.ShippingLocationsCallback;
import app.friends.UserFollowViewHolder;
import app.listeners.SessionHelper;
import app.listeners.WineListMatchCallback;
import app.support.ResultDispatcher;
import app.support.SalesforceSupport;
import app.support.SupportAudience;
import app.support.SupportBrand;
import app.support.SupportFab;
import app.support2.LoginGate;
import app.support2.MerchantOffers;
import app.support2.SharedHolder;
import app.tasks.DispatchTask;
import async.AsyncResult;
import checkout3.IxdaTixUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.mlkit.vision.common.InputImage;
import com.google.firebase.installations.InstallationTokenResult;
import io.AnalyticsTracker;
import knowledge.ClientRequest;
import app.config.LocaleConfig;
import knowledgeui.ClientInitializer;
import knowledgeui.ClientReadyHandler;
import knowledgeui.KnowledgeClientBuilder;
import knowledgeui.KnowledgeConfiguration;
import adapters.PriceOptionAdapter;
import logging.EventLogger;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.text.Text;

import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.workers.SendFriendActionWorker;

import crash.CrashReporter;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

// The four fields hold the values captured for whichever callback the constructor set up.
public final class CaptureCallback implements SQLiteEventStore.Function, Continuation, OnSuccessListener, LoginGate.LoginCallback, PriceOptionAdapter.Listener, MerchantOffers.OfferMerchantsCallback, SalesforceSupport.CaseResultListener {
    /**
     * Like the three fields below, set once by a constructor and never reassigned; its runtime
     * type depends on which constructor ran, so every reader casts it to the type that constructor
     * stored.
     */
    public final Object target;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Expects the SQLiteEventStore constructor. Runs the captured SQL against the database handed
     * in, then lets tryWithCursor pass the cursor to a DispatchTask built from the helper, map and
     * builder; whatever that yields is cast to ClientMetrics.
     */
    @Override
    public Object apply(Object obj) {
        SQLiteEventStore helper = (SQLiteEventStore) this.target;
        String sql = (String) this.second;
        Map dependentClasses = (Map) this.third;
        ClientMetrics.Builder builder = (ClientMetrics.Builder) this.fourth;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        // Throws NullPointerException before any query runs if no helper was captured.
        Objects.requireNonNull(helper);
        // The empty argument array means the SQL must contain no ? placeholders; the captured
        // statement runs exactly as given.
        return (ClientMetrics) SQLiteEventStore.tryWithCursor(database.rawQuery(sql, new String[0]), new DispatchTask(helper, dependentClasses, builder));
    }

    /**
     * Expects the activity, dialog, cart and intent constructor. Registers an observer on the
     * checkout view model's shipping locations, then requests the merchant's valid shipping
     * locations with a ShippingLocationsCallback that holds the same view model; the observer
     * receives the loaded merchants along with the cart, intent and both hosts.
     */
    @Override
    public final void onMerchantsLoaded(List list) {
        AppCompatActivity activity = (AppCompatActivity) this.target;
        DialogFragment fragment = (DialogFragment) this.second;
        CartBackend cart = (CartBackend) this.third;
        Intent intent = (Intent) this.fourth;
        int i = QuantityPickerBottomSheetDialogFragment.DEFAULT_BOTTLE_COUNT;
        // Stops only when neither host is usable: the activity is null or finishing and the
        // fragment is null or not added. A finishing activity with an added fragment still
        // proceeds.
        if (activity == null || activity.isFinishing()) {
            if (fragment == null || !fragment.isAdded()) {
                return;
            }
        }
        try {
            SharedHolder sharedHolder = SharedHolder.getInstance();
            // The fragment wins when present, so both the view model and the observer's lifecycle
            // are scoped to it; otherwise the activity is used for both.
            ViewModelStoreOwner owner = fragment != null ? fragment : activity;
            Objects.requireNonNull(sharedHolder);
            CheckoutViewModel checkoutViewModel = new ViewModelProvider(owner).get(CheckoutViewModel.class);
            // LiveData delivers to this observer only while the owner's lifecycle is active and
            // drops it when the owner is destroyed.
            checkoutViewModel.shippingLocations.observe(fragment != null ? fragment : activity, new ShippingLocationObserver(cart, list, intent, activity, fragment));
            // A null cart fails here with NullPointerException after the observer is already
            // registered; the catch below reports it.
            SoltatorSession.getInstance().getRestInterface().getValidShippingLocations(cart.merchant_id, null).enqueue(new ShippingLocationsCallback(checkoutViewModel));
        } catch (Exception e) {
            // Any exception from the view-model lookup, the observation or the request is reported
            // to the crash reporter and not rethrown to whoever called onMerchantsLoaded.
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Expects the brand, audience, activity and submit-handler constructor. Builds a knowledge
     * configuration from the locale and the brand and audience labels, adds a SupportFab component
     * to the builder, logs the client start, then starts a client request in the activity and
     * chains ClientInitializer onto it.
     */
    @Override
    public final void accept(LocaleConfig localeConfig) {
        SupportBrand supportBrand = (SupportBrand) this.target;
        SupportAudience supportAudience2 = (SupportAudience) this.second;
        Activity activity2 = (Activity) this.third;
        SalesforceSupport.SubmitHandler submitHandler = (SalesforceSupport.SubmitHandler) this.fourth;
        List<String> list = SalesforceSupport.supportedLanguages;
        KnowledgeConfiguration configuration = new KnowledgeConfiguration(localeConfig, supportBrand.label, supportAudience2.label);
        KnowledgeClientBuilder builder = new KnowledgeClientBuilder(configuration);
        SupportFab supportFab = new SupportFab();
        builder.components.add(supportFab);
        KnowledgeConfiguration builtConfiguration = builder.configuration;
        String communityUrl = builtConfiguration.coreConfig.communityUrl;
        String categoryGroupName = builtConfiguration.categoryGroupName;
        String rootCategoryName = builtConfiguration.rootCategoryName;
        // Both logged flags are this fixed FALSE value, not read from the builder.
        Boolean no = Boolean.FALSE;
        EventLogger.log("KNOWLEDGE_UI_USER_INITIALIZE_CLIENT", "KNOWLEDGE_UI_DATA_COMMUNITY_URL", communityUrl,
                "KNOWLEDGE_UI_DATA_CATEGORY_GROUP_NAME", categoryGroupName, "KNOWLEDGE_UI_DATA_ROOT_CATEGORY_NAME", rootCategoryName,
                "KNOWLEDGE_UI_DATA_IS_CORE_CLIENT_PROVIDED", no, "KNOWLEDGE_UI_DATA_IS_IMAGE_PROVIDER_PRESENT", no);
        LocaleConfig coreConfig = builder.configuration.coreConfig;
        AsyncResult result = new ClientRequest(coreConfig).start(activity2).then(new ClientInitializer(builder));
        // Two handlers are attached to the same result: ClientReadyHandler gets the builder, and
        // ResultDispatcher gets the captured submit handler.
        result.onResult(new ClientReadyHandler(builder));
        result.onResult(new ResultDispatcher(submitHandler));
    }

    /**
     * Expects the activity, two lists and image constructor. Appends qualifying line texts to the
     * first list and their bounding boxes to the second, then sends the texts for vintage
     * matching. The captured lists are filled in place, so index i in one matches index i in the
     * other, and a second call on the same instance appends to what is already there.
     */
    @Override
    public final void onSuccess(Object obj) {
        ScanningWineListImageActivity scanningWineListImageActivity = (ScanningWineListImageActivity) this.target;
        List list = (List) this.second;
        List list2 = (List) this.third;
        InputImage sourceImage = (InputImage) this.fourth;
        Text scanResult = (Text) obj;
        int i = ScanningWineListImageActivity.UNSET_VALUE;
        Objects.requireNonNull(scanningWineListImageActivity);
        // Collect the text and location of every line that has more than one element.
        Iterator iterator = Collections.unmodifiableList(scanResult.getTextBlocks()).iterator();
        while (iterator.hasNext()) {
            Text.TextBlock block = (Text.TextBlock) iterator.next();
            List list3;
            // The lock covers only reading the line list; the iteration below runs outside it.
            synchronized (block) {
                list3 = block.getLines();
            }
            Iterator it = list3.iterator();
            while (it.hasNext()) {
                Text.Line line = (Text.Line) it.next();
                List elements;
                synchronized (line) {
                    elements = line.getElements();
                }
                // Example: a block with lines "Merlot 2015" (two elements) and "Red" (one element)
                // adds only "Merlot 2015" and its box.
                if (elements.size() > 1) {
                    String str = line.getText();
                    // A null text becomes "" rather than being skipped, so the two lists keep the
                    // same length.
                    list.add(str == null ? "" : str);
                    list2.add(line.getBoundingBox());
                }
            }
        }
        // The request is enqueued even when no line qualified, sending an empty list;
        // WineListMatchCallback also receives both lists and the source image.
        SoltatorSession.getInstance().getRestInterface().multiFindVintages(list).enqueue(new WineListMatchCallback(scanningWineListImageActivity, list2, list, sourceImage));
    }

    /**
     * Expects the remote-config constructor and runs after Tasks.whenAllComplete in
     * DispatchCallback.then, so both installation tasks are finished. The ID task is checked
     * before the token task; the first failure becomes a FirebaseRemoteConfigClientException
     * carrying that task's exception. With both values present it fetches from the backend using
     * the captured fetch date.
     */
    @Override
    public final Object then(Task task) {
        com.google.firebase.remoteconfig.internal.ConfigFetchHandler handler = (com.google.firebase.remoteconfig.internal.ConfigFetchHandler) this.target;
        Task idTask = (Task) this.second;
        Task tokenTask = (Task) this.third;
        Date date = (Date) this.fourth;
        int[] iArr = com.google.firebase.remoteconfig.internal.ConfigFetchHandler.BACKOFF_TIME_DURATIONS_IN_MINUTES;
        Objects.requireNonNull(handler);
        Task result;
        if (!idTask.isSuccessful()) {
            result = Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for fetch.", idTask.getException()));
        } else if (!tokenTask.isSuccessful()) {
            result = Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for fetch.", tokenTask.getException()));
        } else {
            String installationId = (String) idTask.getResult();
            String token = ((InstallationTokenResult) tokenTask.getResult()).getToken();
            try {
                com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse response = handler.fetchFromBackend(installationId, token, date);
                // A non-zero response.a is returned unchanged. Only a zero value passes response.b
                // on and maps the outcome through FetchResponseMapper on handler.executor.
                result = response.getStatus() != 0 ? Tasks.forResult(response) : handler.fetchedConfigsCache.put(response.getFetchedConfigs()).onSuccessTask(handler.executor, new CallbackAdapter(response));
            } catch (FirebaseRemoteConfigException e) {
                // A backend failure thrown as FirebaseRemoteConfigException becomes a failed task,
                // so this continuation returns a task rather than throwing.
                result = Tasks.forException(e);
            }
        }
        return result;
    }

    /**
     * Expects the two-toggle constructor. Without sign-in it prompts and reverts the toggle; with
     * a user id it flips the friend's request state, updates both buttons, tracks the action and
     * queues the matching friend-action work. When signed in but the id is null, nothing happens.
     */
    @Override
    public final void onSuccess() {
        ToggleButton toggleButton = (ToggleButton) this.target;
        Long l = (Long) this.second;
        UsersFbFriends usersFbFriends = (UsersFbFriends) this.third;
        ToggleButton toggleButton2 = (ToggleButton) this.fourth;
        int i = UserFollowViewHolder.NONE;
        AnalyticsTracker.AnalyticsEvent event = AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW;
        if (!SessionHelper.isSignedIn()) {
            SessionHelper.promptSignIn();
            // Reverting the checked state undoes the tap the user just made, since no follow
            // action is sent.
            toggleButton.setChecked(!toggleButton.isChecked());
        } else if (l != null) {
            UserRelationship userRelationship = new UserRelationship();
            RequestStatusType pending = RequestStatusType.pending;
            // Example: a pending status gives true here and the flip below makes it false, so the
            // tap cancels with "Cancel request", UNREQUEST and status none; any other status flips
            // to true, sends a request and sets status pending.
            userRelationship.setFollow_requested(pending.equals(usersFbFriends.getRequest_status()));
            userRelationship.setIs_followed_by_me(usersFbFriends.getIs_following());
            // The inversion makes the relationship describe the state after this tap, which both
            // the button update and the branch below rely on.
            userRelationship.setFollow_requested(!userRelationship.getFollow_requested());
            UserFollowViewHolder.updateFollowButtons(l, usersFbFriends.getVisibility(), userRelationship, toggleButton2, toggleButton);
            if (userRelationship.getFollow_requested()) {
                AnalyticsTracker.getInstance().track(event, "Action", "Request to follow");
                SendFriendActionWorker.enqueueAction(l, SendFriendActionWorker.FriendAction.REQUESTED);
                // Updating the local status lets the next tap start from the new state.
                usersFbFriends.setRequest_status(pending);
                return;
            }
            AnalyticsTracker.getInstance().track(event, "Action", "Cancel request");
            SendFriendActionWorker.enqueueAction(l, SendFriendActionWorker.FriendAction.UNREQUEST);
            usersFbFriends.setRequest_status(RequestStatusType.none);
        }
    }

    /**
     * The price selector: the marker slides to the tapped option, then the listener gets its
     * position. Expects the PositionListener constructor.
     */
    @Override
    public final void onOptionSelected(int position) {
        IxdaTixUtils.PositionListener positionListener = (IxdaTixUtils.PositionListener) this.target;
        RecyclerView recyclerView = (RecyclerView) this.second;
        View view = (View) this.third;
        AtomicInteger atomicInteger = (AtomicInteger) this.fourth;
        // The AtomicInteger is read at tap time, so a value stored by other code after
        // construction is the one the animation gets.
        IxdaTixUtils.animateTranslationX(recyclerView, view, position, atomicInteger.get());
        positionListener.onPositionSelected(position);
    }

    /**
     * Used by onSuccess(); l may be null, in which case a signed-in tap changes nothing.
     */
    public CaptureCallback(ToggleButton toggleButton, Long l, UsersFbFriends usersFbFriends, ToggleButton toggleButton2) {
        this.target = toggleButton;
        this.second = l;
        this.third = usersFbFriends;
        this.fourth = toggleButton2;
    }

    /**
     * Used by onMerchantsLoaded; either host may be null as long as the other is usable.
     */
    public CaptureCallback(AppCompatActivity appCompatActivity, DialogFragment dialogFragment, CartBackend cartBackend, Intent intent) {
        this.target = appCompatActivity;
        this.second = dialogFragment;
        this.third = cartBackend;
        this.fourth = intent;
    }

    public CaptureCallback(SupportBrand supportBrand, SupportAudience supportAudience, Activity activity, SalesforceSupport.SubmitHandler submitHandler) {
        this.target = supportBrand;
        this.second = supportAudience;
        this.third = activity;
        this.fourth = submitHandler;
    }

    /**
     * Used by then; the two tasks must be the installation ID and token tasks, both complete
     * before then runs.
     */
    public CaptureCallback(com.google.firebase.remoteconfig.internal.ConfigFetchHandler handler, Task task, Task task2, Date date) {
        this.target = handler;
        this.second = task;
        this.third = task2;
        this.fourth = date;
    }

    /**
     * Used by onSuccess(Object), which appends to both lists, so they must be mutable.
     */
    public CaptureCallback(ScanningWineListImageActivity scanningWineListImageActivity, List list, List list2, InputImage sourceImage) {
        this.target = scanningWineListImageActivity;
        this.second = list;
        this.third = list2;
        this.fourth = sourceImage;
    }

    /**
     * Used by apply, which runs sql without bind arguments.
     */
    public CaptureCallback(SQLiteEventStore helper, String sql, Map dependentClasses, ClientMetrics.Builder builder) {
        this.target = helper;
        this.second = sql;
        this.third = dependentClasses;
        this.fourth = builder;
    }

    /**
     * Used by onOptionSelected.
     */
    public CaptureCallback(IxdaTixUtils.PositionListener positionListener, RecyclerView recyclerView, View view, AtomicInteger atomicInteger) {
        this.target = positionListener;
        this.second = recyclerView;
        this.third = view;
        this.fourth = atomicInteger;
    }
}
