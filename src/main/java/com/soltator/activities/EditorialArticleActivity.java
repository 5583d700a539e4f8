/*
 * Builds the article screen from a view-binding layout, with a toolbar that has an up arrow and a
 * vertical list, then connects four view-model streams to EditorialArticleObserver instances that
 * differ only by an index from 0 to 3. Each observer is handed the activity itself, so it can
 * reach the activity's public fields: binding, adapter, campaign, the block lists and the two
 * tracking flags. When the activity is destroyed, the view model's timer is cancelled before the
 * superclass teardown.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.soltator.models.BannerGrid;
import com.soltator.models.Explore;
import com.soltator.models.ExploreBand;
import com.soltator.models.OneVintage;
import com.soltator.models.Slideshow;
import com.soltator.models.TopListBand;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.about.MerchandizingCampaignViewModel;
import app.feed.OptionsDialog;
import app.listeners.EditorialArticleObserver;
import soltator.web.app.R;
import soltator.web.app.databinding.ActivityEditorialArticleBinding;

/**
 * An editorial article of the market: the campaign comes in the intent (or is loaded from the
 * article's link by the view model), and its content is shown as a list of blocks.
 */
public class EditorialArticleActivity extends BaseFragmentActivity {
    public static final int DEFAULT_VALUE = 0;

    /** The article's blocks, by kind. */
    public static class ChapterContent {
        /**
         * Every list is final and created along with the holder, so the lists are never null; an
         * article with no blocks of a kind leaves that list empty.
         */
        public final List<Explore> explores = new ArrayList<>();
        public final List<OneVintage> oneVintages = new ArrayList<>();
        public final List<TopListBand> topListBands = new ArrayList<>();
        public final List<ExploreBand> exploreBands = new ArrayList<>();
        public final List<BannerGrid> bannerGrids = new ArrayList<>();
        public final List<Slideshow> slideshows = new ArrayList<>();
    }

    public ActivityEditorialArticleBinding binding;
    public ActionBar actionBar;
    public LinearLayoutManager layoutManager;
    public MerchandizingCampaignViewModel viewModel;
    public MerchandizingCampaign campaign;
    public OptionsDialog adapter;
    public final ChapterContent chapterContent = new ChapterContent();
    /**
     * Both tracking flags start false and belong to this activity instance, so a newly created
     * activity starts them over.
     */
    public final AtomicBoolean scrolledOnePageTracked = new AtomicBoolean(false);
    public final AtomicBoolean reachedBottomTracked = new AtomicBoolean(false);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditorialArticleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        actionBar = getSupportActionBar();
        // getSupportActionBar can return null, and this check keeps the up-arrow setup from
        // throwing.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);

        // A ViewModelProvider scoped to this activity returns the same view model across
        // configuration changes, so a loaded campaign survives a rotation.
        viewModel = new ViewModelProvider(this).get(MerchandizingCampaignViewModel.class);
        // The second argument chooses which stream the shared observer class handles; with this
        // activity as lifecycle owner, delivery stops once it is destroyed.
        viewModel.contentState.observe(this, new EditorialArticleObserver(this, 0));
        viewModel.campaignState.observe(this, new EditorialArticleObserver(this, 1));
        viewModel.campaign.observe(this, new EditorialArticleObserver(this, 2));
        viewModel.showContent.observe(this, new EditorialArticleObserver(this, 3));
    }

    /** The article could not be loaded. */
    public void showError() {
        Toast.makeText(this, R.string.something_went_wrong_please_try_again_later, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        // onDestroy also runs on a rotation, where the view model is kept, so the timer is
        // cancelled on every destroy and not only on the last one.
        viewModel.cancelTimer();
        super.onDestroy();
    }

    /**
     * Nothing is done with JSON responses here; content reaches this screen only through the
     * view-model observers.
     */
    @Override
    public void onJsonResponse(JSONObject json, boolean cachedByCritter) {
    }
}
