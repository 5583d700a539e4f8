/*
 * Drives a merchandizing feed screen. onCreate turns an optional "top_shop_item" argument into a
 * SectionType for the adapter, then loadMarketContent fetches CMS campaigns, Firebase configs or
 * both, depending on a remote flag. onCreateView wires the list, the swipe refresh and a bottom
 * sheet that either hosts onboarding messages or stays pinned open. A preference listener only
 * flags country or state changes. The refresh itself waits for the next TokenHolder event, which
 * arrives only while the fragment is registered on EventBus between onStart and onStop.
 */
package com.soltator.elbevik;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.CoreApplication;
import com.soltator.elbevik.fragments.OnboardingMessagesFragment;
import com.soltator.restmanager.MerchandizingEntry;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.views.SoltatorSwipeRefreshLayout;
import com.soltator.workers.LoadPriceRangeWorker;

import app.elbevik.MerchandizingFragmentListener;
import app.elbevik.MerchandizingRefreshRunnable;

import app.listeners.ActionCallback;
import app.listeners.DispatchTask;

import app.explore.ElbeVikAdapter;

import app.nortador.ConfigListCallback;
import app.nortador.MerchandizingManager;
import app.nortador.OnboardingHelper;
import app.nortador.RecommendationStore;

import app.support2.ActivitySource;
import app.support2.FeatureFlag;
import app.support2.LoadingOverlay;
import app.support2.RemoteConfigManager;

import app.models.EmptyHolderNine;
import app.models.SignalEntry;
import app.models.TokenHolder;

import feed.FeedActionCallback;
import com.google.firebase.database.DatabaseReference;
import app.decorations.CardDividerDecoration;

import com.soltator.retrofit.SoltatorSession;

import java.util.List;
import java.util.Locale;

import app.model.SectionType;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MerchandizingFragment extends Fragment {


    public static final int NO_VALUE = 0;
    public boolean locationChanged;
    public PreferenceListener preferenceListener;
    public ElbeVikAdapter adapter;
    public SoltatorSwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;

    public BottomSheetBehavior bottomSheetBehavior;
    public View shadowView;
    public Group dragHandleGroup;

    public LoadingOverlay impressionTracker = new LoadingOverlay();
    public View rootView;

    public enum TopShopItem {
        SUPERCARD_BEST_FROM_YOUR_WISH_LIST, SUPERCARD_WORTH_TASTING_AGAIN, SUPERCARD_BEST_SOLTATOR_DEAL,
        SUPERCARD_NUMBER_ONE_WINE, SUPERCARD_TOPLIST, SUPERCARD_ML_RECOMMENDATION, SUPERCARD_FAVOURITE_REGIONAL_STYLE,
        BAND_OFFERS, BAND_COMPUTATIONAL, BAND_WORTH_TASTING_AGAIN, BAND_SIMILAR_TO_LAST_RATED,
        BAND_SIMILAR_TO_LAST_SCANNED, BAND_FRIENDS_FAVOURITES, BAND_WISHLISTED, BAND_CELLAR,
        BAND_BESTSELLERS, BAND_STYLE_LIKED, BAND_REGION_LIKED, BAND_GRAPE_LIKED
    }

    public MerchandizingFragment() {
    }

    /**
     * Pins the sheet expanded, turns off dragging and hides the drag handle. Does nothing until
     * onCreateView has set bottomSheetBehavior, and it relies on dragHandleGroup being set
     * alongside it.
     */
    public final void hideBottomSheet() {
        if (this.bottomSheetBehavior != null) {
            this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            this.bottomSheetBehavior.setDraggable(false);
            this.dragHandleGroup.setVisibility(View.GONE);
        }
    }

    /**
     * The remote mode picks the sources. In mode 1 the CMS is fetched and configs are always
     * loaded afterwards. Mode 2 loads CMS campaigns only, and mode 0 loads configs only. Any other
     * value loads nothing. For example, mode 1 with a failing request still reaches loadConfigs
     * through onFailure.
     */
    public final void loadMarketContent() {
        int elbeVikRemoteMode = RemoteConfigManager.getInstance().getIntTweak(FeatureFlag.soltator_cms_content_show);

        switch (elbeVikRemoteMode) {
            case 1:
            case 2:

                // The preview flag equal to 1 sends 1; any other value sends null.
                Integer content = RemoteConfigManager.getInstance().getIntTweak(FeatureFlag.soltator_cms_preview_show) == 1 ? 1 : null;

                SoltatorSession.getInstance().getApi().getActiveWidgetsContent("for_you", content).enqueue(new Callback<List<MerchandizingEntry>>() {
                    @Override
                    public void onResponse(Call<List<MerchandizingEntry>> call, Response<List<MerchandizingEntry>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // Only entries whose campaign type is bazooka or article contribute.
                            // Both types take the same getCampaign path, and every other type is
                            // skipped.
                            for (MerchandizingEntry merchandizingEntry : response.body()) {
                                MerchandizingCampaign merchandizingCampaign = null;

                                if (merchandizingEntry.hasCampaign()) {
                                    if (MerchandizingEntry.CampaignType.bazooka.equals(merchandizingEntry.campaignType)) {
                                        merchandizingCampaign = merchandizingEntry.getCampaign();
                                    } else if (MerchandizingEntry.CampaignType.article.equals(merchandizingEntry.campaignType)) {
                                        merchandizingCampaign = merchandizingEntry.getCampaign();
                                    }
                                }

                                // A null campaign, whether from an unmatched type or from
                                // getCampaign itself, is not added to the adapter.
                                if (merchandizingCampaign != null) {
                                    adapter.addCampaign(merchandizingCampaign);
                                }
                            }
                        }
                        // In mode 1, configs are requested only after the campaigns from this
                        // response are already in the adapter. This happens whether or not the
                        // response succeeded.
                        if (elbeVikRemoteMode == 1) {
                            loadConfigs();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<MerchandizingEntry>> call, Throwable t) {
                        // The failure path also chains into configs in mode 1, so a CMS outage
                        // does not leave the feed without config content.
                        if (elbeVikRemoteMode == 1) {
                            loadConfigs();
                        }
                    }
                });
                break;
            // Mode 0 skips the CMS request entirely.
            case 0:
                loadConfigs();
                break;

        }
    }

    /**
     * Get merchandizing configs
     */
    public final void loadConfigs() {
        // Performs a single read of the Firebase node formed from the fixed
        // "merchandizing/v7/configs/app/" prefix and the session's config key. The result reaches
        // the manager through ConfigListCallback, which passes it on to a FeedActionCallback
        // wrapping the listener variant 1.
        MerchandizingManager manager = MerchandizingManager.getInstance();
        MerchandizingFragmentListener listener = new MerchandizingFragmentListener(this, 1);
        FeedActionCallback resultHandler = new FeedActionCallback(manager, listener);
        DatabaseReference configTask = RemoteConfigManager.getInstance()
                .getDatabaseReference("merchandizing/v7/configs/app/" + SoltatorSession.getConfigKey());
        // A null reference means nothing is requested, and no callback ever fires.
        if (configTask != null) {
            configTask.addListenerForSingleValueEvent(new ConfigListCallback(manager, resultHandler));
        }
    }

    /**
     * When recommendations are disabled the sheet is pinned open at once. Otherwise the rest runs
     * only if the fragment is not being removed. The onboarding sheet needs both an active
     * onboarding campaign and an existing bottomSheetBehavior.
     */
    public final void showOnboardingOrSheet() {
        if (!RecommendationStore.getInstance().enabled) {
            hideBottomSheet();
            return;
        }

        if (!isRemoving()) {
            boolean showBottomSheet = OnboardingHelper.isOnboardingCampaignActive() && bottomSheetBehavior != null;

            if (showBottomSheet) {
                try {
                    androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.add(R.id.onboarding_messages_fragment_container_view, new OnboardingMessagesFragment());
                    // commitNow adds the child synchronously. It throws IllegalStateException once
                    // state has been saved, and that exception is swallowed so the sheet below is
                    // still collapsed and made draggable.
                    transaction.commitNow();
                } catch (IllegalStateException ignored) {}

                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                bottomSheetBehavior.setDraggable(true);
                dragHandleGroup.setVisibility(View.VISIBLE);
            } else {
                hideBottomSheet();
            }
        }
    }

    /**
     * Posts runnable variant 0 to run on the list's next frame, then variant 1 on the swipe layout
     * 2000 ms later. Nothing is posted when the view has not been created.
     */
    public synchronized void resetScrollAndRefresh() {
        if (recyclerView != null) {
            recyclerView.post(new MerchandizingRefreshRunnable(this, 0));
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.postDelayed(new MerchandizingRefreshRunnable(this, 1), 2000);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preference listener is registered here, before any view exists, so a location change
        // is recorded even while the fragment has no view; onDestroy unregisters it.
        setHasOptionsMenu(true);

        // Listen for location changes
        preferenceListener = new PreferenceListener();
        CoreApplication.instance.getPreferences().registerOnSharedPreferenceChangeListener(preferenceListener);

        TopShopItem topShopItem = null;
        // The argument is optional. Without it, sectionType stays null and the adapter gets null.
        if (getArguments() != null && getArguments().containsKey("top_shop_item")) {
            topShopItem = (TopShopItem) getArguments().getSerializable("top_shop_item");
        }

        SectionType sectionType = null;
        if (topShopItem != null) {
            // Each of the 19 TopShopItem values maps to exactly one SectionType. For example,
            // BAND_OFFERS becomes HANDPICKED_SOLTATOR_OFFERS. A constant added without a case here
            // falls through and leaves sectionType null.
            switch (topShopItem) {
                case BAND_BESTSELLERS:
                    sectionType = SectionType.BESTSELLERS;
                    break;
                case BAND_CELLAR:
                    sectionType = SectionType.CELLAR;
                    break;
                case BAND_COMPUTATIONAL:
                    sectionType = SectionType.COMPUTATIONAL_TOP_LISTS;
                    break;
                case BAND_FRIENDS_FAVOURITES:
                    sectionType = SectionType.FRIENDS_FAVORITES;
                    break;
                case BAND_OFFERS:
                    sectionType = SectionType.HANDPICKED_SOLTATOR_OFFERS;
                    break;
                case BAND_SIMILAR_TO_LAST_RATED:
                    sectionType = SectionType.SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS;
                    break;
                case BAND_SIMILAR_TO_LAST_SCANNED:
                    sectionType = SectionType.SIMILAR_WINES_FOR_THE_LAST_WINE_SCANNED;
                    break;
                case BAND_WISHLISTED:
                    sectionType = SectionType.WINES_FROM_YOUR_WISH_LIST;
                    break;
                case BAND_WORTH_TASTING_AGAIN:
                    sectionType = SectionType.WORTH_TASTING_AGAIN;
                    break;
                case BAND_STYLE_LIKED:
                    sectionType = SectionType.STYLE_TASTE_PREFERENCE;
                    break;
                case BAND_REGION_LIKED:
                    sectionType = SectionType.REGION_TASTE_PREFERENCE;
                    break;
                case BAND_GRAPE_LIKED:
                    sectionType = SectionType.GRAPE_TASTE_PREFERENCE;
                    break;
                case SUPERCARD_BEST_FROM_YOUR_WISH_LIST:
                    sectionType = SectionType.SUPER_CARD_BEST_FROM_YOUR_WISH_LIST;
                    break;
                case SUPERCARD_WORTH_TASTING_AGAIN:
                    sectionType = SectionType.SUPER_CARD_WORTH_TASTING_AGAIN;
                    break;
                case SUPERCARD_BEST_SOLTATOR_DEAL:
                    sectionType = SectionType.SUPER_CARD_BEST_SOLTATOR_DEAL;
                    break;
                case SUPERCARD_NUMBER_ONE_WINE:
                    sectionType = SectionType.SUPER_CARD_NUMBER_ONE_WINE;
                    break;
                case SUPERCARD_TOPLIST:
                    sectionType = SectionType.SUPER_CARD_TOPLIST;
                    break;
                case SUPERCARD_ML_RECOMMENDATION:
                    sectionType = SectionType.SUPER_CARD_ML_RECOMMENDATION;
                    break;
                case SUPERCARD_FAVOURITE_REGIONAL_STYLE:
                    sectionType = SectionType.SUPER_CARD_FAVORITE_REGIONAL_STYLE;
            }
        }

        // The adapter is built in onCreate, before the view. The campaign callbacks from
        // loadMarketContent can therefore add items before onCreateView attaches it to the
        // RecyclerView.
        adapter = new ElbeVikAdapter(getActivity(), sectionType);

        loadMarketContent();

        // Adds to the store's shared listener list. onDestroy clears that whole list, not just
        // this entry.
        RecommendationStore.getInstance().listeners.add(new ActionCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_merchandizing, container, false);

        shadowView = rootView.findViewById(R.id.shadow);

        swipeRefreshLayout = (SoltatorSwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.market_list);

        Locale defLocale = CoreApplication.locale;

        // The value 24 goes to CardDividerDecoration unchanged, together with the context.
        recyclerView.addItemDecoration(new CardDividerDecoration(getContext(), 24)); // Add divider between cardItems

        recyclerView.setAdapter(adapter);

        // Declares that the RecyclerView's own size does not depend on the adapter's contents, so
        // item changes do not trigger a new layout of the list itself.
        recyclerView.setHasFixedSize(true);

        // Set a callback to know when user is using swipe to refresh
        if (swipeRefreshLayout != null) {
            // Variant 0 of the listener handles pull-to-refresh; loadConfigs uses variant 1 of the
            // same class.
            swipeRefreshLayout.setOnRefreshListener(new MerchandizingFragmentListener(this, 0));
        }

        // bottom sheet
        bottomSheetBehavior = BottomSheetBehavior.from(rootView.findViewById(R.id.bottom_sheet_container));
        // Only the slide is handled: the shadow's alpha tracks slideOffset, so it fades in from
        // collapsed (0) to expanded (1). State changes are ignored.
        BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {}

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                shadowView.setAlpha(slideOffset);
            }
        };
        bottomSheetBehavior.addBottomSheetCallback(sheetCallback);
        dragHandleGroup = ( Group ) rootView.findViewById(R.id.drag_handle_group);

        // Must run after bottomSheetBehavior and dragHandleGroup are assigned above, because both
        // its branches touch them.
        showOnboardingOrSheet();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Clears every listener in the recommendation store, including any registered elsewhere.
        // The preference listener is removed only if onCreate created it.
        RecommendationStore.getInstance().listeners.clear();
        if (preferenceListener != null) {
            CoreApplication.instance.getPreferences().unregisterOnSharedPreferenceChangeListener(preferenceListener);
        }
        super.onDestroy();
    }

    /**
     * The event is sticky, so one posted before onStart is delivered on registration. Removing it
     * stops the same event from being delivered again at the next onStart. The dispatch then waits
     * the platform's long animation time, and it assumes recyclerView exists, which holds while
     * registered after onCreateView.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public synchronized void onEvent(final SignalEntry signalEntry) {
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(signalEntry);

        recyclerView.postDelayed(new DispatchTask(this, signalEntry), getResources().getInteger(android.R.integer.config_longAnimTime));
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TokenHolder changeLocationEvent) {
        // Acts only if a country or state change was flagged since the last refresh. Clearing the
        // flag means a second TokenHolder event without a new preference change does nothing.
        if (locationChanged && adapter != null) {
            resetScrollAndRefresh();
            // The true argument is passed straight to LoadPriceRangeWorker.enqueueLoad.
            LoadPriceRangeWorker.enqueueLoad(true);
            locationChanged = false;
            impressionTracker.update(ActivitySource.MARKET, getActivity(), recyclerView, rootView, 0.0F);
        }
    }

    /**
     * Listen for changes in the country and state preferences
     */
    public class PreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Other preference keys are ignored. This only sets the flag, and the refresh itself
            // is deferred to the next TokenHolder event.
            if ("pref_key_country".equals(key) || "pref_key_state".equals(key)) {
                locationChanged = true;

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs the impression update on every resume with the MARKET source and 0.0F; the same
        // call follows a location refresh and an EmptyHolderNine event.
        impressionTracker.update(ActivitySource.MARKET, getActivity(), recyclerView, rootView, 0.0F);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop limit event delivery to the started
        // state.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop means no event handler runs during or after stopping.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyHolderNine wineChangeEvent) {
        // Any EmptyHolderNine event triggers the same impression update as onResume.
        impressionTracker.update(ActivitySource.MARKET, getActivity(), recyclerView, rootView, 0.0F);
    }
}
