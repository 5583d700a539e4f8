/*
 * Serves as one callback object for many unrelated listener interfaces. Each constructor stores a
 * typed pair in receiver and argument and sets kind. Each interface method casts those two fields
 * back to the types it expects before it does its work, so a method works only on an instance
 * built by the matching constructor; other stored types fail with a ClassCastException at the
 * first cast. Callers build an instance with the pair to route and hand it to the component that
 * later fires the callback. StoryFeedAdapter, for example, passes itself and a story for its
 * overflow menu.
 */
package feed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import com.google.android.material.chip.ChipGroup;
import com.soltator.CoreApplication;
import com.soltator.activities.PostUserStoryActivity;
import com.soltator.activityfeed.R;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.databasemanager.vivinomodels.ViewToActivityDao;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.elbevik.OrderHistoryOverviewFragment;
import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePriceRangeFragment;
import com.soltator.elbevik.fragments.IxdaTixMaximumPricePickerBottomSheetDialogFragment;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.DeleteUserStoryWorker;
import com.soltator.workers.SendFriendActionWorker;

import org.greenrobot.eventbus.EventBus;

import app.callbacks.DispatchRunnable;
import livechat.ChatSettings;
import app.config.ConfigLoader;
import app.config.LocaleConfig;
import app.database.DaoOpenHelper;
import app.feed.TopStoriesSection;
import app.listeners.ReviewHost;
import chips.ChipsBinder;
import app.nortador.ForYouCampaignCallback;
import app.nortador.MerchandizingManager;
import app.nortador.OfferUtils;
import app.nortador.OnboardingHelper;
import app.models.IdList;
import app.support.ResultDispatcher;
import app.support.SalesforceSupport;
import app.support.SupportRequestHandler;
import app.support2.ActivityViewTracker;
import support.BadgeViewHelper;
import app.support2.ExploreResultMapper;
import app.support2.ImageUrls;
import app.support2.LoginGate;
import app.support2.MerchantOffers;
import app.support2.RemoteConfigManager;
import app.tasks.DispatchTask;
import app.ixdatix.OrderHistoryData;
import async.AsyncResult;
import availability.AvailabilityResult;
import chatconfig.ChatConfiguration;
import chatui.ChatUi;
import checkout3.IxdaTixUtils;
import followers.FollowersAdapter;
import help.HelpLauncher;
import http.HttpClient;
import livechat.AvailabilityHandler;
import livechat.ChatRequest;
import offerlist.OfferListSection;
import offers.OfferItem;
import prechat.ChatEntity;
import prechat.ChatField;
import pricing.PriceSliderHelper;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;
import app.wine.VisitFrequency;
import app.wine.WineColor;
import com.google.firebase.database.GenericTypeIndicator;
import validation.Validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class FeedActionCallback implements PopupMenu.OnMenuItemClickListener, TopStoriesSection.TopStoriesListener, LoginGate.LoginCallback, MerchantOffers.OfferMerchantsCallback, ExploreResultMapper.ResultListener, OnboardingHelper.OnboardingAction, IxdaTixUtils.PositionListener, MerchandizingManager.CampaignService, OfferUtils.LoadListener, SalesforceSupport.SupportTag, SalesforceSupport.MetadataSink, SalesforceSupport.CaseResultListener, SalesforceSupport.SubmitHandler, OfferItem.ChangeListener {
    // Tells which constructor created this callback.
    public final int kind;
    /**
     * First constructor argument, usually the object the callback acts on. It is stored as Object,
     * and each callback casts it back to the type its constructor took.
     */
    public final Object receiver;
    /**
     * Second constructor argument, the data or view the callback needs along with receiver.
     * Callbacks cast it back the same way.
     */
    public final Object argument;

    /**
     * Ignores the loaded response and posts a DispatchRunnable to the chip group's message queue,
     * so the update task runs later on the thread that owns the view rather than inside this
     * callback.
     */
    @Override
    public void onPriceAvailabilityLoaded(PriceAvailabilityResponse priceAvailabilityResponse) {
        ChipsBinder.SelectionListener.UpdateTask priceCallback = (ChipsBinder.SelectionListener.UpdateTask) this.receiver;
        ChipGroup chipGroup = (ChipGroup) this.argument;
        chipGroup.post(new DispatchRunnable(priceCallback, chipGroup));
    }

    @Override
    public void onMerchantsLoaded(List list) {
        ShoppingCartActivity shoppingCartActivity = (ShoppingCartActivity) this.receiver;
        CartBackend cartBackend = (CartBackend) this.argument;
        int requestCode = ShoppingCartActivity.REQUEST_CODE;
        // Skips the update when the cart screen is already finishing, so no state is pushed into a
        // closing activity.
        if (!shoppingCartActivity.isFinishing()) {
            // A null or empty merchant list marks the cart's merchant as unavailable. Otherwise it
            // is available only if its merchant_id is in the list: a list holding 12 and 40 with
            // merchant_id 40 gives true.
            if (list == null || list.isEmpty()) {
                shoppingCartActivity.updateMerchantState(cartBackend, false);
            } else {
                shoppingCartActivity.updateMerchantState(cartBackend, list.contains(cartBackend.merchant_id));
            }
        }
    }

    @Override
    public void onPositionSelected(int position) {
        // Expects the kind 8 constructor. position must be a valid index into ixdaTix.options.
        IxdaTixMaximumPricePickerBottomSheetDialogFragment.OptionClickHandler optionClickHandler = (IxdaTixMaximumPricePickerBottomSheetDialogFragment.OptionClickHandler) this.receiver;
        IxdaTix ixdaTix = (IxdaTix) this.argument;
        // Stores the option at the picked position as the outer fragment's selectedOption.
        optionClickHandler.outer.selectedOption = ixdaTix.options.get(position);
    }

    @Override
    public void onChatClientReady(ChatUi chatUi) {
        Activity activity = (Activity) this.receiver;
        ChatConfiguration configuration = (ChatConfiguration) this.argument;
        List<String> list = SalesforceSupport.supportedLanguages;
        // Starts the chat UI on the stored activity with the stored configuration once the client
        // is ready.
        chatUi.launch(activity, configuration);
    }

    @Override
    public void submit(Map map) {
        List list = (List) this.receiver;
        SalesforceSupport.SupportMarker marker = (SalesforceSupport.SupportMarker) this.argument;
        List<String> languages = SalesforceSupport.supportedLanguages;
        // Merges the submitted map into the field list. Each entry whose key is not already a
        // field label is appended as a new ChatField, with the key in both string slots and the
        // value as its value. Keys matching an existing label are dropped, so the existing field
        // wins. With a null list nothing is merged.
        if (list != null) {
            ArrayList labels = new ArrayList<>();
            for (ChatField field : (List<ChatField>) list) {
                labels.add(field.label);
            }
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (!labels.contains(entry.getKey())) {
                    list.add(new ChatField((String) entry.getKey(), entry.getValue(), true, (String) entry.getKey()));
                }
            }
        }
        // The marker must be a DispatchTask. Its target, argument and extra give the support
        // actions, the activity and a string, which are later handed to SupportRequestHandler.
        DispatchTask dispatchTask = (DispatchTask) marker;
        SalesforceSupport.SupportActions supportActions = (SalesforceSupport.SupportActions) dispatchTask.target;
        Activity activity = (Activity) dispatchTask.argument;
        String extra = (String) dispatchTask.extra;
        // The same field list goes through addFields twice, with true for the Case entity and
        // false for the Contact entity. Each objectName is set before its ChatEntity is
        // constructed.
        ChatEntity.Builder caseBuilder = new ChatEntity.Builder();
        caseBuilder.showOnCreate = true;
        caseBuilder.transcriptField = "Case";
        SalesforceSupport.addFields(list, caseBuilder, true);
        Pattern pattern = Validator.PATTERN;
        caseBuilder.objectName = "Case";
        ChatEntity caseEntity = new ChatEntity(caseBuilder);
        ChatEntity.Builder contactBuilder = new ChatEntity.Builder();
        contactBuilder.showOnCreate = true;
        contactBuilder.transcriptField = "Contact";
        // Links the contact to the case through the ContactId field. This reads
        // caseEntity.objectName, so the case entity must be built before this line.
        contactBuilder.linkedEntityName = caseEntity.objectName;
        contactBuilder.linkedEntityField = "ContactId";
        SalesforceSupport.addFields(list, contactBuilder, false);
        contactBuilder.objectName = "Contact";
        ChatEntity contactEntity = new ChatEntity(contactBuilder);
        // Picks the queue key from the lower-cased country code, and only "be" gets the language
        // appended. Country "BE" with language "nl" gives "be_nl", while "DE" gives "de".
        String country = CoreApplication.instance.getCountryCode().toLowerCase();
        String queueKey = "be".equals(country) ? country + "_" + CoreApplication.instance.getLanguage() : country;
        String buttonId = null;
        try {
            buttonId = (String) ((HashMap) SalesforceSupport.countryQueueIds).get(queueKey);
        } catch (Exception ignored) {
        }
        // Falls back to the entry stored under the empty-string key when the country key gave no
        // id or the lookup threw.
        if (TextUtils.isEmpty(buttonId)) {
            buttonId = (String) ((HashMap) SalesforceSupport.countryQueueIds).get("");
        }
        // Continues only when a button id was found and the organization id, deployment id and
        // host strings are non-empty. Otherwise submit returns without sending any request.
        if (!TextUtils.isEmpty(buttonId) && !TextUtils.isEmpty("YOUR_ORGANIZATION_ID") && !TextUtils.isEmpty("YOUR_DEPLOYMENT_ID") && !TextUtils.isEmpty("d.la2-c2-ia2.salesforceliveagent.com")) {
            ChatSettings.Builder settingsBuilder = new ChatSettings.Builder("YOUR_ORGANIZATION_ID", buttonId, "YOUR_DEPLOYMENT_ID", "d.la2-c2-ia2.salesforceliveagent.com");
            settingsBuilder.messages = list;
            settingsBuilder.attachments = Arrays.asList(new ChatEntity[]{contactEntity, caseEntity});
            // Each setting is validated before ChatSettings is constructed from the builder.
            Validator.requireNotEmpty(settingsBuilder.organizationId, "Organization ID");
            Validator.requireNotEmpty(settingsBuilder.buttonId, "Button ID");
            Validator.requireNotEmpty(settingsBuilder.deploymentId, "Deployment ID");
            Validator.requireHost(settingsBuilder.rendaVanPod);
            ChatSettings chatSettings = new ChatSettings(settingsBuilder, null);
            ChatRequest.Builder requestBuilder = new ChatRequest.Builder();
            requestBuilder.settings = chatSettings;
            ChatRequest chatRequest = requestBuilder.build();
            // result is the object SupportRequestHandler waits on. On the normal path
            // AvailabilityHandler is given result and registered for the response's result, error
            // and completion events.
            AsyncResult result = new AsyncResult<>();
            try {
                HttpClient httpClient = chatRequest.clientFactory.create();
                AvailabilityHandler availabilityHandler = new AvailabilityHandler(chatRequest.config, result, chatRequest.availabilityRequest, httpClient);
                AsyncResult response = (AsyncResult) httpClient.send(chatRequest.availabilityRequest, AvailabilityResult.class);
                response.addResultHandler(availabilityHandler);
                response.addErrorHandler(availabilityHandler);
                response.addCompletionHandler(availabilityHandler);
            } catch (Exception e) {
                // If creating the client or sending the request throws, result is replaced by an
                // already completed AvailabilityResult built with code 3 and the config details,
                // so the handler below is still attached and run.
                result = AsyncResult.completed(new AvailabilityResult(3, chatRequest.config.details, null));
            }
            // The handler is attached after the try block, so it goes to whichever result object
            // is current.
            result.addResultHandler(new SupportRequestHandler(supportActions, chatSettings, activity, extra));
        }
    }

    @Override
    public void accept(LocaleConfig configuration) {
        Activity activity = (Activity) this.receiver;
        SalesforceSupport.SupportTag tag = (SalesforceSupport.SupportTag) this.argument;
        List<String> list = SalesforceSupport.supportedLanguages;
        // Loads the chat configuration for the given locale config on the activity and forwards
        // the loaded result to the stored tag through a ResultDispatcher.
        new ConfigLoader(configuration).loadConfig(activity).addResultHandler(new ResultDispatcher(tag));
    }

    @Override
    public void onChanged(boolean changed) {
        OfferListSection offerListSection = (OfferListSection) this.receiver;
        OfferItem offerItem = (OfferItem) this.argument;
        // Notifies the section's adapter that this offer changed, passing the section's current
        // item count.
        offerListSection.adapter.onOfferChanged(offerItem, offerListSection.items.size());
    }

    public void onOffersLoaded() {
        OrderHistoryData orderHistoryData = (OrderHistoryData) this.receiver;
        ArrayList offers = (ArrayList) this.argument;
        // The orders are set before the fragment name is posted, so destination observers find
        // them filled. postValue delivers the value on the main thread, so this method may run off
        // the UI thread.
        orderHistoryData.orders = OfferUtils.toOfferList(offers);
        MutableLiveData<String> destination = orderHistoryData.destination;
        int requestCode = OrderHistoryOverviewFragment.REQUEST_CODE;
        destination.postValue("OrderHistoryOverviewFragment");
    }

    // Marks the top stories as seen and clears the badge.
    public void dismissTopStories() {
        TopStoriesAdapter topStoriesAdapter = (TopStoriesAdapter) this.receiver;
        TopStoriesAdapter.TopStoriesViewHolder holder = (TopStoriesAdapter.TopStoriesViewHolder) this.argument;
        // The badge count is only recomputed while paddingPx is null, so setting it to 0 makes
        // later binds in TopStoriesAdapter keep showing a zero badge.
        topStoriesAdapter.paddingPx = 0;
        BadgeViewHelper.showBadge(0, holder.itemView, false);
    }

    public void onConfigsLoaded(List list) {
        MerchandizingManager merchandizingManager = (MerchandizingManager) this.receiver;
        MerchandizingManager.CampaignCallback campaignCallback = (MerchandizingManager.CampaignCallback) this.argument;
        GenericTypeIndicator<List<MerchandizingConfig>> configsType = MerchandizingManager.CONFIGS_TYPE;
        // Indexes the loaded configs by campaignId. A later config with the same id replaces an
        // earlier one, and a null list gives an empty map.
        HashMap hashMap = new HashMap<>(list == null ? 0 : list.size());
        if (list != null) {
            for (MerchandizingConfig config : (List<MerchandizingConfig>) list) {
                hashMap.put(config.campaignId, config);
            }
        }
        // Then reads the app configs for the session's country once from the remote database.
        // ForYouCampaignCallback receives the manager, the map and the original callback to finish
        // the lookup.
        RemoteConfigManager.getInstance().getDatabaseReference("merchandizing/v6/configs/app/" + SoltatorSession.getCountryCode()).addListenerForSingleValueEvent(new ForYouCampaignCallback(merchandizingManager, hashMap, campaignCallback));
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        StoryFeedAdapter storyFeedAdapter = (StoryFeedAdapter) this.receiver;
        Story story = (Story) this.argument;
        int itemId = menuItem.getItemId();
        int actionEdit = R.id.action_edit;
        // Handles only edit and delete; any other item returns false, reporting the click as not
        // handled.
        boolean handled = true;
        if (itemId == actionEdit) {
            // Edit opens PostUserStoryActivity with the story id and text as extras and, when the
            // story image has a location, its URL as the intent data.
            Intent intent = new Intent(storyFeedAdapter.activity, PostUserStoryActivity.class);
            if (story.getWineImage() != null && story.getWineImage().getLocation() != null) {
                intent.setData(Uri.parse(ImageUrls.toUrl(story.getWineImage().getLocation())));
            }
            intent.putExtra("story_id", story.getId());
            intent.putExtra("story_text", story.getText());
            storyFeedAdapter.activity.startActivity(intent);
            FragmentActivity activity = storyFeedAdapter.activity;
            // Hosts implementing ReviewHost are told about the edit right after the editor is
            // started.
            if (activity instanceof ReviewHost) {
                ((ReviewHost) activity).onStoryEdited();
            }
        } else if (itemId == R.id.action_delete) {
            // Delete removes the story locally, then its feed activity row and that activity's
            // FEED view link. It then queues the server delete and publishes the id as removed.
            long storyId = story.getId();
            Long key = storyId;
            DaoOpenHelper.getStoryDao().deleteByKey(key);
            int feedView = ActivityViewTracker.FEED_VIEW;
            // Finds at most one activity whose object type is story and whose object id is this
            // story's id. unique() returns null when none matches.
            QueryBuilder activityQuery = DaoOpenHelper.getActivityDao().queryBuilder();
            WhereCondition typeCondition = ActivityDao.Properties.Object_type.eq(ActivityObjectType.story);
            WhereCondition[] idConditions = {ActivityDao.Properties.Object_id.eq(key)};
            activityQuery.where(typeCondition, idConditions);
            activityQuery.limit(1);
            com.soltator.databasemanager.vivinomodels.Activity activity = (com.soltator.databasemanager.vivinomodels.Activity) activityQuery.unique();
            // The view link is only looked up when an activity was found, because it is keyed by
            // that activity's id.
            if (activity != null) {
                DaoOpenHelper.getActivityDao().delete(activity);
                QueryBuilder viewQuery = DaoOpenHelper.getViewToActivityDao().queryBuilder();
                WhereCondition activityCondition = ViewToActivityDao.Properties.ActivityId.eq(activity.getId());
                WhereCondition[] viewConditions = {ViewToActivityDao.Properties.View.eq(ViewToActivity.ViewType.FEED.number())};
                viewQuery.where(activityCondition, viewConditions);
                viewQuery.limit(1);
                ViewToActivity viewToActivity = (ViewToActivity) viewQuery.unique();
                if (viewToActivity != null) {
                    DaoOpenHelper.getViewToActivityDao().delete(viewToActivity);
                }
            }
            HashMap<String, Long> hashMap = new HashMap<String, Long>();
            hashMap.put("story_id", Long.valueOf(storyId));
            Data data = new Data(hashMap);
            Data.toByteArrayInternal(data);
            // APPEND chains this delete after any work already queued under the queue_user_story
            // name instead of replacing it.
            ConnectedWorker.enqueue("queue_user_story", data, DeleteUserStoryWorker.class, ExistingWorkPolicy.APPEND);
            // Adds the id to the existing sticky IdList, or to a new empty one if none was posted.
            // Reposting it lets later subscribers see the accumulated ids.
            IdList idList = EventBus.getDefault().getStickyEvent(IdList.class);
            if (idList == null) {
                idList = new IdList(new ArrayList<>());
            }
            idList.ids.add(Long.valueOf(storyId));
            EventBus.getDefault().postSticky(idList);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void onSuccess() {
        // Expects the kind 2 constructor.
        FollowersAdapter followersAdapter = (FollowersAdapter) this.receiver;
        View view = (View) this.argument;
        TextView textView = (TextView) view.findViewById(soltator.web.app.R.id.txtIgnore);
        // Sets follower_request_status to false, queues an IGNORE friend action and deletes the
        // user from the local friends table before hiding the row view.
        followersAdapter.user.setFollower_request_status(Boolean.FALSE);
        SendFriendActionWorker.enqueueAction(followersAdapter.user.getFriend_soltatorId(), SendFriendActionWorker.FriendAction.IGNORE);
        DaoOpenHelper.getUsersFbFriendsDao().delete(followersAdapter.user);
        view.setVisibility(View.GONE);
        int padding = followersAdapter.padding;
        // Applies the adapter's horizontal padding to the ignore text, then asks the listener to
        // refresh the list.
        textView.setPadding(padding, 0, padding, 0);
        followersAdapter.listener.onRefresh();
    }

    /**
     * Used by accept, which casts receiver and argument back to these types.
     */
    public FeedActionCallback(Activity activity, SalesforceSupport.SupportTag tag) {
        kind = 14;
        this.receiver = activity;
        argument = tag;
    }

    /**
     * Used by onChatClientReady.
     */
    public FeedActionCallback(Activity activity, ChatConfiguration configuration) {
        kind = 15;
        this.receiver = activity;
        argument = configuration;
    }

    /**
     * Used by onMerchantsLoaded.
     */
    public FeedActionCallback(ShoppingCartActivity shoppingCartActivity, CartBackend cartBackend) {
        kind = 3;
        this.receiver = shoppingCartActivity;
        argument = cartBackend;
    }

    public FeedActionCallback(TasteProfileQuestionnaireAlternativeStyleFragment fragment, VisitFrequency options) {
        kind = 5;
        this.receiver = fragment;
        argument = options;
    }

    public FeedActionCallback(TasteProfileQuestionnairePreferredStyleFragment fragment, WineColor options) {
        kind = 6;
        this.receiver = fragment;
        argument = options;
    }

    public FeedActionCallback(TasteProfileQuestionnairePriceRangeFragment fragment, PriceSliderHelper priceSliderHelper) {
        kind = 7;
        this.receiver = fragment;
        argument = priceSliderHelper;
    }

    public FeedActionCallback(IxdaTixMaximumPricePickerBottomSheetDialogFragment.OptionClickHandler optionClickHandler, IxdaTix ixdaTix) {
        kind = 8;
        this.receiver = optionClickHandler;
        argument = ixdaTix;
    }

    /**
     * Used by submit. fields may be null; the marker must also be a DispatchTask.
     */
    public FeedActionCallback(List fields, SalesforceSupport.SupportMarker marker) {
        kind = 13;
        this.receiver = fields;
        argument = marker;
    }

    /**
     * Used by onPriceAvailabilityLoaded.
     */
    public FeedActionCallback(ChipsBinder.SelectionListener.UpdateTask priceCallback, ChipGroup chipGroup) {
        kind = 4;
        this.receiver = priceCallback;
        argument = chipGroup;
    }

    /**
     * Used by onChanged.
     */
    public FeedActionCallback(OfferListSection offerListSection, OfferItem offerItem) {
        kind = 16;
        this.receiver = offerListSection;
        argument = offerItem;
    }

    public FeedActionCallback(HelpLauncher helpLauncher, Activity activity) {
        kind = 11;
        this.receiver = helpLauncher;
        argument = activity;
    }

    /**
     * Used by onConfigsLoaded.
     */
    public FeedActionCallback(MerchandizingManager merchandizingManager, MerchandizingManager.CampaignCallback campaignCallback) {
        kind = 9;
        this.receiver = merchandizingManager;
        argument = campaignCallback;
    }

    /**
     * Used by onOffersLoaded.
     */
    public FeedActionCallback(OrderHistoryData orderHistoryData, ArrayList offers) {
        kind = 10;
        this.receiver = orderHistoryData;
        argument = offers;
    }

    /**
     * Used by onSuccess, where view must contain the txtIgnore text view.
     */
    public FeedActionCallback(FollowersAdapter followersAdapter, View view) {
        kind = 2;
        this.receiver = followersAdapter;
        argument = view;
    }

    /**
     * Used by onMenuItemClick for a story's overflow menu.
     */
    public FeedActionCallback(StoryFeedAdapter storyFeedAdapter, Story story) {
        kind = 0;
        this.receiver = storyFeedAdapter;
        argument = story;
    }

    /**
     * Used by dismissTopStories.
     */
    public FeedActionCallback(TopStoriesAdapter topStoriesAdapter, TopStoriesAdapter.TopStoriesViewHolder holder) {
        kind = 1;
        this.receiver = topStoriesAdapter;
        argument = holder;
    }
}
