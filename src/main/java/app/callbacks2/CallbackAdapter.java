/*
 * Routes callbacks from many unrelated sources through one object. Each constructor records the
 * wrapped target and a distinct integer kind, and every interface method casts the target back to
 * the type its use expects. Methods shared by several kinds switch on kind. The others assume the
 * matching constructor and fail with a ClassCastException when given another target. The work
 * ranges from event-store reads, writes and rescheduling, through a gzip JSON POST whose outcome
 * becomes a status code, redirect or delay, to Crashlytics and Remote Config task continuations
 * and activity UI handlers. Both fields are final and set once, so instances hold no mutable state
 * of their own.
 */
package app.callbacks2;

import persistence.SQLiteEventStore;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.SuccessContinuation;

import al.ActionListener;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.stripe.android.stripe3ds2.views.ChallengeZoneWebView;
import com.stripe.android.stripe3ds2.views.ThreeDS2WebViewClient;
import com.twitter.sdk.android.tweetcomposer.ComposerView;
import com.twitter.sdk.android.tweetcomposer.internal.util.ObservableScrollView;
import com.soltator.MyApplication;
import com.soltator.activities.ActivityProjectOrange;
import com.soltator.activities.AddPlaceActivity;
import com.soltator.activities.DealsSubscribeLandingActivity;
import com.soltator.activities.EditorialArticleActivity;
import com.soltator.activities.FacebookFriendsActivity;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.InfoActivity;
import com.soltator.activities.NotificationsActivity;
import com.soltator.activities.ScannedAtActivity;
import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.BubblesGameTextureView;
import com.soltator.views.ClickSpan;
import com.soltator.views.KenBurnsButton;
import com.soltator.workers.SendFriendActionWorker;

import app.dispatch.DispatchRunnable;

import conference.ChangeNotifier;

import app.listeners.SessionHelper;

import io.AnalyticsTracker;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.nortador.VintageIdListener;

import q5.BatchRequest;

import com.google.android.datatransport.runtime.TransportContext;

import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;

import app.support2.AppConstants;
import app.support2.Debouncer;
import app.support2.LoginGate;
import app.support2.OffersSubscribeHelper;

import app.click.DispatchingClickListener2;
import soltator.web.app.R;


import app.tasks2.EventRescheduler;
import app.tasks2.UploadWorker;

import app.callbacks4.DatabaseHelper;
import app.callbacks4.StoreReader;
import app.callbacks4.StoreWriter;

/**
 * Shared callback implementation; {@code kind}, set by each constructor, selects the behaviour
 * for the wrapped {@code target}.
 */
public final class CallbackAdapter implements com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection, SQLiteEventStore.Producer, components.DeferredValue.Handler, SuccessContinuation, Continuation,
        ChangeNotifier.Listener, ThreeDS2WebViewClient.OnHtmlSubmitListener, ActionListener, zn.AppTracker.Settings.Listener, BubblesGameTextureView.GameStatusCallback, com.google.android.gms.maps.GoogleMap.OnMapClickListener,
        OffersSubscribeHelper.Callback, VintageIdListener, app.dialogs.BaseOptionsDialog.Callback, LoginGate.LoginCallback, Debouncer.DebounceListener,
        ClickSpan.OnClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, com.lapism.searchview.SearchAdapter.OnSearchItemClickListener, OnFailureListener {

    /**
     * Selects the branch in methods that switch. Each constructor sets a value from 0 to 29 that
     * no other constructor uses, so kind alone tells which type target holds.
     */
    public final int kind;
    /**
     * The wrapped object every callback acts on. It is declared as Object, so each method's cast
     * must agree with the kind set alongside it.
     */
    public final Object target;

    public CallbackAdapter(cg.ChangeHandler changeHandler) {
        this.kind = 13;
        this.target = changeHandler;
    }

    /**
     * Kind 12 suits then(Object), which reads no kind and always casts target to this fetch
     * response.
     */
    public CallbackAdapter(com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse fetchResult) {
        this.kind = 12;
        this.target = fetchResult;
    }

    /**
     * Kind 14 suits onHtmlSubmit, which casts target to ChallengeZoneWebView without checking
     * kind.
     */
    public CallbackAdapter(ChallengeZoneWebView challengeZoneWebView) {
        this.kind = 14;
        this.target = challengeZoneWebView;
    }

    public CallbackAdapter(ComposerView composerView) {
        this.kind = 15;
        this.target = composerView;
    }

    public CallbackAdapter(com.twitter.sdk.android.core.models.Tweet tweetTarget) {
        this.kind = 16;
        this.target = tweetTarget;
    }

    public CallbackAdapter(MyApplication myApplication) {
        this.kind = 17;
        this.target = myApplication;
    }

    /**
     * Kind 18 suits onGameOver, which casts target to ActivityProjectOrange without checking kind.
     */
    public CallbackAdapter(ActivityProjectOrange activityProjectOrange) {
        this.kind = 18;
        this.target = activityProjectOrange;
    }

    /**
     * Kind 19 suits onMapClick, which casts target to AddPlaceActivity without checking kind.
     */
    public CallbackAdapter(AddPlaceActivity addPlaceActivity) {
        this.kind = 19;
        this.target = addPlaceActivity;
    }

    /**
     * Kind 20 is the only kind onSuccess checks; every other kind there is cast to
     * FacebookFriendsActivity.
     */
    public CallbackAdapter(DealsSubscribeLandingActivity dealsSubscribeLandingActivity) {
        this.kind = 20;
        this.target = dealsSubscribeLandingActivity;
    }

    public CallbackAdapter(EditorialArticleActivity editorialArticleActivity) {
        this.kind = 22;
        this.target = editorialArticleActivity;
    }

    public CallbackAdapter(FacebookFriendsActivity facebookFriendsActivity) {
        this.kind = 23;
        this.target = facebookFriendsActivity;
    }

    /**
     * Kind 24 makes onTrigger hand the text over through runOnUiThread.
     */
    public CallbackAdapter(FindFriendsActivity findFriendsActivity) {
        this.kind = 24;
        this.target = findFriendsActivity;
    }

    public CallbackAdapter(InfoActivity infoActivity) {
        this.kind = 25;
        this.target = infoActivity;
    }

    public CallbackAdapter(NotificationsActivity notificationsActivity) {
        this.kind = 26;
        this.target = notificationsActivity;
    }

    public CallbackAdapter(ScannedAtActivity scannedAtActivity) {
        this.kind = 27;
        this.target = scannedAtActivity;
    }

    public CallbackAdapter(ScanningWineListImageActivity scanningWineListImageActivity) {
        this.kind = 28;
        this.target = scanningWineListImageActivity;
    }

    /**
     * Any kind other than 24, such as 29 here, makes onTrigger post the text on the pager view
     * instead.
     */
    public CallbackAdapter(SearchWineActivity searchWineActivity) {
        this.kind = 29;
        this.target = searchWineActivity;
    }

    public CallbackAdapter(MerchandizingCampaign merchandizingCampaign) {
        this.kind = 21;
        this.target = merchandizingCampaign;
    }

    /**
     * Kind 10 makes handle store the provided value in this holder's connector.
     */
    public CallbackAdapter(fa.AnalyticsHolder analyticsHolder) {
        this.kind = 10;
        this.target = analyticsHolder;
    }

    /**
     * handle treats every kind other than 7 and 10, including 11, as an InteropHolder.
     */
    public CallbackAdapter(fa.InteropHolder interopHolder) {
        this.kind = 11;
        this.target = interopHolder;
    }

    /**
     * Kind 9 reaches the default branch of then(Task), which counts this latch down.
     */
    public CallbackAdapter(CountDownLatch countDownLatch) {
        this.kind = 9;
        this.target = countDownLatch;
    }

    /**
     * Kind 0 is what sendRequest expects; that method reads no kind and casts target straight to
     * HttpTransportBackend.
     */
    public CallbackAdapter(HttpTransportBackend backend) {
        this.kind = 0;
        this.target = backend;
    }

    /**
     * Kind 7 selects the first branch of handle.
     */
    public CallbackAdapter(com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy componentHolder) {
        this.kind = 7;
        this.target = componentHolder;
    }

    /**
     * Kind 8 selects the report-file branch of then(Task).
     */
    public CallbackAdapter(SessionReportingCoordinator reportQueue) {
        this.kind = 8;
        this.target = reportQueue;
    }

    /**
     * Kind 2 makes execute reset client metrics through this worker's store.
     */
    public CallbackAdapter(UploadWorker uploadWorker) {
        this.kind = 2;
        this.target = uploadWorker;
    }

    /**
     * Kind 4 is not named in execute's switch. It reaches the default branch, the only one that
     * casts to EventRescheduler.
     */
    public CallbackAdapter(EventRescheduler eventRescheduler) {
        this.kind = 4;
        this.target = eventRescheduler;
    }

    public CallbackAdapter(StoreWriter storeWriter) {
        this.kind = 3;
        this.target = storeWriter;
    }

    public CallbackAdapter(SQLiteDatabase database) {
        this.kind = 6;
        this.target = database;
    }

    public CallbackAdapter(StoreReader storeReader) {
        this.kind = 1;
        this.target = storeReader;
    }

    public CallbackAdapter(DatabaseHelper databaseHelper) {
        this.kind = 5;
        this.target = databaseHelper;
    }

    /**
     * Runs the critical section chosen by kind and returns its value. Kinds 1 and 3 return what
     * the reader or writer produces; the other branches return null.
     */
    @Override
    public Object execute() {
        switch (this.kind) {
            case 1:
                return ((StoreReader) this.target).read();
            case 2:
                ((UploadWorker) this.target).store.resetClientMetrics();
                return null;
            case 3:
                return ((StoreWriter) this.target).write();
            // Any kind besides 1, 2 and 3 lands here, so only an EventRescheduler target works.
            // For example, a target built with kind 5 would fail the cast below.
            default:
                EventRescheduler rescheduler = (EventRescheduler) this.target;
                for (TransportContext context : rescheduler.store.loadActiveContexts()) {
                    // Each active context is scheduled again with the value 1; an empty list
                    // schedules nothing.
                    rescheduler.scheduler.schedule(context, 1);
                }
                return null;
        }
    }

    /**
     * Reads no kind and always casts to InfoActivity, so it only suits the kind 25 instance. It
     * opens an app chooser for a feedback email.
     */
    @Override
    public void onClick(View view) {
        InfoActivity infoActivity = (InfoActivity) this.target;
        int i = InfoActivity.DEFAULT_VALUE;
        Objects.requireNonNull(infoActivity);
        Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
        // The message/rfc822 type limits the chooser to apps that handle email.
        intent.setType("message/rfc822");
        // EXTRA_EMAIL takes an array of recipients, here holding the single feedback address.
        intent.putExtra("android.intent.extra.EMAIL", new String[]{infoActivity.getString(R.string.feedback_email_address)});
        intent.putExtra("android.intent.extra.SUBJECT", infoActivity.getString(R.string.feedback_email_subject));
        // String.format with no arguments returns the pattern with escapes resolved, so %% becomes
        // %. A pattern holding a bare specifier such as %s would throw
        // MissingFormatArgumentException.
        Intent createChooser = Intent.createChooser(intent, String.format(infoActivity.getString(R.string.email_pattern_nine), new Object[0]));
        // The new-task flag lets the chooser start as its own task.
        createChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        infoActivity.startActivity(createChooser);
    }

    /**
     * Any failure of the observed task, whatever the exception, still opens the results screen,
     * passing null in place of a result. The target must be the kind 28 activity.
     */
    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        ScanningWineListImageActivity scanningWineListImageActivity = (ScanningWineListImageActivity) this.target;
        int i = ScanningWineListImageActivity.UNSET_VALUE;
        scanningWineListImageActivity.openResults(null);
    }

    /**
     * The score is tracked first. Then the button and the score text appear, and the game view is
     * set to GONE so it no longer takes layout space.
     */
    @Override
    public void onGameOver(int i) {
        ActivityProjectOrange activityProjectOrange = (ActivityProjectOrange) this.target;
        Objects.requireNonNull(activityProjectOrange);
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.STORE_HOME_PAGE_EASTER_EGG, "easter egg", "project orange", "score", i);
        ((KenBurnsButton) activityProjectOrange.binding.tertiary).setVisibility(View.VISIBLE);
        ((TextView) activityProjectOrange.binding.quaternary).setVisibility(View.VISIBLE);
        ((TextView) activityProjectOrange.binding.quaternary).setText(String.valueOf(i));
        ((BubblesGameTextureView) activityProjectOrange.binding.secondary).setVisibility(View.GONE);
    }

    /**
     * The tapped row must contain textView_item_text. Its text becomes both the remembered
     * selection and the search query, so the two are equal after a tap.
     */
    @Override // com.lapism.searchview.SearchAdapter.OnSearchItemClickListener
    public void onSearchItemClick(View view, int position) {
        ScannedAtActivity scannedAtActivity = (ScannedAtActivity) this.target;
        int i = ScannedAtActivity.DEFAULT_VALUE;
        Objects.requireNonNull(scannedAtActivity);
        String text = scannedAtActivity.selectedText = ((TextView) view.findViewById(R.id.textView_item_text)).getText().toString();
        scannedAtActivity.searchView.setQuery(text);
    }

    /**
     * Keeps at most one marker: the map is cleared before the tapped point is added, and the
     * stored coordinates match that marker.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        AddPlaceActivity addPlaceActivity = (AddPlaceActivity) this.target;
        int i = AddPlaceActivity.defaultResultCode;
        AppConstants.hideKeyboard(addPlaceActivity.getApplicationContext(), addPlaceActivity.nameField);
        addPlaceActivity.markerPlaced = true;
        addPlaceActivity.map.clear();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(latLng.latitude, latLng.longitude));
        com.google.android.gms.maps.model.BitmapDescriptor cameraUpdateWrapper = addPlaceActivity.markerIcon;
        // Without a prepared icon, the map's default marker is used.
        if (cameraUpdateWrapper != null) {
            markerOptions.icon(cameraUpdateWrapper);
        }
        addPlaceActivity.map.addMarker(markerOptions);
        addPlaceActivity.latitudeValue = latLng.latitude;
        addPlaceActivity.longitudeValue = latLng.longitude;
        // Save is enabled only when name and category are non-blank after trimming. This handler
        // never disables it, so an earlier enablement stays.
        if (addPlaceActivity.nameField.getText().toString().trim().length() > 0 && addPlaceActivity.categoryButton.getText().toString().trim().length() > 0) {
            addPlaceActivity.saveMenuItem.setEnabled(true);
        }
        // Centers the camera on the new marker at zoom level 15.
        addPlaceActivity.map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(addPlaceActivity.latitudeValue, addPlaceActivity.longitudeValue), 15.0f));
    }

    /**
     * Logs the vintage opened from a campaign band, tagged with the campaign's id. The target must
     * be the kind 21 campaign.
     */
    @Override // app.nortador.VintageIdListener
    public void onVintageId(long j) {
        MerchandizingCampaign merchandizingCampaign = (MerchandizingCampaign) this.target;
        int i = EditorialArticleActivity.DEFAULT_VALUE;
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Today-editorial", "Action", "Open vintage", "Article ID", merchandizingCampaign.config.campaignId, "Vintage ID", j);
    }

    /**
     * Sends one batch as a gzip-compressed JSON POST and maps the outcome to a Response of status
     * code, optional redirect URL and delay in milliseconds. The target must be the kind 0
     * backend, and obj a RecommendationsSection.
     */
    @Override
    public Object sendRequest(Object obj) throws IOException {
        HttpTransportBackend backend = (HttpTransportBackend) this.target;
        HttpTransportBackend.RecommendationsSection rec = (HttpTransportBackend.RecommendationsSection) obj;
        Objects.requireNonNull(backend);
        com.google.android.datatransport.runtime.logging.Logging.d("CctTransportBackend", "Making request to: %s", rec.url);
        HttpURLConnection httpURLConnection = (HttpURLConnection) rec.url.openConnection();
        // The connect timeout is fixed at 30000 ms (30 s), while the read timeout comes from the
        // backend.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed, so 301, 302 and 307 reach the code below and are returned
        // with their Location.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.1"));
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String str = rec.apiKey;
        // The API key header is sent only when the section carries a key.
        if (str != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
        }
        // Only opening and writing the request body is mapped to 500/400 results.
        try {
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                // Closing the gzip stream finishes the compressed body before the response is
                // read. On failure, each close error is attached as suppressed to the original
                // error, so the first cause is the one rethrown.
                GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                try {
                    wa.DataEncoder encoder = backend.encoder;
                    BatchRequest payload = rec.payload;
                    ((ya.JsonDataEncoder) encoder).encode(payload, new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)));
                } catch (Throwable encodeError) {
                    try {
                        gZIPOutputStream.close();
                    } catch (Throwable closeError) {
                        encodeError.addSuppressed(closeError);
                    }
                    throw encodeError;
                }
                gZIPOutputStream.close();
            } catch (Throwable writeError) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable closeError) {
                        writeError.addSuppressed(closeError);
                    }
                }
                throw writeError;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            // ConnectException and UnknownHostException are IOException subclasses, so they must
            // be caught before the general IOException handler. An unreachable host therefore
            // yields 500 rather than 400.
            com.google.android.datatransport.runtime.logging.Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new HttpTransportBackend.Response(500, null, 0L);
        } catch (wa.EncodingException | IOException e) {
            // Any other I/O or encoding failure while writing becomes 400, with no URL and zero
            // delay.
            com.google.android.datatransport.runtime.logging.Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new HttpTransportBackend.Response(400, null, 0L);
        }
        // Failures from here on, such as a dropped connection while reading the status, propagate
        // as IOException instead of becoming a Response.
        int responseCode = httpURLConnection.getResponseCode();
        com.google.android.datatransport.runtime.logging.Logging.d("CctTransportBackend", "Status Code: %d", responseCode);
        httpURLConnection.getHeaderField("Content-Type");
        com.google.android.datatransport.runtime.logging.Logging.d("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        httpURLConnection.getHeaderField("Content-Encoding");
        com.google.android.datatransport.runtime.logging.Logging.d("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        boolean redirect = true;
        // Only 301, 302 and 307 count as redirects. For example, a 308 falls through to the
        // non-200 branch and comes back without a URL.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            redirect = false;
        }
        if (redirect) {
            return new HttpTransportBackend.Response(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        }
        // Any status other than 200, such as 503, returns just that code, with no body parsed and
        // zero delay.
        if (responseCode != 200) {
            return new HttpTransportBackend.Response(responseCode, null, 0L);
        }
        try (InputStream inputStream = httpURLConnection.getInputStream()) {
            // The body is decompressed only when Content-Encoding is exactly "gzip"; otherwise the
            // raw stream is parsed.
            InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
            try {
                // The parsed body supplies only the delay in milliseconds; the URL stays null for
                // successful responses.
                HttpTransportBackend.Response response = new HttpTransportBackend.Response(responseCode, null, q5.ResponseParser.parse(new BufferedReader(new InputStreamReader(gZIPInputStream))).delayMillis);
                if (gZIPInputStream != null) {
                    gZIPInputStream.close();
                }
                return response;
            } catch (Throwable readError) {
                if (gZIPInputStream != null) {
                    try {
                        gZIPInputStream.close();
                    } catch (Throwable closeError) {
                        readError.addSuppressed(closeError);
                    }
                }
                throw readError;
            }
        }
    }

    @Override
    public void onHtmlSubmit(String str) {
        // The submitted form goes to the web view's click listener, as a tap on the challenge.
        View.OnClickListener submitListener = ((ChallengeZoneWebView) this.target).getOnClickListener$3ds2sdk_release();
        // With no click listener registered, the submission is dropped.
        if (submitListener != null) {
            // The web view itself is passed as the clicked view.
            submitListener.onClick((View) this.target);
        }
    }

    /**
     * Handles two cases: kind 20 rewires the deals landing button, and any other kind is treated
     * as the Facebook friends screen and acts on each listed friend.
     */
    @Override
    public void onSuccess() {
        if (this.kind == 20) {
            // The deals landing page's address is subscribed: its button (now reading "done") leaves
            // for the main screen, as the helper's done tap does.
            DealsSubscribeLandingActivity dealsSubscribeLandingActivity = (DealsSubscribeLandingActivity) this.target;
            dealsSubscribeLandingActivity.findViewById(R.id.subscribe_button).setOnClickListener(new DispatchingClickListener2(dealsSubscribeLandingActivity.offerLandingPage));
            return;
        }
        FacebookFriendsActivity facebookFriendsActivity = (FacebookFriendsActivity) this.target;
        int i = FacebookFriendsActivity.defaultIndex;
        Objects.requireNonNull(facebookFriendsActivity);
        // When the session is unavailable, the user is notified and no friend is changed or
        // queued.
        if (!SessionHelper.isAvailable()) {
            SessionHelper.notifyUnavailable();
            return;
        }
        for (UserBackend userBackend : facebookFriendsActivity.friendBackends) {
            UsersFbFriends friend = AppConstants.toFbFriend(userBackend, null, null);
            // Friends already followed, or with a request pending or ignored, are skipped, so
            // repeated calls do not resend requests.
            if (!friend.getIs_following()) {
                if (!RequestStatusType.pending.equals(friend.getRequest_status()) && !RequestStatusType.ignored.equals(friend.getRequest_status())) {
                    SendFriendActionWorker.FriendAction friendAction = SendFriendActionWorker.FriendAction.NONE;
                    // Friends visible only to authorized users get a follow request and become
                    // pending. For example, a friend with visibility authorized and no status ends
                    // as pending, with action REQUESTED.
                    if (UserVisibility.authorized.equals(friend.getVisibility())) {
                        friend.setRequest_status(RequestStatusType.pending);
                        friendAction = SendFriendActionWorker.FriendAction.REQUESTED;
                        userBackend.relationship.setFollow_requested(true);
                    } else if (UserVisibility.all.equals(friend.getVisibility())) {
                        // Publicly visible friends are followed at once; the contains check keeps
                        // followedIds free of duplicates.
                        if (!facebookFriendsActivity.followedIds.contains(friend.getFriend_soltatorId())) {
                            facebookFriendsActivity.followedIds.add(friend.getFriend_soltatorId());
                        }
                        friend.setIs_following(Boolean.TRUE);
                        friendAction = SendFriendActionWorker.FriendAction.FOLLOWING;
                        userBackend.relationship.setIs_followed_by_me(true);
                        userBackend.relationship.setFollow_requested(false);
                    }
                    // The action is queued even when the visibility matched neither case, and it
                    // then stays NONE.
                    SendFriendActionWorker.enqueueAction(friend.getFriend_soltatorId(), friendAction);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        NotificationsActivity notificationsActivity = (NotificationsActivity) this.target;
        // The paging state is reset before the load, so the helper's tracking matches the fresh
        // request made with 0L.
        notificationsActivity.pagingScrollHelper.reset();
        notificationsActivity.loadNextPage(0L);
    }

    @Override
    public void scrollToItemType(Adventure.ItemType itemType) {
        EditorialArticleActivity editorialArticleActivity = (EditorialArticleActivity) this.target;
        // positionOf yields null when no row has that item type, and then nothing scrolls.
        Integer position = editorialArticleActivity.adapter.positionOf(itemType);
        if (position != null) {
            editorialArticleActivity.binding.list.smoothScrollToPosition(position.intValue());
        }
    }

    /**
     * Stores the provider's value in the holder chosen by kind. Kinds 7 and 10 are named, and
     * every other kind is cast to InteropHolder.
     */
    @Override
    public void handle(components.ValueProvider provider) {
        switch (this.kind) {
            case 7:
                com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy componentHolder = (com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy) this.target;
                Objects.requireNonNull(componentHolder);
                Log.isLoggable("FirebaseCrashlytics", 3);
                // The provided value is cast to CrashlyticsNativeComponent, so the provider must
                // supply that type.
                componentHolder.availableNativeComponent.set((com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent) provider.get());
                return;
            case 10:
                ((fa.AnalyticsHolder) this.target).connector.set((m9.AnalyticsBridge) provider.get());
                return;
            default:
                ((fa.InteropHolder) this.target).component.set((o9.InteropComponent) provider.get());
                return;
        }
    }

    /**
     * Ignores the fetched config and completes at once with the fetch response captured at
     * construction (kind 12).
     */
    @Override
    public Task then(Object obj) {
        com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse fetchResult = (com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse) this.target;
        com.google.firebase.remoteconfig.internal.ConfigContainer config = (com.google.firebase.remoteconfig.internal.ConfigContainer) obj;
        int[] values = com.google.firebase.remoteconfig.internal.ConfigFetchHandler.BACKOFF_TIME_DURATIONS_IN_MINUTES;
        return com.google.android.gms.tasks.Tasks.forResult(fetchResult);
    }

    /**
     * Continuation for two cases: kind 8 finishes a report send, and any other kind releases a
     * latch.
     */
    @Override
    public Object then(Task pendingTask) {
        switch (this.kind) {
            case 8: {
                Objects.requireNonNull((SessionReportingCoordinator) this.target);
                boolean delivered;
                // A successful send deletes the report file and returns true even if the deletion
                // fails, which is only logged. A failed send logs the task's exception and returns
                // false.
                if (pendingTask.isSuccessful()) {
                    CrashlyticsReportWithSessionId backgroundTask = (CrashlyticsReportWithSessionId) pendingTask.getResult();
                    backgroundTask.getSessionId();
                    Log.isLoggable("FirebaseCrashlytics", 3);
                    File file = backgroundTask.getReportFile();
                    if (file.delete()) {
                        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                            file.getPath();
                        }
                    } else {
                        Log.w("FirebaseCrashlytics", "Crashlytics could not delete report file: " + file.getPath(), null);
                    }
                    delivered = true;
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", pendingTask.getException());
                    delivered = false;
                }
                return delivered;
            }
            default: {
                CountDownLatch countDownLatch = (CountDownLatch) this.target;
                ExecutorService executor = Utils.TASK_CONTINUATION_EXECUTOR_SERVICE;
                // The latch is counted down whatever the task's outcome, so a thread waiting on it
                // wakes after failure as well as success.
                countDownLatch.countDown();
                return null;
            }
        }
    }

    /**
     * Passes the triggered text to one of two screens: kind 24 goes to FindFriendsActivity, and
     * any other kind is cast to SearchWineActivity.
     */
    @Override
    public void onTrigger(String str) {
        switch (this.kind) {
            case 24:
                FindFriendsActivity findFriendsActivity = (FindFriendsActivity) this.target;
                int i = FindFriendsActivity.DEFAULT_VALUE;
                // runOnUiThread runs the runnable at once when already on the UI thread, whereas
                // View.post below always queues it on the view's message queue.
                findFriendsActivity.runOnUiThread(new DispatchRunnable(findFriendsActivity, str));
                return;
            default:
                SearchWineActivity searchWineActivity = (SearchWineActivity) this.target;
                searchWineActivity.pager.post(new DispatchRunnable(searchWineActivity, str));
                return;
        }
    }
}
