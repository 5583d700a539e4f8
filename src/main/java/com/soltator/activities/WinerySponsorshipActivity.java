/*
 * Shows a winery's sponsored page. It reads a sponsorship object from the intent, loads the winery
 * from the local database and finishes when either is missing. The header gets the winery name as
 * title and an image from the sponsorship's variations. When the sponsorship has content, a header
 * band and the parsed chapter items go into an adapter, and loadBands fills the explore and top
 * list bands and requests helpful reviews on a separate thread. Helpful review events, received
 * through EventBus between onStart and onStop, are matched against the job ids that thread
 * recorded.
 */
package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.models.ExploreBand;
import com.soltator.models.OneVintage;
import com.soltator.models.TopListBand;
import com.soltator.CoreApplication;
import com.soltator.jobqueue.FetchHelpfulReviewsJob;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.views.LinearLayoutManagerOffset;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;
import com.soltator.wine_adventure.models.WinerySponsorHeaderBand;

import app.listeners.ToolbarFadeListener;

import app.feed.OptionsDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.support2.VintageHelper;
import app.support2.ActivitySource;
import app.support2.ContentRenderer;
import app.database.DaoOpenHelper;
import app.callbacks4.TagCallback;
import app.models.IdLabel;
import app.models.ReviewPage;
import adventure.ExploreLoader;
import app.dispatch3.MultiTaskCallback;
import imaging.ImageTransformation;

import soltator.web.app.R;

public class WinerySponsorshipActivity extends BaseActivity {
    /**
     * Created only when the sponsorship has content; stays null otherwise.
     */
    public OptionsDialog adapter;

    /**
     * Bands waiting for data plus the ids of queued helpful review jobs, filled by loadBands and
     * read by the event handlers. Ids are added only by loadBands, which runs only after the
     * adapter exists, so the handlers reach the adapter only when it is set.
     */
    public ExploreLoader.BandLists pendingRequests = new ExploreLoader.BandLists();

    public static final int NO_POSITION;

    static {
        NO_POSITION = 0;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_winery_sponsorship);
        // Postpones the enter transition. Both early exits below leave through
        // supportFinishAfterTransition; otherwise it starts once the header is set up.
        supportPostponeEnterTransition();

        WinerySponsorshipBackend extra =
                getIntent().hasExtra("ARG_WINERY_SPONSORSHIP_BACKEND")
                        ? (WinerySponsorshipBackend) getIntent().getSerializableExtra("ARG_WINERY_SPONSORSHIP_BACKEND")
                        : null;

        if (extra == null) {
            supportFinishAfterTransition();
        } else {
            // The winery must already be stored locally under the sponsorship's winery id.
            final Winery winery = DaoOpenHelper.getWineryDao().load(extra.wineryId);
            if (winery == null) {
                supportFinishAfterTransition();
            } else {
                Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
                AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
                setSupportActionBar(toolbar);
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(winery.getName());
                    ViewUtils.setActionBarTypeface(this);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setHomeButtonEnabled(true);
                }
                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManagerOffset(this));

                ImageView imageView = (ImageView) findViewById(R.id.image);
                // Shift the header image up by the status bar height
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
                // If the resource is not found the margin is 0; with a 72-pixel status bar the
                // bottom margin becomes -72.
                marginLayoutParams.bottomMargin = -(identifier > 0 ? getResources().getDimensionPixelSize(identifier) : 0);
                imageView.setLayoutParams(marginLayoutParams);
                // A sponsorship without an image passes null variations; a null URI leaves the
                // header image unset.
                Uri u = VintageHelper.imageUriFromVariations(extra.image != null ? extra.image.variations : null);
                if (u != null) {
                    RequestCreator f = Picasso.get().load(u);
                    // The image loads with rounded corners, scaled to fill the view and cropped to
                    // its centre.
                    ImageTransformation cr5 = PicassoHelper.transformationCornerRadiusFive;
                    f.transform(cr5);
                    f.fit();
                    f.centerCrop();
                    f.into(imageView, null);
                }
                // Started here without waiting for the image, which Picasso loads asynchronously.
                supportStartPostponedEnterTransition();

                appBarLayout.addOnOffsetChangedListener(new ToolbarFadeListener(toolbar, imageView));
                // Empty or null content leaves the list without an adapter and starts no band
                // loading.
                if (!TextUtils.isEmpty(extra.content)) {
                    ArrayList<ChapterContentItemBase> arrayList = new ArrayList<>();
                    // The header band is always the first item, ahead of the parsed chapter
                    // content.
                    arrayList.add(new WinerySponsorHeaderBand(winery));

                    arrayList.addAll(ContentRenderer.parseChapterContent(extra.content));

                    adapter = new OptionsDialog(
                            this,
                            getSupportFragmentManager(),
                            ActivitySource.EDITORIAL_ARTICLE,
                            TagCallback.TAG_FIRST,
                            new MultiTaskCallback(this, recyclerView));
                    recyclerView.setAdapter(adapter);

                    adapter.setItems(arrayList);

                    // Started after setItems, so loadBands iterates over the items just set.
                    new Thread(this::loadBands).start();
                }
            }
        }
    }

    /**
     * Ignores events once the activity is finishing, and those whose label is not one of this
     * screen's job ids; a match marks the wine's helpful review as failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHelpfulCommunityReviewsLoadFailedEvent(IdLabel cursor) {
        if (isFinishing()) {
            return;
        }
        if (pendingRequests.strings.contains(cursor.label)) {
            adapter.updateHelpfulReview(cursor.id, false, null);
        }
    }

    /**
     * A matching page updates the wine with its first review, so the page is expected to hold at
     * least one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHelpfulCommunityReviewsLoadedEvent(ReviewPage reviewPage) {
        if (isFinishing()) {
            return;
        }
        if (pendingRequests.strings.contains(reviewPage.cursor)) {
            adapter.updateHelpfulReview(reviewPage.wineId, true, reviewPage.reviews.get(0));
        }
    }

    /**
     * Runs off the main thread: fetches the wines of the page's explore and top list bands (the
     * list is redrawn after each kind) and asks for the helpful reviews of its single wines.
     */
    public final void loadBands() {
        for (ChapterContentItemBase item : adapter.contentItems) {
            if (item instanceof ExploreBand) {
                pendingRequests.exploreBands.add((ExploreBand) item);
            } else if (item instanceof TopListBand) {
                pendingRequests.topListBands.add((TopListBand) item);
            } else if (item instanceof OneVintage) {
                // The job id is recorded in pendingRequests before the job is queued, so any reply
                // can be matched.
                FetchHelpfulReviewsJob job = new FetchHelpfulReviewsJob(((OneVintage) item).vintageId, 1);
                pendingRequests.strings.add(job.getId());
                CoreApplication.jobManager.addJobInBackground(job);
            }
        }
        // Both section callbacks redraw the whole list; explore bands are requested before top
        // list bands.
        editorial.EditorialSection section = new editorial.EditorialSection(adapter::notifyDataSetChanged, adapter::notifyDataSetChanged);
        ExploreLoader.loadExploreBands(this, section, pendingRequests);
        ExploreLoader.loadTopListBands(this, section, pendingRequests);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        supportFinishAfterTransition();
        return true;
    }

    /**
     * The activity is registered only while started, so review events posted after onStop are not
     * delivered here.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
