/*
 * Packs many unrelated callbacks into one class. Each constructor stores three objects in target,
 * argument and extra and sets kind to its own number, and the callback method called later casts
 * those fields back to that constructor's types. apply and onSuccess switch on kind; the other
 * methods assume one specific constructor and throw ClassCastException otherwise. Kinds 1 to 4
 * write, read, clean up and summarise events in SQLite, and kind 0 persists through a
 * DefaultScheduler's event store and schedules work on its clock; the rest serve feed, comment,
 * search, review and remote-config callbacks.
 */
package app.tasks;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.chip.ChipGroup;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.activityfeed.R;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.TopStory;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.TextUtils;
import com.soltator.workers.ActivityLikeWorker;
import com.soltator.workers.ActivityUnlikeWorker;

import app.support.SalesforceSupport;

import app.ixdatix.binders.WorksForYouBand;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import callbacks.SuccessCallback;

import feed.CommentAdapter;

import configs.ActivateContinuation;

import drawables.DrawableResolver;

import app.listeners.DispatchingClickListener;

import io.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import logging.Logging;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;

import payload.PayloadReaders;

import persistence.CursorFunction;
import persistence.EventStoreConfig;
import persistence.EventStoreConfigValue;
import persistence.PersistedEvent;
import persistence.SQLiteEventStore;

import reviews.ReviewCard;

import runtime.EncodedPayload;
import runtime.EventInternal;
import runtime.EventInternalValue;
import runtime.TransportContext;

import search.BaseSearchFragment;
import search.SearchFragment;
import search.SearchResult;

import searchitems.SearchItem;

import app.support2.VintageDetailsIntentBuilder;
import app.support2.LoginGate;
import app.support2.FormatUtils;
import app.support2.ActivitySource;

import synchronization.SynchronizationGuard;

import app.feed.TopStoriesSection;
import app.feed.TopStoryClickListener;

import transport.Encoding;

import priorities.PriorityMapping;

public final class DispatchTask implements SynchronizationGuard.CriticalSection, SQLiteEventStore.Function, Continuation, LoginGate.LoginCallback, SuccessCallback, PopupMenu.OnMenuItemClickListener, ChipGroup.OnCheckedChangeListener, SalesforceSupport.SupportMarker, SearchItem.Listener {

    /**
     * What target, argument and extra hold depends on kind; every constructor sets all four, and
     * because they are final a task keeps one role for its whole life.
     */
    public final Object target;
    public final Object argument;
    public final Object extra;
    public final int kind;

    /**
     * Kind 0, used by scheduleEvent: target is the scheduler whose event store and clock are used.
     */
    public DispatchTask(DefaultScheduler defaultScheduler, TransportContext transportContext, EventInternal event) {
        this.kind = 0;
        this.target = defaultScheduler;
        this.argument = transportContext;
        this.extra = event;
    }

    /**
     * Kind 7 task: fills a top-story row. item is cast to UserVintage and may be null, in which
     * case no label image or rating text is set.
     */
    public void bindItem(Object item){
        TopStoriesSection topStoriesSection = (TopStoriesSection) this.target;
        TopStory topStory = (TopStory) this.argument;
        TopStoriesSection.TopStoryViewHolder topStoryViewHolder = (TopStoriesSection.TopStoryViewHolder) this.extra;
        UserVintage userVintage = (UserVintage) item;
        Objects.requireNonNull(topStoriesSection);
        int shownFriends = 0;
        // The story's first activity supplies the alias and profile image, so activityItems must
        // not be empty or get(0) throws.
        User user = topStory.activityItems.get(0).getUser();
        topStoryViewHolder.aliasText.setText(user.getAlias());
        WineImage wineImage = user.getWineImage();
        // The label image and rating are filled only when the user has a profile image; otherwise
        // every image and the rating text are cleared below.
        if (wineImage != null) {
            RequestCreator profileRequest = Picasso.get().load(wineImage.getVariation_large());
            profileRequest.fit();
            profileRequest.centerCrop();
            profileRequest.transform(PicassoHelper.borderedProfileImageTransformation);
            profileRequest.into(topStoryViewHolder.userImage, null);
            if (userVintage != null) {
                LabelScan labelScan = userVintage.getLabelScan();
                Vintage local_vintage = userVintage.getLocal_vintage();
                WineImage wineImage2 = null;
                // Prefers the scanned label photo and falls back to the local vintage's image only
                // when the scan or its image is absent.
                if (labelScan != null && labelScan.getWineImage() != null) {
                    wineImage2 = labelScan.getWineImage();
                } else if (local_vintage != null) {
                    wineImage2 = local_vintage.getWineImage();
                }
                if (wineImage2 != null && wineImage2.getVariation_large() != null) {
                    RequestCreator labelRequest = Picasso.get().load(wineImage2.getVariation_large());
                    labelRequest.fit();
                    labelRequest.centerCrop();
                    labelRequest.into(topStoryViewHolder.labelImage, null);
                }
                Review local_review = userVintage.getLocal_review();
                if (local_review != null) {
                    topStoryViewHolder.ratingChip.setText(TextUtils.getRatingString(local_review));
                }
            }
        } else {
            // Pending Picasso loads are cancelled before the views are cleared, so a load started
            // for an earlier binding of this holder cannot fill them afterwards.
            Picasso.get().cancelRequest(topStoryViewHolder.userImage);
            topStoryViewHolder.userImage.setImageDrawable(null);
            Picasso.get().cancelRequest(topStoryViewHolder.labelImage);
            topStoryViewHolder.labelImage.setImageDrawable(null);
            topStoryViewHolder.ratingChip.setText("");
        }
        // Visibilities are reset on every call so that an earlier RATED_SAME_WINE binding does not
        // leave the alias, badge or user image hidden; only AMAZING_WINE turns the rating chip
        // back on.
        topStoryViewHolder.aliasText.setVisibility(View.VISIBLE);
        topStoryViewHolder.ratingChip.setVisibility(View.GONE);
        topStoryViewHolder.friendsView.setVisibility(View.GONE);
        topStoryViewHolder.badgeImage.setVisibility(View.VISIBLE);
        topStoryViewHolder.userImage.setVisibility(View.VISIBLE);
        switch (topStory.type) {
            case AMAZING_WINE:
                topStoryViewHolder.badgeImage.setImageDrawable(DrawableResolver.getDrawable(topStoriesSection.activity, R.drawable.ic_friend_20dp));
                topStoryViewHolder.titleText.setText(R.string.drank_an_amazing_wine);
                topStoryViewHolder.ratingChip.setVisibility(View.VISIBLE);
                // Each of the four single-user story types passes its own index, 0 to 3, to
                // TopStoryClickListener.
                topStoryViewHolder.itemView.setOnClickListener(new TopStoryClickListener(topStoriesSection, topStory, 0));
                return;
            case CELEBRATE_USER:
                topStoryViewHolder.badgeImage.setImageDrawable(DrawableResolver.getDrawable(topStoriesSection.activity, R.drawable.ic_badge_rate_20dp));
                Activity activity = topStory.activityItems.get(0);
                // The ordinal suffix is derived from the activity's context parameter value and is
                // inserted with the alias into the celebrate string.
                String ordinalSuffix = FormatUtils.getOrdinalSuffix(activity.getContext().parameters.value);
                topStoryViewHolder.titleText.setText(topStoriesSection.activity.getString(R.string.celebrate_x_rating, activity.getUser().getAlias(), ordinalSuffix));
                topStoryViewHolder.itemView.setOnClickListener(new TopStoryClickListener(topStoriesSection, topStory, 1));
                return;
            case CRAZY:
                topStoryViewHolder.badgeImage.setImageDrawable(DrawableResolver.getDrawable(topStoriesSection.activity, R.drawable.ic_badge_rate_20dp));
                topStoryViewHolder.titleText.setText(R.string.went_scan_crazy);
                topStoryViewHolder.itemView.setOnClickListener(new TopStoryClickListener(topStoriesSection, topStory, 2));
                return;
            case POPULAR_REVIEW:
                topStoryViewHolder.badgeImage.setImageDrawable(DrawableResolver.getDrawable(topStoriesSection.activity, R.drawable.ic_badge_comment_20dp));
                topStoryViewHolder.titleText.setText(R.string.wrote_popular_review);
                topStoryViewHolder.itemView.setOnClickListener(new TopStoryClickListener(topStoriesSection, topStory, 3));
                return;
            case RATED_SAME_WINE:
                topStoryViewHolder.aliasText.setVisibility(View.INVISIBLE);
                topStoryViewHolder.friendsView.setVisibility(View.VISIBLE);
                topStoryViewHolder.badgeImage.setVisibility(View.GONE);
                topStoryViewHolder.userImage.setVisibility(View.INVISIBLE);
                // The title counts every activity item, including friends who end up shown without
                // an image.
                topStoryViewHolder.titleText.setText(topStoriesSection.activity.getString(R.string.x_friends_rated_the_same_wine, Integer.valueOf(topStory.activityItems.size())));
                topStoryViewHolder.friendsView.enableNewMoreCount();
                topStoryViewHolder.friendsView.clear();
                // At most three friend images are shown; the rest are summed up in the more count
                for (Activity activity2 : topStory.activityItems) {
                    WineImage friendImage = activity2.getUser().getWineImage();
                    // Friends without an image are skipped and do not count toward the three
                    // shown.
                    if (friendImage == null) {
                        continue;
                    }
                    topStoryViewHolder.friendsView.addFriendImage(friendImage.getVariation_large().toString());
                    if (++shownFriends == 3) {
                        break;
                    }
                }
                // Example: with five items where only the second has no image, items one, three
                // and four are shown and the loop stops, so the more count is 5 - 3 = 2. When
                // every item is shown, no count is set.
                if (topStory.activityItems.size() - shownFriends > 0) {
                    topStoryViewHolder.friendsView.setMoreCount(topStory.activityItems.size() - shownFriends);
                }
                // Unlike the other types, this one uses DispatchingClickListener, which also
                // receives the UserVintage.
                topStoryViewHolder.itemView.setOnClickListener(new DispatchingClickListener(topStoriesSection, topStory, userVintage));
                return;
            // Any other story type keeps the reset layout and gets no title, badge or click
            // listener from this call.
            default:
                return;
        }

    }

    /**
     * SQLite callback whose input depends on kind: a database for kinds 1 and 2, and a cursor for
     * kind 3 and for every other kind, which falls into the kind-4 metrics branch.
     */
    @Override
    public Object apply(Object input) {

        // Shared by the cache-full drop record in kind 1 and the reason mapping in the metrics
        // branch.
        LogEventDropped.Reason cacheFull = LogEventDropped.Reason.CACHE_FULL;
        // Stored as next_request_ms and num_attempts on newly inserted rows.
        Integer zero = 0;
        // Chunk sequence numbers in event_payloads start at 1.
        int sequence = 1;
        switch (this.kind) {
            case 1: {
                SQLiteEventStore store = (SQLiteEventStore) this.target;
                EventInternal event = (EventInternal) this.extra;
                TransportContext transportContext = (TransportContext) this.argument;
                SQLiteDatabase database = (SQLiteDatabase) input;
                Encoding defaultEncoding = SQLiteEventStore.DEFAULT_ENCODING;
                // The database size is page_size times page_count, and an insert is refused once
                // that reaches the configured maximum; for example, 4096-byte pages times 2560
                // pages is 10485760 bytes, which already counts as full against a limit of
                // 10485760.
                long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                Long result;
                if (store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount >= store.config.getMaxStorageSize()) {
                    // A refused event is recorded as one drop with reason CACHE_FULL under its
                    // transport name, and -1 is returned in place of a row id.
                    store.recordLogEventDropped(1L, cacheFull, event.getTransportName());
                    result = -1L;
                } else {
                    // Reuses the transport context row when one exists. Otherwise it inserts one
                    // with the priority mapped to an integer and the extras Base64-encoded with
                    // flags 0, leaving extras out when they are null.
                    Long existingContextId = store.getTransportContextId(database, transportContext);
                    long contextId;
                    if (existingContextId != null) {
                        contextId = existingContextId;
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("backend_name", transportContext.getBackendName());
                        values.put("priority", Integer.valueOf(PriorityMapping.toValue(transportContext.getPriority())));
                        values.put("next_request_ms", zero);
                        if (transportContext.getExtras() != null) {
                            values.put("extras", Base64.encodeToString(transportContext.getExtras(), 0));
                        }
                        contextId = database.insert("transport_contexts", null, values);
                    }
                    int maxBlobSize = store.config.getMaxBlobSize();
                    byte[] payloadBytes = event.getEncodedPayload().bytes;
                    // Payloads larger than one blob are stored in chunks in event_payloads
                    boolean inline = payloadBytes.length <= maxBlobSize;
                    ContentValues values = new ContentValues();
                    values.put("context_id", Long.valueOf(contextId));
                    values.put("transport_name", event.getTransportName());
                    values.put("timestamp_ms", Long.valueOf(event.getEventMillis()));
                    values.put("uptime_ms", Long.valueOf(event.getUptimeMillis()));
                    values.put("payload_encoding", event.getEncodedPayload().encoding.name);
                    values.put("code", event.getCode());
                    values.put("num_attempts", zero);
                    values.put("inline", Boolean.valueOf(inline));
                    // When the payload is chunked, the events row keeps an empty payload with
                    // inline false, and kind 3 reads the bytes back from event_payloads instead.
                    values.put("payload", inline ? payloadBytes : new byte[0]);
                    long eventId = database.insert("events", null, values);
                    if (!inline) {
                        // The chunk count rounds up. A 2500-byte payload with a 1000-byte maximum
                        // blob gives ceil(2.5) = 3 chunks, copied as bytes 0-1000, 1000-2000 and
                        // 2000-2500 with sequence_num 1, 2 and 3; Math.min keeps the last chunk
                        // short.
                        int chunkCount = (int) Math.ceil((double) payloadBytes.length / maxBlobSize);
                        for (; sequence <= chunkCount; sequence++) {
                            byte[] chunk = Arrays.copyOfRange(payloadBytes, (sequence - 1) * maxBlobSize, Math.min(sequence * maxBlobSize, payloadBytes.length));
                            ContentValues chunkValues = new ContentValues();
                            chunkValues.put("event_id", Long.valueOf(eventId));
                            chunkValues.put("sequence_num", Integer.valueOf(sequence));
                            chunkValues.put("bytes", chunk);
                            database.insert("event_payloads", null, chunkValues);
                        }
                    }
                    // Each metadata entry becomes its own event_metadata row tied to the new event
                    // id, with key and value cast to String.
                    for (Map.Entry entry : Collections.unmodifiableMap(event.getMetadata()).entrySet()) {
                        ContentValues metadataValues = new ContentValues();
                        metadataValues.put("event_id", Long.valueOf(eventId));
                        metadataValues.put("name", (String) entry.getKey());
                        metadataValues.put("value", (String) entry.getValue());
                        database.insert("event_metadata", null, metadataValues);
                    }
                    // On success, the result is the row id of the new events row.
                    result = eventId;
                }
                return result;
            }
            // Executes the given statement, passes the rows of query to a CursorFunction of kind
            // 2, and only then deletes events with 16 or more attempts, so rows at that count can
            // still reach the cursor step before removal.
            case 2: {
                SQLiteEventStore store = (SQLiteEventStore) this.target;
                String statement = (String) this.argument;
                String query = (String) this.extra;
                SQLiteDatabase database = (SQLiteDatabase) input;
                Encoding defaultEncoding = SQLiteEventStore.DEFAULT_ENCODING;
                Objects.requireNonNull(store);
                database.compileStatement(statement).execute();
                SQLiteEventStore.tryWithCursor(database.rawQuery(query, null), new CursorFunction(store, 2));
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                return null;
            }
            // Turns each cursor row into a PersistedEvent added to the caller's list, which is how
            // results come back; the method itself returns null. Columns are read by position: 0
            // id, 1 transport name, 2 event millis, 3 uptime millis, 4 encoding name, 5 inline
            // payload, 6 code, 7 inline flag.
            case 3: {
                SQLiteEventStore store = (SQLiteEventStore) this.target;
                List list = (List) this.extra;
                TransportContext transportContext = (TransportContext) this.argument;
                Cursor cursor = (Cursor) input;
                Encoding defaultEncoding = SQLiteEventStore.DEFAULT_ENCODING;
                Objects.requireNonNull(store);
                while (cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    // Any non-zero value in column 7 counts as inline.
                    boolean inline = cursor.getInt(7) != 0;
                    EventInternal.Builder builder = EventInternal.builder();
                    builder.setTransportName(cursor.getString(1));
                    builder.setEventMillis(cursor.getLong(2));
                    builder.setUptimeMillis(cursor.getLong(3));
                    if (inline) {
                        // A null encoding name falls back to the store's default encoding.
                        String encodingName = cursor.getString(4);
                        builder.setEncodedPayload(new EncodedPayload(encodingName == null ? SQLiteEventStore.DEFAULT_ENCODING : new Encoding(encodingName), cursor.getBlob(5)));
                    } else {
                        String encodingName = cursor.getString(4);
                        // This event's chunks are queried ordered by sequence_num, the order kind
                        // 1 wrote them in, and handed to PayloadReaders.READ_BYTES.
                        builder.setEncodedPayload(new EncodedPayload(encodingName == null ? SQLiteEventStore.DEFAULT_ENCODING : new Encoding(encodingName), (byte[]) SQLiteEventStore.tryWithCursor(store.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(eventId)}, null, null, "sequence_num"), PayloadReaders.READ_BYTES)));
                    }
                    // The code is set only when its column is not null; otherwise the builder's
                    // code is left unset.
                    if (!cursor.isNull(6)) {
                        Integer code = cursor.getInt(6);
                        ((EventInternalValue.Builder) builder).code = code;
                    }
                    // Every event from this cursor is tagged with the transport context given to
                    // the constructor.
                    list.add(new PersistedEvent(eventId, transportContext, builder.build()));
                }
                return null;
            }
            // Kind 4, and any kind not handled above. Groups dropped-event counts by log source
            // into the caller's map and adds one LogSourceMetrics per source. It then adds the
            // time window, storage metrics and app namespace and returns the built ClientMetrics.
            // Cursor columns are 0 log source, 1 reason code and 2 dropped count.
            default: {
                SQLiteEventStore store = (SQLiteEventStore) this.target;
                Map map = (Map) this.argument;
                ClientMetrics.Builder metricsBuilder = (ClientMetrics.Builder) this.extra;
                Cursor cursor = (Cursor) input;
                Encoding defaultEncoding = SQLiteEventStore.DEFAULT_ENCODING;
                Objects.requireNonNull(store);
                LogEventDropped.Reason unknownReason = LogEventDropped.Reason.REASON_UNKNOWN;
                while (cursor.moveToNext()) {
                    String logSource = cursor.getString(0);
                    int reasonCode = cursor.getInt(1);
                    LogEventDropped.Reason reason;
                    // Stored reason codes map as 0 REASON_UNKNOWN, 1 MESSAGE_TOO_OLD, 2
                    // CACHE_FULL, 3 PAYLOAD_TOO_BIG, 4 MAX_RETRIES_REACHED, 5 INVALID_PAYLOD and 6
                    // SERVER_ERROR. For example, code 4 passes the checks for 0 through 3 and
                    // stops at MAX_RETRIES_REACHED; any other code logs a warning and becomes
                    // REASON_UNKNOWN.
                    if (reasonCode != 0) {
                        reason = LogEventDropped.Reason.MESSAGE_TOO_OLD;
                        if (reasonCode != 1) {
                            if (reasonCode == 2) {
                                reason = cacheFull;
                            } else {
                                reason = LogEventDropped.Reason.PAYLOAD_TOO_BIG;
                                if (reasonCode != 3) {
                                    reason = LogEventDropped.Reason.MAX_RETRIES_REACHED;
                                    if (reasonCode != 4) {
                                        reason = LogEventDropped.Reason.INVALID_PAYLOD;
                                        if (reasonCode != 5) {
                                            reason = LogEventDropped.Reason.SERVER_ERROR;
                                            if (reasonCode != 6) {
                                                Logging.warn("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", Integer.valueOf(reasonCode));
                                                reason = unknownReason;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        reason = unknownReason;
                    }
                    long droppedCount = cursor.getLong(2);
                    // The first row for a log source creates its list and later rows append to it,
                    // so one source can carry several reasons.
                    if (!map.containsKey(logSource)) {
                        map.put(logSource, new ArrayList());
                    }
                    List droppedEvents = (List) map.get(logSource);
                    droppedEvents.add(LogEventDropped.newBuilder().setEventsDroppedCount(droppedCount).setReason(reason).build());
                }
                // Every map entry becomes a LogSourceMetrics, including any entries the caller put
                // in the map before this call.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    new ArrayList<>();
                    String logSource = (String) entry.getKey();
                    List droppedEvents = (List) entry.getValue();
                    LogSourceMetrics sourceMetrics = LogSourceMetrics.newBuilder().setLogSource(logSource).setLogEventDroppedList(Collections.unmodifiableList(droppedEvents)).build();
                    metricsBuilder.addLogSourceMetrics(sourceMetrics);
                }
                // The window runs from the stored last metrics upload time to the store clock's
                // current time.
                long now = store.clock.getTime();
                SQLiteDatabase database = store.getDatabase();
                // The read runs in a transaction. endTransaction in finally ends it even if the
                // query throws, and success is marked only after the cursor has been read and
                // closed.
                database.beginTransaction();
                TimeWindow timeWindow;
                try {
                    Cursor rawQuery = database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
                    try {
                        // Only the first row of global_log_event_state is read.
                        rawQuery.moveToNext();
                        long lastUploadMs = rawQuery.getLong(0);
                        timeWindow = TimeWindow.newBuilder().setStartMs(lastUploadMs).setEndMs(now).build();
                    } finally {
                        rawQuery.close();
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                metricsBuilder.setWindow(timeWindow);
                long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                // Current cache size uses the same page_size times page_count product as kind 1.
                long currentSize = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                // The reported maximum is read from EventStoreConfig.DEFAULT.
                long maxSize = ((EventStoreConfigValue) EventStoreConfig.DEFAULT).maxStorageSize;
                StorageMetrics storageMetrics = StorageMetrics.newBuilder().setCurrentCacheSizeBytes(currentSize).setMaxCacheSizeBytes(maxSize).build();
                metricsBuilder.setGlobalMetrics(GlobalMetrics.newBuilder().setStorageMetrics(storageMetrics).build());
                metricsBuilder.setAppNamespace(store.packageNameProvider.get());
                return metricsBuilder.build();
            }
        }
    }

    /**
     * Kind 9 task: a checked-chip id of -1 means no chip is checked, and then nothing happens.
     * Otherwise the stardust highlight animates to the checked chip, and the list shows
     * likeAdapter for the like chip and dislikeAdapter for any other chip.
     */
    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        WorksForYouBand worksForYouBand = (WorksForYouBand) this.target;
        WorksForYouBand.WorksForYouViewHolder worksForYouViewHolder = (WorksForYouBand.WorksForYouViewHolder) this.argument;
        ViewGroup viewGroup = (ViewGroup) this.extra;
        Objects.requireNonNull(worksForYouBand);
        if (-1 != chipGroup.getCheckedChipId()) {
            worksForYouBand.animateChipTo(worksForYouViewHolder.chipGroupStardust, viewGroup.findViewById(chipGroup.getCheckedChipId()));
            worksForYouViewHolder.preferencesList.setAdapter(chipGroup.getCheckedChipId() == com.soltator.elbevik.R.id.like ? worksForYouBand.likeAdapter : worksForYouBand.dislikeAdapter);
            AnalyticsTracker instance = AnalyticsTracker.getInstance();
            AnalyticsTracker.AnalyticsEvent analyticsEvent = AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION;
            // The properties are alternating name and value pairs: club id, type, page and action.
            Object[] properties = new Object[8];
            properties[0] = "Club ID";
            properties[1] = worksForYouBand.tasteProfileId;
            properties[2] = "Type";
            properties[3] = "Signup";
            properties[4] = "Page";
            properties[5] = worksForYouBand.getName();
            properties[6] = "Action";
            properties[7] = "Switch tab";
            instance.track(analyticsEvent, properties);
        }
    }

    /**
     * Kind 1, used by apply: stores this event under the given transport context.
     */
    public DispatchTask(SQLiteEventStore store, EventInternal event, TransportContext transportContext) {
        this.kind = 1;
        this.target = store;
        this.extra = event;
        this.argument = transportContext;
    }

    /**
     * Kind 0 task: persists the event first, so it is already stored when work is scheduled for
     * its transport context with the value 1 on the scheduler's clock. The critical-section result
     * is null.
     */
    @Override
    public Object scheduleEvent() {
        DefaultScheduler defaultScheduler = (DefaultScheduler) this.target;
        TransportContext transportContext = (TransportContext) this.argument;
        EventInternal event = (EventInternal) this.extra;
        defaultScheduler.eventStore.persist(transportContext, event);
        defaultScheduler.clock.schedule(transportContext, 1);
        return null;
    }

    /**
     * Kind 11 task: opens vintage details for the clicked search item, passing the result's
     * vintage, GLOBAL_SEARCH as the source, and the caller's skipLoadFromServer flag.
     */
    @Override
    public void showGlobalSearch(boolean skipLoadFromServer) {
        BaseSearchFragment searchFragment = (SearchFragment) this.target;
        SearchItem searchItem = (SearchItem) this.argument;
        SearchResult searchResult = (SearchResult) this.extra;
        int viewType = SearchFragment.VIEW_TYPE;
        AppCompatActivity activity = searchFragment.activity;
        VintageDetailsIntentBuilder intentBuilder = new VintageDetailsIntentBuilder(activity);
        intentBuilder.withVintageId(searchItem.getId());
        intentBuilder.vintage = searchResult.vintage;
        intentBuilder.source = ActivitySource.GLOBAL_SEARCH;
        intentBuilder.skipLoadFromServer = skipLoadFromServer;
        intentBuilder.launch();
    }

    /**
     * Kind 8 task: menu ids 1 to 4 reply to, copy, delete and report the comment through the
     * adapter's listener, which must be a CommentFeedActivity; copy takes the text currently shown
     * in the holder. Other ids do nothing, and the click is always reported as handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        CommentAdapter commentAdapter = (CommentAdapter) this.target;
        CommentBasic commentBasic = (CommentBasic) this.argument;
        CommentAdapter.CommentViewHolder commentViewHolder = (CommentAdapter.CommentViewHolder) this.extra;
        int viewType = CommentAdapter.VIEW_TYPE;
        Objects.requireNonNull(commentAdapter);
        int itemId = menuItem.getItemId();
        if (itemId != 1) {
            if (itemId != 2) {
                if (itemId != 3) {
                    if (itemId == 4) {
                        ((CommentFeedActivity) commentAdapter.listener).reportComment(commentBasic);
                    }
                } else {
                    ((CommentFeedActivity) commentAdapter.listener).deleteComment(commentBasic);
                }
            } else {
                ((CommentFeedActivity) commentAdapter.listener).copyCommentText(commentViewHolder.commentText.getText().toString());
            }
        } else {
            ((CommentFeedActivity) commentAdapter.listener).replyToComment(commentBasic);
        }
        return true;
    }

    /**
     * Kinds 6 and 12, and every other kind through the default branch, toggle a like. The view's
     * tag holds the like count as an Integer, raised by one when checked and lowered when not, and
     * the matching like or unlike worker is scheduled for the activity id. A missing or
     * non-Integer tag throws.
     */
    @Override
    public void onSuccess() {
        switch (this.kind) {
            case 6:
                ReviewsByTasteActivity.ReviewAdapter.ReviewViewHolder reviewViewHolder = (ReviewsByTasteActivity.ReviewAdapter.ReviewViewHolder) this.target;
                View view = (View) this.argument;
                ReviewBackend reviewBackend = (ReviewBackend) this.extra;
                if (reviewViewHolder.likeButton.isChecked()) {
                    // Example: a tag of 7 with the button checked becomes 8, and the button text
                    // is then set to "8" using the app locale.
                    view.setTag(Integer.valueOf(((Integer) view.getTag()).intValue() + 1));
                    ActivityLikeWorker.schedule(reviewBackend.activity.id);
                } else {
                    view.setTag(Integer.valueOf(((Integer) view.getTag()).intValue() - 1));
                    ActivityUnlikeWorker.schedule(reviewBackend.activity.id, null);
                }
                reviewViewHolder.likeButton.setText(String.format(CoreApplication.locale, "%d", new Object[]{(Integer) view.getTag()}));
                return;
            case 12:
                ReviewCard reviewCard = (ReviewCard) this.target;
                View view2 = (View) this.argument;
                Review review = (Review) this.extra;
                if (reviewCard.binding.likeButton.isChecked()) {
                    view2.setTag(Integer.valueOf(((Integer) view2.getTag()).intValue() + 1));
                    ActivityLikeWorker.schedule(review.getActivityId());
                } else {
                    view2.setTag(Integer.valueOf(((Integer) view2.getTag()).intValue() - 1));
                    ActivityUnlikeWorker.schedule(review.getActivityId(), null);
                }
                reviewCard.binding.likeButton.setText(String.format(CoreApplication.locale, "%d", new Object[]{(Integer) view2.getTag()}));
                return;
            default:
                CheckBox checkBox = (CheckBox) this.target;
                View view3 = (View) this.argument;
                Review review2 = (Review) this.extra;
                checkBox.isChecked();
                if (checkBox.isChecked()) {
                    view3.setTag(Integer.valueOf(((Integer) view3.getTag()).intValue() + 1));
                    ActivityLikeWorker.schedule(review2.getActivityId());
                } else {
                    view3.setTag(Integer.valueOf(((Integer) view3.getTag()).intValue() - 1));
                    ActivityUnlikeWorker.schedule(review2.getActivityId(), null);
                }
                checkBox.setText(String.format(CoreApplication.locale, "%d", new Object[]{(Integer) view3.getTag()}));
                return;
        }
    }

    /**
     * Kind 5 task: decides whether fetched remote configs should be activated and yields a Boolean
     * task. A failed fetch or a null fetch result yields false, and a failed activated task skips
     * the fetch-time comparison and goes straight on to activation.
     */
    @Override
    public Object then(Task result) {
        com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig = (com.google.firebase.remoteconfig.FirebaseRemoteConfig) this.target;
        Task fetchedTask = (Task) this.argument;
        Task activatedTask = (Task) this.extra;
        Objects.requireNonNull(remoteConfig);
        Task nextTask;
        if (fetchedTask.isSuccessful() && fetchedTask.getResult() != null) {
            com.google.firebase.remoteconfig.internal.ConfigContainer fetchedConfig = (com.google.firebase.remoteconfig.internal.ConfigContainer) fetchedTask.getResult();
            if (activatedTask.isSuccessful()) {
                com.google.firebase.remoteconfig.internal.ConfigContainer activatedConfig = (com.google.firebase.remoteconfig.internal.ConfigContainer) activatedTask.getResult();
                // Nothing to activate when the fetched configs are the ones already active
                if (activatedConfig != null && fetchedConfig.getFetchTime().equals(activatedConfig.getFetchTime())) {
                    return Tasks.forResult(Boolean.FALSE);
                }
            }
            // Stores the fetched configs as the activated ones, then continues on the remote
            // config executor with ActivateContinuation of kind 1, which produces the final
            // result.
            nextTask = remoteConfig.activatedConfigsCache.put(fetchedConfig).continueWith(remoteConfig.executor, new ActivateContinuation(remoteConfig, 1));
        } else {
            nextTask = Tasks.forResult(Boolean.FALSE);
        }
        return nextTask;
    }

    /**
     * Kind 5, used by then: argument holds the fetch task and extra the task for the currently
     * activated configs.
     */
    public DispatchTask(com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig, Task fetchedTask, Task activatedTask) {
        this.kind = 5;
        this.target = remoteConfig;
        this.argument = fetchedTask;
        this.extra = activatedTask;
    }

    /**
     * Kind 6, used by onSuccess with a review holder; view carries the like count in its tag.
     */
    public DispatchTask(ReviewsByTasteActivity.ReviewAdapter.ReviewViewHolder reviewViewHolder, View view, ReviewBackend reviewBackend) {
        this.kind = 6;
        this.target = reviewViewHolder;
        this.argument = view;
        this.extra = reviewBackend;
    }

    /**
     * Kind 12 does the same like handling as kind 6, but through the card's binding.
     */
    public DispatchTask(ReviewCard reviewCard, View view, Review review) {
        this.kind = 12;
        this.target = reviewCard;
        this.argument = view;
        this.extra = review;
    }

    /**
     * Kind 11, used by showGlobalSearch.
     */
    public DispatchTask(SearchFragment searchFragment, SearchItem searchItem, SearchResult searchResult) {
        this.kind = 11;
        this.target = searchFragment;
        this.argument = searchItem;
        this.extra = searchResult;
    }

    /**
     * Kind 7, used by bindItem.
     */
    public DispatchTask(TopStoriesSection topStoriesSection, TopStory topStory, TopStoriesSection.TopStoryViewHolder topStoryViewHolder) {
        this.kind = 7;
        this.target = topStoriesSection;
        this.argument = topStory;
        this.extra = topStoryViewHolder;
    }

    /**
     * Kind 9, used by onCheckedChanged; viewGroup is searched for the checked chip's view.
     */
    public DispatchTask(WorksForYouBand worksForYouBand, WorksForYouBand.WorksForYouViewHolder worksForYouViewHolder, ViewGroup viewGroup) {
        this.kind = 9;
        this.target = worksForYouBand;
        this.argument = worksForYouViewHolder;
        this.extra = viewGroup;
    }

    /**
     * Kind 8, used by onMenuItemClick.
     */
    public DispatchTask(CommentAdapter commentAdapter, CommentBasic commentBasic, CommentAdapter.CommentViewHolder commentViewHolder) {
        this.kind = 8;
        this.target = commentAdapter;
        this.argument = commentBasic;
        this.extra = commentViewHolder;
    }

    /**
     * Kind 4, used by the metrics branch of apply: map is filled in place, and the builder is
     * completed and built there.
     */
    public DispatchTask(SQLiteEventStore store, Map map, ClientMetrics.Builder metricsBuilder) {
        this.kind = 4;
        this.target = store;
        this.argument = map;
        this.extra = metricsBuilder;
    }

    /**
     * Kind 2, used by apply: statement is executed and query is read before the attempt cleanup.
     */
    public DispatchTask(SQLiteEventStore store, String statement, String query) {
        this.kind = 2;
        this.target = store;
        this.argument = statement;
        this.extra = query;
    }

    /**
     * Kind 3, used by apply: list receives the events read from the cursor.
     */
    public DispatchTask(SQLiteEventStore store, List list, TransportContext transportContext) {
        this.kind = 3;
        this.target = store;
        this.extra = list;
        this.argument = transportContext;
    }

    /**
     * Kind 10: target holds the support actions, argument an activity and extra a text.
     */
    public DispatchTask(SalesforceSupport.SupportActions supportActions, android.app.Activity activity, String text) {
        this.kind = 10;
        this.target = supportActions;
        this.argument = activity;
        this.extra = text;
    }

    /**
     * Kind 13 reaches onSuccess through its default branch, where the checkbox is both the like
     * button and its count label.
     */
    public DispatchTask(CheckBox checkBox, View view, Review review) {
        this.kind = 13;
        this.target = checkBox;
        this.argument = view;
        this.extra = review;
    }
}
