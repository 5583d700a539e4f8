/*
 * Shows one vintage's wine page and keeps it current as data arrives from several places. onCreate
 * resolves the vintage id from the VINTAGE_ID extra or from the local user vintage, binds any
 * stored copy at once, then on a background thread fetches from the backend through the view
 * model, reads the database again and binds the result on the UI thread. The view model's LiveData
 * feeds the match, prices, taste and sponsorship, while EventBus events and activity results add
 * the reviews, winery and vintage sections or show the user's wine again. Every section sits in
 * the one CompositeAdapter, whose order depends on the index each method inserts at: the presenter
 * first, the summary right after it, the taste after the summary, and the rest at the end.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import com.birbit.android.jobqueue.JobManager;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.jobqueue.SaveUserVintageJob;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.TextUtils;
import com.soltator.winedetails.WineActionsFragment;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.LoadBingSupportedLanguageWorker;
import com.soltator.wine_adventure.models.FlurpType;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.about.VintageDetailsViewModel;
import app.adapter.CompositeAdapter;
import app.click.DorvoTroAdapter;
import app.click.EditorNoteAdapter;
import app.click.TasteCharacteristicsAdapter;
import app.click.VintageComparisonAdapter;
import app.click.VintageDetailsPresenter;
import app.click.VintageTabAdapter;
import app.click.WineDetailFragment;
import app.click.WineSummaryAdapter;
import app.click.WinerySponsorshipAdapter;
import app.database.DaoOpenHelper;
import app.events.VintageDetailsLoadedEvent;
import app.models.UserIdHolder;
import app.feed.BandAdapter;
import actions.WineActionClickListener;
import app.listeners.DispatchingListener;
import app.listeners.ExplainPricePopupClickListener;
import app.listeners.InjectableVintageDetailsActivity;
import app.listeners.MarketPriceInfoClickListener;
import app.listeners.MixedCaseCallback;
import app.listeners.StyleMedianPriceCallback;
import app.navigation.ActivityNavigator;
import app.listeners.VintageDetailsClickListener;
import app.listeners.VintageDetailsRunnable;
import app.listeners.VintageDetailsCountProvider;
import app.listeners.VintageDetailsLimitProvider;
import app.listeners.VintageDetailsModeProvider;
import app.listeners.VintageDetailsSpanProvider;
import app.listeners.VintageDetailsSpanProvider2;
import app.listeners.VintageDetailsSpanProvider3;
import app.listeners.VintageDetailsPositionTask;
import app.support2.ActivitySource;
import app.support2.SessionUtils;
import app.support2.VintageHelper;
import app.support2.VintageListUtils;
import app.support2.WineHighlights;
import callbacks.RatingCallback;
import fenrerex.FenreRexAdapter;
import fenrerex.VintageDetailsHost;
import io.AnalyticsTracker;
import network.NetworkStatus;
import soltator.web.app.R;
import soltator.web.app.databinding.ActivityVintageDetailsBinding;

/**
 * The wine page of one vintage: opened with a vintage id, a local user vintage or a local label
 * scan, it shows the vintage from the database and loads it from the backend when it is missing
 * there (unless the caller asks to skip that). Its list holds the top card with the price and the
 * buy button, the summary (highlights, critics, facts), the taste characteristics, the reviews, the
 * winery and the vintages of the wine; the view model loads their parts.
 */
public class VintageDetailsActivity extends InjectableVintageDetailsActivity implements VintageDetailsPresenter.VintageDetailsListener,
        VintageDetailsPresenter.Host, VintageDetailsPresenter.HostFragment, TasteCharacteristicsAdapter.TasteCharacteristicsCallbacks,
        VintageDetailsHost, VintageComparisonAdapter.VintageCountProvider, VintageListUtils.VintageListHost, RatingCallback {
    public static final int UNSET = -1;
    public static final int INIT_MARKER = 0;
    public static final int CLASS_INIT = 0;
    public static final int DEFAULT_CODE = 0;
    /**
     * Checked in onActivityResult together with NEW_REVIEW_REQUEST and EDIT_WINE_REQUEST; a
     * RESULT_OK from any of them shows the user's wine again.
     */
    public static final int REQUEST_CODE = 3002;
    /**
     * Request code of MoodImageDetailsActivity, started by openMoodImage; a RESULT_OK carrying
     * RATE_NOW opens the rating screen.
     */
    public static final int MOOD_IMAGE_REQUEST = 3003;
    /** The rating screen for a new review (REQUEST_CODE edits one), and the editor of the user's wine. */
    public static final int NEW_REVIEW_REQUEST = 3001;
    /**
     * A RESULT_OK shows the user's wine again, from the LOCAL_USER_VINTAGE_ID the result carries,
     * or else from the one this page already holds.
     */
    public static final int EDIT_WINE_REQUEST = 2005;

    /** The wine facts the summary lists, in the order of their titles. */
    public static final List<FenreRexAdapter.FactRow> FACT_ROWS = Arrays.asList(VintageDetailsSpanProvider.SMALL,
            VintageDetailsModeProvider.firstMode, VintageDetailsSpanProvider3.SPAN_THREE, VintageDetailsSpanProvider.MEDIUM,
            VintageDetailsCountProvider.SECOND, VintageDetailsLimitProvider.SECOND, VintageDetailsSpanProvider2.SMALL_SPAN,
            VintageDetailsModeProvider.secondMode, VintageDetailsSpanProvider3.SPAN_NINE, VintageDetailsSpanProvider.LARGE,
            VintageDetailsCountProvider.FIRST, VintageDetailsLimitProvider.FIRST, VintageDetailsSpanProvider2.LARGE_SPAN);

    /** What a list of related wines opened from this screen shows. */
    public enum DetailType {
        TYPE_LOG_OTHER_VINTAGES,
        TYPE_LOG_OTHER_USER_VINTAGES,
        TYPE_LOG_WISHLIST_OTHER,
        TYPE_LOG_OTHER_WINES_SAME_WINERY
    }

    /** Hands the taste-structure feedback back to the screen that opened it. */
    public static class StructureFeedbackCallback {
        public final VintageDetailsActivity activity;

        public StructureFeedbackCallback(VintageDetailsActivity activity) {
            this.activity = activity;
        }
    }

    /** The taste section of the page: which vintage it is for and its shared state. */
    public static class TasteSection {
        /**
         * Set by bindVintage to the id of each vintage it binds.
         */
        public long vintageId;
        /**
         * Replaced by showTaste each time taste data arrives.
         */
        public TasteCharacteristicsAdapter.TasteState tasteState;
    }

    /** The bottle shot shown in place of the label when there is no label picture. */
    public static class BottleView extends AppCompatImageView {
        public BottleView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * A null uri leaves the view as it is; otherwise Picasso loads the image into this view
         * asynchronously.
         */
        public void loadBottleUri(Uri uri) {
            if (uri != null) {
                Picasso.get().load(uri).into(this);
            }
        }
    }

    /** The small button that opens an adventure or a campaign from the wine page. */
    public static class FlurpView extends FrameLayout {
        public FlurpView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * With animation, alpha fades to 0 and the view becomes GONE only in the end action, so it
         * stays laid out during the fade; showAdventures and showCampaign set alpha back to 1
         * before they show it again.
         */
        public void hide(boolean animate) {
            if (animate) {
                animate().alpha(0.0f).withEndAction(() -> setVisibility(View.GONE)).start();
            } else {
                setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set first thing in onCreate; every view access below goes through it.
     */
    public ActivityVintageDetailsBinding binding;
    public JobManager jobQueue;
    /**
     * Bound to the main looper, so the VintageDetailsRunnable and VintageDetailsPositionTask posts
     * run on the UI thread after the current message, not inside the call that posts them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public VintageDetailsViewModel viewModel;
    /**
     * Set in onCreate to the same instance as viewModel.
     */
    public VintageDetailsViewModel matchViewModel;
    public VintageDetailsPresenter presenter;
    /**
     * Same object as presenter once bindVintage creates it; bindVintageDetails can point it
     * elsewhere without touching presenter.
     */
    public VintageDetailsPresenter vintageDetails;
    public BandAdapter detailsAdapter;
    public EditorNoteAdapter editorNoteAdapter;
    public WineSummaryAdapter summaryAdapter;
    public TasteCharacteristicsAdapter tasteAdapter;
    public TasteSection tasteSection = new TasteSection();
    /**
     * Another name for the same TasteSection object, not a copy.
     */
    public TasteSection detailsState = tasteSection;
    public TasteCharacteristics tasteProfile;
    public CountryManager countryManager;
    public StyleMedianPriceBackend styleMedianPrice;
    public MerchantCheckoutPricesAndAvailability checkoutPrices;
    public Pair<Merchant, Boolean> merchantInfo;
    public boolean temperatureControlled;
    /**
     * Set by bindVintage to the same vintage as vintage and currentVintage.
     */
    public Vintage displayedData;

    /**
     * Null when the intent has neither VINTAGE_ID nor a user vintage; onCreate then loads nothing
     * and only hides the loading view.
     */
    public Long vintageId;
    /**
     * The local database id of the user's wine, kept in step with userVintage by onCreate,
     * showUserVintage, onVintageLoaded and onReset.
     */
    public Long localUserVintageId;
    public Vintage vintage;
    public Vintage currentVintage;
    public UserVintage userVintage;
    public LabelScan labelScan;
    public Review review;
    public ActivitySource source;
    /**
     * Set in onCreate to the same value as source.
     */
    public ActivitySource activitySource;
    /**
     * Read from the "source" string extra, separate from the FROM_SCREEN screen kept in source.
     */
    public String trackingOrigin;
    public boolean hasUserRating;

    public Uri labelImageUri;
    public Uri imageUri;
    public ImageView imageView;
    public ImageView headerImage;
    public ImageView wineImageView;
    public View transitionView;
    public Drawable imagePlaceholder;
    public Transformation headerTransformation;
    public Pair<Vintage, ArrayList<Vintage>> itemWithAlternatives;
    public Animation slideInAnimation;
    public Animation fadeInAnimation;
    /**
     * Set to true by onEnterTransitionFinished.
     */
    public boolean enterTransitionStarted;

    public ViewGroup container;
    /**
     * Both containers are set in onCreate to the same content view.
     */
    public ViewGroup flurpContainer;
    public List<androidx.core.util.Pair<UserAdventure, Challenge>> adventureChallenges = new ArrayList<>();
    /**
     * showAdventures sets this and adventureChallenges to the same list.
     */
    public List<androidx.core.util.Pair<UserAdventure, Challenge>> flurpTypes = new ArrayList<>();
    public ArrayList<FlurpType> flurpItems = new ArrayList<>();
    public MerchandizingCampaign campaign;
    /**
     * showCampaign sets this and campaign to the same campaign.
     */
    public MerchandizingCampaign merchandisingFlurp;

    /** The page's sections, one after the other. */
    public CompositeAdapter page;
    /**
     * A non-null value here also tells onVintageDetailsLoaded that the reviews, winery and
     * comparison sections are already on the page.
     */
    public VintageTabAdapter reviewsAdapter;
    public WineDetailFragment wineryAdapter;
    public VintageComparisonAdapter comparisonAdapter;
    public WinerySponsorshipAdapter sponsorshipAdapter;
    /** The checkout prices of the wine's vintages, by vintage id. */
    public Map<Long, MerchantCheckoutPricesAndAvailability> priceMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated through the binding and its root becomes the content view; the
        // toolbar then becomes the action bar.
        binding = ActivityVintageDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        container = binding.content;
        flurpContainer = binding.content;
        // the wine page's merchandizing campaigns of the user's country
        app.support2.RemoteConfigManager.getInstance().getDatabaseReference("merchandizing/v6/configs/app/" + com.soltator.retrofit.SoltatorSession.getCountryCode())
                .addListenerForSingleValueEvent(new app.nortador.CampaignFetchCallback(app.nortador.MerchandizingManager.getInstance(), this::showCampaign));
        headerImage = binding.headerImage;
        wineImageView = binding.vintageImage;
        // imageView and wineImageView are the same vintage image view; transitionView is the label
        // image, whose clicks go to listener 4.
        imageView = binding.vintageImage;
        transitionView = binding.labelImage;
        slideInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        // Vertical list for the composite page of sections.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The int passed to VintageDetailsClickListener picks the action a click runs; the rate
        // prompt and the user rating layout share action 2.
        binding.ratePrompt.setOnClickListener(new VintageDetailsClickListener(this, 2));
        // Action 3 for the stars; this one listener is reused by every rating-bar callback below.
        VintageDetailsClickListener stars = new VintageDetailsClickListener(this, 3);
        // a rating bar takes no clicks: the stars the user touches open the rating screen with that rating
        binding.rateStars.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            // Checking fromUser skips programmatic changes such as the reset to 0 in onResume,
            // which would otherwise open the rating screen again.
            if (fromUser) {
                stars.onClick(bar);
            }
        });
        binding.userRatingLayout.setOnClickListener(new VintageDetailsClickListener(this, 2));
        binding.labelImage.setOnClickListener(new VintageDetailsClickListener(this, 4));
        binding.ratingGuide.setOnClickListener(new VintageDetailsClickListener(this, 0));
        binding.topCardContent.setOnClickListener(new VintageDetailsClickListener(this, 5));
        binding.matchForYou.setOnClickListener(new VintageDetailsClickListener(this, 1));
        binding.marketPriceInfo.setOnClickListener(new MarketPriceInfoClickListener(this));
        binding.userPriceInfo.setOnClickListener(new ExplainPricePopupClickListener(this));
        // The page starts empty: bindVintage inserts the presenter at index 0 and the summary
        // after it, and later callbacks add the other sections.
        page = new CompositeAdapter();
        binding.recyclerView.setAdapter(page);

        // A new instance on each onCreate; its LiveData observers below are tied to this
        // activity's lifecycle, so values reach the screen only while it is at least started.
        viewModel = new VintageDetailsViewModel();
        matchViewModel = viewModel;
        DispatchingListener userRatingView = new DispatchingListener(this);
        // userRating holds the review's rating, or null when the user's wine has no review.
        viewModel.userRating.observe(this, rating -> userRatingView.showUserRating(rating, null, false));
        viewModel.matchPercentageData.observe(this, this::showMatch);
        viewModel.checkoutPricesData.observe(this, this::showPrices);
        viewModel.tasteData.observe(this, this::showTaste);
        viewModel.sponsorshipData.observe(this, this::showSponsorship);

        Intent intent = getIntent();
        // Null when the caller put no FROM_SCREEN extra.
        source = (ActivitySource) intent.getSerializableExtra("FROM_SCREEN");
        activitySource = source;
        trackingOrigin = intent.getStringExtra("source");
        // The DAO returns null when the row is gone, and userVintage then stays null.
        if (intent.hasExtra("LOCAL_USER_VINTAGE_ID")) {
            localUserVintageId = intent.getLongExtra("LOCAL_USER_VINTAGE_ID", 0L);
            userVintage = DaoOpenHelper.getUserVintageDao().load(localUserVintageId);
        }
        if (intent.hasExtra("local_label_id")) {
            labelScan = DaoOpenHelper.getLabelScanDao().load(intent.getLongExtra("local_label_id", 0L));
        }
        // An explicit VINTAGE_ID wins: with VINTAGE_ID 10 and a user vintage of vintage 12, the
        // page shows vintage 10.
        if (intent.hasExtra("VINTAGE_ID")) {
            vintageId = intent.getLongExtra("VINTAGE_ID", 0L);
        } else if (userVintage != null) {
            vintageId = userVintage.getVintage_id();
        }
        // a page opened by its vintage shows the user's own wine of it
        if (userVintage == null && (userVintage = SessionUtils.findUserVintage(vintageId)) != null) {
            // The local id is kept in step with the user vintage found, so later results and
            // UserIdHolder events can match it.
            localUserVintageId = userVintage.getLocal_id();
        }
        // Without a user vintage the rating stays unset and review stays null.
        if (userVintage != null) {
            review = userVintage.getLocal_review();
            viewModel.userRating.setValue(review != null ? review.getRating() : null);
        }

        // A stored copy is bound at once, before any network work, so the page has content while
        // the thread runs.
        Vintage stored = vintageId != null ? DaoOpenHelper.getVintageDao().load(vintageId) : null;
        if (stored != null) {
            bindVintage(stored);
        }
        if (vintageId != null) {
            final long id = vintageId;
            // fetch is false only when the vintage is already stored and the caller set the skip
            // flag; a vintage missing from the database is fetched even with the flag.
            final boolean fetch = stored == null || !intent.getBooleanExtra("arg_skip_load_vintage_details_from_server", false);
            viewModel.currentUserVintage = userVintage;
            // fetchVintageDetails is called synchronously on this plain thread; the DAO is then
            // read again to pick up what the fetch stored.
            new Thread(() -> {
                if (fetch) {
                    viewModel.fetchVintageDetails(id);
                }
                final Vintage loaded = DaoOpenHelper.getVintageDao().load(id);
                // Views are touched only on the UI thread, and only if the page has not started
                // finishing in the meantime.
                runOnUiThread(() -> {
                    if (!isFinishing()) {
                        if (loaded == null) {
                            // Nothing stored even after the fetch: showLoadError reports it and
                            // closes the page.
                            showLoadError();
                        } else {
                            bindVintage(loaded);
                        }
                    }
                });
                // The page's other parts: match, reviews, prices, cellar, highlights, taste and winery.
                if (loaded != null) {
                    // The second argument is true when there is no user wine or it has no local
                    // corrections.
                    viewModel.loadVintageDetails(loaded, userVintage == null || userVintage.getLocal_corrections() == null);
                }
            }).start();
        } else {
            // With no vintage id, nothing binds, so the loading view is just hidden.
            binding.loadingView.setVisibility(View.GONE);
        }
        // the languages the translator offers, which decide where reviews can be translated
        ConnectedWorker.enqueueUnique("LoadBingSupportedLanguageWorker", Data.EMPTY, LoadBingSupportedLanguageWorker.class, ExistingWorkPolicy.KEEP);
        // Tracked on every open, with a null Vintage ID when none was resolved.
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Show", "Vintage ID", vintageId);
    }

    public Long getWineId() {
        // Null until bindVintage has set a vintage.
        return vintage != null ? vintage.getWine_id() : null;
    }

    /** Shows the vintage: its wine and year in the toolbar and the top card, its bottle shot. */
    public void bindVintage(Vintage vintage) {
        // The loading view is hidden first, even for a null vintage, which then changes nothing
        // else.
        binding.loadingView.setVisibility(View.GONE);
        if (vintage == null) {
            return;
        }
        // All three vintage fields and the view model's current vintage point to the same object,
        // so later callbacks read the vintage bound last.
        this.vintage = vintage;
        this.currentVintage = vintage;
        this.displayedData = vintage;
        this.tasteSection.vintageId = vintage.getId();
        viewModel.currentVintage = vintage;
        Wine wine = vintage.getLocal_wine();
        // Falls back to the vintage's own name when its local wine is not loaded.
        String wineName = wine != null ? wine.getName() : vintage.getName();
        binding.toolbar.setTitle(wineName);
        binding.toolbar.setSubtitle(vintage.getYear());
        binding.topCardTitle.setText(wineName);
        binding.topCardSubtitle.setText(vintage.getName());
        showUserPrice();
        // Created only on the first bind and inserted at index 0, so it stays the top section;
        // later binds only update its vintage and user vintage.
        if (presenter == null) {
            Long labelId = labelScan != null ? labelScan.getLocal_id() : null;
            presenter = new VintageDetailsPresenter(page, this, userVintage, vintage, this, this, this, labelId, true);
            vintageDetails = presenter;
            page.adapters.add(0, presenter);
        }
        presenter.vintage = vintage;
        presenter.userVintage = userVintage;
        // Runnable 8 is always posted; runnable 7 only when the vintage has a bottle uri.
        handler.post(new VintageDetailsRunnable(this, 8));
        if (VintageHelper.toBottleUri(vintage) != null) {
            handler.post(new VintageDetailsRunnable(this, 7));
        }
        showSummary(vintage);
    }

    /** The summary card of the page: the vintage's highlights, critics and facts, a tab each. */
    public void showSummary(Vintage vintage) {
        // The highlights depend on styleMedianPrice, which is null until the value-for-money call
        // answers; showHighlights runs this method again so they can be worked out anew.
        WineSummaryAdapter.SummaryData data = new WineSummaryAdapter.SummaryData(vintage, userVintage,
                WineHighlights.getHighlights(vintage, styleMedianPrice), new ArrayList<>(), new ArrayList<>(), FACT_ROWS);
        // The first call inserts the summary right after the presenter, which bindVintage has
        // already created by the time it calls this; later calls swap the data in the existing
        // adapter.
        if (summaryAdapter == null) {
            summaryAdapter = new WineSummaryAdapter(page, this, data);
            page.adapters.add(page.adapters.indexOf(presenter) + 1, summaryAdapter);
            page.notifyDataSetChanged();
        } else {
            summaryAdapter.data = data;
            // The sections are rebuilt from the new data before the adapter is told to redraw.
            summaryAdapter.refreshSections();
            summaryAdapter.notifyDataSetChanged();
        }
    }

    public void refresh(Vintage vintage) {
        // Binding again runs the whole bindVintage path: titles, the presenter's fields, the
        // posted runnables and the summary.
        bindVintage(vintage);
    }

    public void updateTasteProfile(Vintage vintage) {
        // Redraws the taste section before the vintage is bound again.
        if (tasteAdapter != null) {
            tasteAdapter.notifyDataSetChanged();
        }
        bindVintage(vintage);
    }

    public void updateTasteSection(Vintage vintage) {
        updateTasteProfile(vintage);
    }

    public void bindVintageDetails(VintageDetailsPresenter details) {
        // Only vintageDetails is repointed; presenter keeps its value.
        this.vintageDetails = details;
        details.update();
    }

    public void bindEditorNoteAdapter(EditorNoteAdapter adapter) {
        this.editorNoteAdapter = adapter;
        adapter.notifyDataSetChanged();
    }

    public void showDetails(BandAdapter adapter) {
        // Replaces the list's adapter, and with it the composite page, only when a different
        // adapter is passed.
        if (binding.recyclerView.getAdapter() != adapter) {
            binding.recyclerView.setAdapter(adapter);
        }
    }

    public void selectPosition(int position) {
        binding.recyclerView.scrollToPosition(position);
    }

    public boolean canShowAction() {
        // False before any vintage is bound and once the page is finishing.
        return !isFinishing() && vintage != null;
    }

    public void showAction(int position) {
        // Posted with the position and mode 0, so it runs after the current main-thread message.
        handler.post(new VintageDetailsPositionTask(this, position, 0));
    }

    public void showAdventures(ArrayList<androidx.core.util.Pair<UserAdventure, Challenge>> adventures, int position) {
        // Both adventure fields get the same list; alpha goes back to 1 because
        // FlurpView.hide(true) leaves it at 0, and action 6 handles the tap.
        adventureChallenges = adventures;
        flurpTypes = adventures;
        binding.flurpView.setAlpha(1.0f);
        binding.flurpView.setVisibility(View.VISIBLE);
        binding.flurpView.setOnClickListener(new VintageDetailsClickListener(this, 6));
    }

    /** Shows the highlights again, now that the style's median price (value for money) is known. */
    public static void showHighlights(VintageDetailsActivity activity) {
        // Safe to call from any thread because the work moves to the UI thread; it is skipped
        // before a vintage is bound and once the page is finishing.
        activity.runOnUiThread(() -> {
            if (activity.vintage != null && !activity.isFinishing()) {
                activity.showSummary(activity.vintage);
            }
        });
    }

    public void showRatingPrompt(Float rating) {
        // The prompt, label and stars are shown in place of the user's rating layout.
        binding.ratePrompt.setVisibility(View.VISIBLE);
        binding.rateLabel.setVisibility(View.VISIBLE);
        binding.rateStars.setVisibility(View.VISIBLE);
        binding.userRatingLayout.setVisibility(View.GONE);
    }

    /** Opens the rating screen for this vintage. */
    public void openRating() {
        // Passes the star value the user touched, or null when the stars are at 0, as they are
        // after onResume resets them.
        ActivityNavigator.openReview(this, userVintage, vintage, binding.rateStars.getRating() > 0 ? binding.rateStars.getRating() : null);
    }

    public void openTasteEditor(boolean structureFeedback) {
        // Forwards to openTasteCharacteristics with the same flag.
        openTasteCharacteristics(structureFeedback);
    }

    public void openTasteCharacteristics(boolean structureFeedback) {
        // Only scrolls the list to its top, and only once a taste section exists.
        if (tasteAdapter != null) {
            binding.recyclerView.smoothScrollToPosition(0);
        }
    }

    public void openMoodImage(MoodImageDetailsActivity.ImageType type) {
        // LOCAL_USER_VINTAGE_ID goes along only when known; the answer comes back to
        // onActivityResult under MOOD_IMAGE_REQUEST.
        Intent intent = new Intent(this, MoodImageDetailsActivity.class);
        intent.putExtra("VINTAGE_ID", vintageId);
        if (localUserVintageId != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", localUserVintageId);
        }
        intent.putExtra("image_type", type);
        startActivityForResult(intent, MOOD_IMAGE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // "Rate it now" on the user's scan opens the rating screen.
        if (requestCode == MOOD_IMAGE_REQUEST && resultCode == RESULT_OK && data != null
                && MoodImageDetailsActivity.ActionRequest.RATE_NOW.equals(data.getSerializableExtra("action_request"))) {
            openRating();
        } else if (resultCode == RESULT_OK && (requestCode == NEW_REVIEW_REQUEST || requestCode == REQUEST_CODE || requestCode == EDIT_WINE_REQUEST
                || requestCode == WineActionClickListener.REQUEST_ADD_WINE || requestCode == WineActionClickListener.REQUEST_PRICE)) {
            // a review saved (the user's wine made for it, if new), a price added, or the wine moved to another vintage (one added by hand too)
            showUserVintage(data != null && data.hasExtra("LOCAL_USER_VINTAGE_ID") ? data.getLongExtra("LOCAL_USER_VINTAGE_ID", 0L) : localUserVintageId);
        } else if (requestCode == WineActionClickListener.REQUEST_NOTE && resultCode == RESULT_OK && data != null && userVintage != null) {
            // the sheet's personal note is kept on the user's wine and sent, as a scan's note is (SaveUserVintageJob)
            userVintage.setPersonal_note(android.text.TextUtils.isEmpty(data.getStringExtra("note")) ? null : data.getStringExtra("note"));
            // Written to the local database first; the job then queues in the background on the
            // activity's jobManager, or on the application's when that is null.
            userVintage.update();
            (jobManager != null ? jobManager : CoreApplication.jobManager).addJobInBackground(new SaveUserVintageJob(userVintage));
        }
    }

    /** The user's wine moved (to a wine added by hand, LightWineCreateJob) after the page showed again: it is shown as it is now. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVintageMoved(UserIdHolder event) {
        // Only the user wine this page shows is shown again; events for other wines, or events
        // that arrive while finishing, are ignored.
        if (localUserVintageId != null && localUserVintageId == event.userId && !isFinishing()) {
            showUserVintage(localUserVintageId);
        }
    }

    /** Shows the user's wine as it is now: its vintage, loaded again from the backend with its ratings, and its review. */
    public void showUserVintage(Long localId) {
        // Returns with the page unchanged when there is no local id, no row, or a row without a
        // vintage id yet.
        UserVintage stored = localId != null ? DaoOpenHelper.getUserVintageDao().load(localId) : null;
        if (stored == null || stored.getVintage_id() == null) {
            return;
        }
        // The row is read from the database again so its review and vintage id are current.
        stored.refresh();
        userVintage = stored;
        localUserVintageId = localId;
        review = stored.getLocal_review();
        viewModel.userRating.setValue(review != null ? review.getRating() : null);
        // The page may now follow another vintage: if the user's wine moved from vintage 10 to 12,
        // vintageId becomes 12 and 12 is loaded.
        vintageId = stored.getVintage_id();
        viewModel.currentUserVintage = stored;
        presenter.userVintage = stored;
        // Unlike onCreate, this path always fetches from the backend, with no skip flag.
        final long id = vintageId;
        new Thread(() -> {
            viewModel.fetchVintageDetails(id);
            final Vintage loaded = DaoOpenHelper.getVintageDao().load(id);
            // If the vintage is still not stored after the fetch, nothing is bound again and no
            // error is shown.
            if (loaded == null) {
                return;
            }
            loaded.refresh();
            runOnUiThread(() -> {
                if (!isFinishing()) {
                    bindVintage(loaded);
                    // The presenter is redrawn after the bind so it shows the new user wine
                    // together with the new vintage.
                    presenter.update();
                }
            });
            // Reloads the other parts for the new vintage; the flag is true when the user's wine
            // has no local corrections.
            viewModel.loadVintageDetails(loaded, stored.getLocal_corrections() == null);
        }).start();
    }

    public void onImageShown(VintageDetailsPresenter presenter) {
        // Records a label tap on the wine screen.
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Label tap");
    }

    public void startExitAnimation(int duration) {
        // Fades the top card out; onResume and onEnterTransitionFinished make it opaque again.
        binding.topCard.animate().alpha(0.0f).setDuration(duration).start();
    }

    /** A campaign of the wine page: its button opens the campaign's card, as does flinging the page down. */
    public void showCampaign(MerchandizingCampaign loaded) {
        // The campaign lookup answers asynchronously, so a page already finishing ignores it.
        if (isFinishing()) {
            return;
        }
        campaign = loaded;
        merchandisingFlurp = loaded;
        // The controller gets the flurp container and the content view, which are the same view,
        // along with the campaign.
        new adventure.FlurpController(this, flurpContainer, binding.content, loaded);
        app.support2.ContentRenderer.render(binding.flurpView.findViewById(R.id.flurp_word), loaded.actionButton); // its word, as the market's band shows it
        binding.flurpView.setAlpha(1.0f);
        binding.flurpView.setVisibility(View.VISIBLE);
        // Action 7 handles the tap; alpha was reset first in case an earlier hide(true) left it at
        // 0.
        binding.flurpView.setOnClickListener(new VintageDetailsClickListener(this, 7));
    }

    public void onEnterTransitionFinished() {
        // Restores the top card's alpha and records that the enter transition has finished.
        binding.topCard.setAlpha(1.0f);
        enterTransitionStarted = true;
    }

    public void launchActivityForResult(Class<?> activityClass, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtras(extras);
        // The result comes back to onActivityResult under the given requestCode.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the top card opaque again, undoing the fade from startExitAnimation.
        binding.topCard.setAlpha(1.0f);
        binding.rateStars.setRating(0f); // back from the rating screen, the stars can be touched again
    }

    /** The vintage could not be loaded (the backend doesn't know it, or the device is offline). */
    public void showLoadError() {
        binding.loadingView.setVisibility(View.GONE);
        // The message depends on connectivity at this moment; either way the page then closes,
        // running its return transition if it has one.
        if (NetworkStatus.isConnected()) {
            CoreApplication.showError(R.string.something_went_wrong_please_try_again_later);
        } else {
            CoreApplication.showNetworkError(this);
        }
        supportFinishAfterTransition();
    }

    /** The match for the user, when the backend knows the user's taste well enough to tell. */
    public void showMatch(MatchPercentage match) {
        // known needs a percentage and a status other than INSUFFICIENT_RATING; for example, a
        // match with a null percentage still shows the button, with the mystery text.
        boolean known = match != null && match.matchPercentage != null && !MatchPercentage.Status.INSUFFICIENT_RATING.equals(match.status);
        binding.matchForYou.setVisibility(match != null ? View.VISIBLE : View.GONE);
        if (match != null) {
            binding.matchForYou.setText(known ? getString(R.string.wine_page_match, match.matchPercentage) : getString(R.string.you_are_a_mystery_to_us));
        }
    }

    /** The checkout prices of the wine's vintages: the best offer of this vintage goes to the top card. */
    public void showPrices(WineIndexCheckoutPricesAndAvailability prices) {
        // Nothing is recorded when there is no answer or it lists no vintages.
        if (prices == null || prices.vintages == null) {
            return;
        }
        // Each vintage's entry is kept under its vintage id for the comparison section, which
        // reads them through getPriceMap; entries with no availability vintage are dropped, and a
        // later entry for the same id replaces an earlier one.
        for (MerchantCheckoutPricesAndAvailability entry : prices.vintages) {
            if (entry.availability != null && entry.availability.vintage != null) {
                priceMap.put(entry.availability.vintage.id, entry);
            }
        }
        checkoutPrices = vintageId != null ? priceMap.get(vintageId) : null;
        // The top card is left alone when this vintage has no entry or the presenter does not
        // exist yet.
        if (checkoutPrices == null || presenter == null) {
            return;
        }
        // The lowest amount wins, and the merchant is recorded together with each new best;
        // because the test is strict, ties keep the first seen. Example: A offers 20 and 15 and B
        // offers 15, so the best is A's 15.
        CheckoutPriceBackend best = null;
        for (MerchantWithCheckoutPrices merchantPrices : checkoutPrices.merchants_with_prices != null
                ? checkoutPrices.merchants_with_prices : new ArrayList<MerchantWithCheckoutPrices>()) {
            for (CheckoutPriceBackend price : merchantPrices.prices != null ? merchantPrices.prices : new ArrayList<CheckoutPriceBackend>()) {
                if (best == null || price.amount < best.amount) {
                    best = price;
                    presenter.merchant = merchantPrices.merchant;
                }
            }
        }
        // The same best price goes to both presenter fields, and the availability comes from this
        // vintage's entry.
        presenter.checkoutPrice = best;
        presenter.priceBackend = best;
        presenter.priceAvailability = checkoutPrices.availability;
        presenter.update();
        // Without any price, the market price line keeps its old state and no offers are loaded.
        if (best != null) {
            binding.marketPriceInfo.setText(getString(R.string.wine_page_market_price,
                    TextUtils.avgPriceFormatter(best.amount, prices.market != null ? prices.market.currency : null, CoreApplication.locale)));
            binding.marketPriceInfo.setVisibility(View.VISIBLE);
            loadOffers(best);
        }
        // The comparison section redraws so it picks up the prices just added to the map.
        if (comparisonAdapter != null) {
            comparisonAdapter.notifyDataSetChanged();
        }
    }

    /** The price the user entered for the wine, if any. */
    public void showUserPrice() {
        // Hidden when there is no user wine, no price, or a price without an amount.
        com.soltator.databasemanager.vivinomodels.Price price = userVintage != null ? userVintage.getLocal_price() : null;
        boolean shown = price != null && price.getAmount() != null;
        binding.userPriceInfo.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            binding.userPriceInfo.setText(getString(R.string.wine_page_user_price,
                    TextUtils.avgPriceFormatter(price.getAmount(), price.getCurrency(), CoreApplication.locale)));
        }
    }

    /** With an offer: the style's median price (value for money) and a mixed case with this wine. */
    public void loadOffers(CheckoutPriceBackend best) {
        // Reached only from showPrices once the presenter exists, which bindVintage creates after
        // it sets vintage.
        Wine wine = vintage.getLocal_wine();
        Long styleId = wine != null ? wine.getStyle_id() : null;
        String country = SoltatorSession.getCountryCode();
        // The median-price request is sent only while none is known; its callback receives this
        // activity.
        if (styleId != null && styleMedianPrice == null) {
            Float rating = vintage.getLocal_statistics() != null ? vintage.getLocal_statistics().getRatings_average() : null;
            goRestInterface.getValueForMoneyEffort(styleId, rating, country).enqueue(new StyleMedianPriceCallback(this));
        }
        // Mixed cases are requested only for a logged-in user (id above 0) with a known merchant,
        // and only while none has been loaded.
        if (CoreApplication.getUserId() > 0 && presenter.merchant != null && presenter.mixedCase == null) {
            goRestInterface.getUserMixedCases(CoreApplication.getUserId(), styleId, vintage.getId(), best.id, null, null, vintage.getWine_id(),
                    null, null, presenter.merchant.getId(), null, null, null, null, null, country, SoltatorSession.getStateCode())
                    .enqueue(new MixedCaseCallback(this));
        }
    }

    /** The sponsorship of the wine's winery (one with the status 3), shown last; a tap opens it. */
    public void showSponsorship(WinerySponsorshipBackend sponsorship) {
        // Created on the first call and appended at the end of the sections present at that
        // moment; later calls only update its fields.
        if (sponsorshipAdapter == null) {
            sponsorshipAdapter = new WinerySponsorshipAdapter(page, this);
            page.adapters.add(sponsorshipAdapter);
        }
        // The winery comes from the bound vintage's local wine; sponsorshipId is set to the
        // vintage id.
        sponsorshipAdapter.winery = vintage.getLocal_wine().getLocal_winery();
        sponsorshipAdapter.sponsorship = sponsorship;
        sponsorshipAdapter.sponsorshipId = vintage.getId();
        page.notifyDataSetChanged();
    }

    /** The community's taste of the wine, shown after the summary. */
    public void showTaste(TasteCharacteristics taste) {
        // A null value leaves any existing taste section in place.
        if (taste == null) {
            return;
        }
        tasteProfile = taste;
        TasteCharacteristicsAdapter.TasteState state = new TasteCharacteristicsAdapter.TasteState();
        state.tasteCharacteristics = taste;
        // structure is kept only when the taste has one and the view model has a local user
        // vintage id; otherwise it is null.
        state.structure = taste.structure != null && viewModel.localUserVintageId != null ? taste.structure : null;
        tasteSection.tasteState = state;
        // A new adapter replaces any old one, inserted right after the summary, or at the end if
        // there is no summary; with [presenter, summary, reviews] the taste lands at index 2.
        if (tasteAdapter != null) {
            page.adapters.remove(tasteAdapter);
        }
        tasteAdapter = new TasteCharacteristicsAdapter(page, this, this);
        tasteAdapter.localUserVintageId = viewModel.localUserVintageId;
        page.adapters.add(summaryAdapter != null ? page.adapters.indexOf(summaryAdapter) + 1 : page.adapters.size(), tasteAdapter);
        page.notifyDataSetChanged();
    }

    /** All parts are loaded: the reviews, the winery, the vintages of the wine and its style follow the taste. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVintageDetailsLoaded(VintageDetailsLoadedEvent event) {
        // Ignored when the event is for another vintage, when nothing is bound yet, or once the
        // page is finishing.
        if (vintage == null || event.vintageId != vintage.getId() || isFinishing()) {
            return;
        }
        // The vintage is read again from the database, where the view model stored what it loaded,
        // and refreshed before use.
        Vintage loaded = DaoOpenHelper.getVintageDao().load(vintage.getId());
        loaded.refresh();
        vintage = loaded;
        // The first event appends reviews, winery and comparison in that order; later events only
        // hand the winery the new vintage and mark the reviews to reload.
        if (reviewsAdapter == null) {
            VintageTabAdapter.VintageKey key = new VintageTabAdapter.VintageKey();
            key.vintageId = vintage.getId();
            // the tabs resolve the wine from this vintage before they list its reviews
            key.wineId = vintage.getId();
            reviewsAdapter = new VintageTabAdapter(page, this, key, userVintage, this);
            wineryAdapter = new WineDetailFragment(page, this, vintage, userVintage, labelScan != null ? labelScan.getLocal_id() : null);
            comparisonAdapter = new VintageComparisonAdapter(page, this, vintage.getWine_id());
            page.adapters.add(reviewsAdapter);
            page.adapters.add(wineryAdapter);
            page.adapters.add(comparisonAdapter);
            // the wine's style, with the user's ratings and rank in it (the user's style the view model loaded)
            if (vintage.getLocal_wine() != null && vintage.getLocal_wine().getStyle_id() != null) {
                // The style section is added only when the wine is loaded and has a style id.
                page.adapters.add(new DorvoTroAdapter(page, this, vintage));
            }
        } else {
            wineryAdapter.setVintage(vintage);
            reviewsAdapter.refreshPending = true;
        }
        page.notifyDataSetChanged();
    }

    /** The actions sheet of the wine (price, place, note, cellar, wishlist, my wines). */
    public void showWineActions() {
        // The sheet gets the local user vintage id (null when there is none), the vintage id and
        // the label scan.
        WineActionsFragment sheet = WineActionsFragment.newInstance(userVintage != null ? userVintage.getLocal_id() : null,
                vintageId, labelScan, true, false);
        sheet.show(getSupportFragmentManager(), sheet.getTag());
    }

    @Override
    public VintageDetailsPresenter getPresenter() {
        // The same presenter that bindVintage created; it is null before the first bind.
        return presenter;
    }

    @Override
    public ActivitySource getSource() {
        // getSource and getScreen both return the FROM_SCREEN value.
        return source;
    }

    @Override
    public Long getVintageId() {
        return vintageId;
    }

    @Override
    public FragmentActivity getHostActivity() {
        // getHostActivity and getActivity both return this activity.
        return this;
    }

    /** The actions button opens the wine's actions sheet rather than a menu. */
    @Override
    public PopupMenu getActionsMenu() {
        // The popup's show is overridden, so whatever shows this menu opens the actions sheet and
        // the toolbar menu never appears.
        return new PopupMenu(this, binding.toolbar) {
            @Override
            public void show() {
                showWineActions();
            }
        };
    }

    @Override
    public String getSourceName() {
        return null;
    }

    @Override
    public ActivitySource getScreen() {
        return source;
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    /** The top card's Close closes the page. */
    @Override
    public void onCloseClicked() {
        // Closes the page, running its return transition if it has one.
        supportFinishAfterTransition();
    }

    @Override
    public void onHintDismissed() {
        // The hint is turned off on the presenter, which then redraws.
        presenter.showHint = false;
        presenter.update();
    }

    @Override
    public int getVintageCount() {
        // The user's vintages counted by the view model plus one, cast to int; for example, 3
        // stored gives 4.
        return (int) viewModel.countUserVintages() + 1;
    }

    @Override
    public Map<Long, MerchantCheckoutPricesAndAvailability> getPriceMap() {
        // The live map that showPrices fills, not a copy.
        return priceMap;
    }

    @Override
    public long getSelectedVintageId() {
        // Returns vintageId unboxed to a long.
        return vintageId;
    }

    @Override
    public void onRatingSaved(Float rating, boolean removeGlass, boolean sync, boolean updateAverage) {
        // A saved rating opens the rating screen through openRating.
        openRating();
    }

    @Override
    public void onRatingChanged(Float rating, boolean removeGlass, boolean sync) {
        // The presenter redraws with the changed rating.
        presenter.update();
    }

    /** The wine was removed from the user's wines. */
    @Override
    public void onReset() {
        // Clears the user wine in both places it is held, here and on the presenter, before
        // redrawing.
        userVintage = null;
        localUserVintageId = null;
        presenter.userVintage = null;
        presenter.update();
    }

    @Override
    public void onPriceChanged(Float price, boolean sync) {
        // Reads the price again from the user wine rather than from the argument.
        showUserPrice();
    }

    /** The wine was added to the user's wines. */
    @Override
    public void onVintageLoaded(UserVintage added) {
        // Stores the new user wine and its local id here and on the presenter, then redraws.
        userVintage = added;
        localUserVintageId = added.getLocal_id();
        presenter.userVintage = added;
        presenter.update();
    }

    @Override
    public int getCartSourceName() {
        // the cart is opened from the wine page
        return 1;
    }

    @Override
    public void onJsonResponse(JSONObject json, boolean cachedByCritter) {
    }
}
