/*
 * Reacts to observed values for the editorial article screen, and the type given at construction
 * decides how each value is read. Types 0 and 1 read a NetworkState that drives the progress bar
 * and the error view. Type 2 reads a MerchandizingCampaign and builds the whole article screen
 * from it: the title, the header image, the content items sorted into chapterContent, the adapter,
 * a background band load and a scroll listener. Any other type reads a Boolean and shows the error
 * while no campaign has been stored.
 */
package app.listeners;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.Observer;

import com.squareup.picasso.Picasso;
import com.soltator.activities.EditorialArticleActivity;
import com.soltator.models.BannerGrid;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.models.Default;
import com.soltator.models.Explore;
import com.soltator.models.ExploreBand;
import com.soltator.models.OneVintage;
import com.soltator.models.Slideshow;
import com.soltator.models.TopListBand;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import adventure.ExploreLoader;
import app.callbacks2.CallbackAdapter;
import app.feed.OptionsDialog;
import app.support2.ActivitySource;
import app.support2.ContentRenderer;
import io.AnalyticsTracker;
import app.featured.NetworkState;

public final class EditorialArticleObserver implements Observer {
  /**
   * Selects the branch in onChanged: 0 and 1 behave the same, 2 handles a campaign and any other
   * value a Boolean.
   */
  public final int type;
  public final EditorialArticleActivity activity;

  public EditorialArticleObserver(EditorialArticleActivity activity, int type) {
    this.type = type;
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object value) {
    NetworkState failed = NetworkState.FAILED;
    NetworkState running = NetworkState.RUNNING;
    NetworkState state;
    switch (type) {
      case 0: {
        EditorialArticleActivity activity = this.activity;
        state = (NetworkState) value;
        Objects.requireNonNull(activity);
        // equals is called on the constant, so a null state falls to the last branch and only
        // hides the progress bar.
        if (running.equals(state)) {
          activity.binding.progressBar.setVisibility(View.VISIBLE);
        } else if (failed.equals(state)) {
          activity.binding.progressBar.setVisibility(View.GONE);
          // The progress bar is hidden before the error is shown.
          activity.showError();
        } else {
          activity.binding.progressBar.setVisibility(View.GONE);
        }
        return;
      }
      // Same handling as case 0.
      case 1: {
        EditorialArticleActivity activity = this.activity;
        state = (NetworkState) value;
        Objects.requireNonNull(activity);
        if (running.equals(state)) {
          activity.binding.progressBar.setVisibility(View.VISIBLE);
        } else if (failed.equals(state)) {
          activity.binding.progressBar.setVisibility(View.GONE);
          activity.showError();
        } else {
          activity.binding.progressBar.setVisibility(View.GONE);
        }
        return;
      }
      case 2: {
        EditorialArticleActivity activity = this.activity;
        MerchandizingCampaign m = (MerchandizingCampaign) value;
        // A null campaign shows the error instead of building the screen.
        if (m != null) {
          // The campaign is stored first; the default branch treats a still-null campaign as a
          // failure.
          activity.campaign = m;
          // Only article-type campaigns are tracked, with their campaign ID.
          if (MerchandizingCampaign.Type.ARTICLE.equals(m.getType())) {
            AnalyticsTracker.getInstance().track(
              AnalyticsTracker.AnalyticsEvent.MARKET_SHOW_MERCHANDISING,
              "Type", "Article",
              "ID", m.config.campaignId);
          }
          activity.setTitle(m.headline);
          // The window title is always set; the action bar title and typeface are set only when an
          // action bar is present.
          ActionBar ab = activity.actionBar;
          if (ab != null) {
            ab.setTitle(m.headline);
            ViewUtils.setActionBarTypeface(activity);
          }
          // The header image loads only when a mobile image URL exists; the null callback means no
          // success or error hook.
          if (m.image != null && !TextUtils.isEmpty(m.image.mobile)) {
            Picasso.get().load(m.image.mobile).into(activity.binding.headerImage,
              null);
          }
          // Registers an offset listener on the app bar each time this branch runs.
          activity.binding.appBar.addOnOffsetChangedListener(new AppBarOffsetListener(activity));

          ArrayList<ChapterContentItemBase> items = new ArrayList<>();
          if (!TextUtils.isEmpty(m.headline)) {
            Default.HeadingType headingType = Default.HeadingType.BOLD;
            String headline = m.headline;
            // For headline "Summer Reds" this gives "# " + BOLD start tag + "Summer Reds" + BOLD
            // end tag + a blank line, a markdown heading that goes before the body.
            String text = "# " + headingType.startTag + headline + headingType.endTag + "\n\n";
            items.add(new Default(text));
          }

          if (!TextUtils.isEmpty(m.content)) {
            // The body text is parsed into content items and appended after the heading.
            items.addAll(ContentRenderer.parseChapterContent(m.content));
          }
          // With no headline and no content nothing more is set up: no adapter, no band loading
          // and no scroll listener.
          if (!items.isEmpty()) {
            Iterator iter = items.iterator();
            while (iter.hasNext()) {
              ChapterContentItemBase it = (ChapterContentItemBase) iter.next();
              // Every item is tagged with its campaign, e.g. campaign ID 42 gives
              // "Editorial-Article-42". The six listed types are also collected into
              // chapterContent, and other types stay only in items.
              it.source = "Editorial-Article-" + m.config.campaignId;
              if (it instanceof Explore) {
                activity.chapterContent.explores.add((Explore) it);
              } else if (it instanceof OneVintage) {
                activity.chapterContent.oneVintages.add((OneVintage) it);
              } else if (it instanceof TopListBand) {
                activity.chapterContent.topListBands.add((TopListBand) it);
              } else if (it instanceof ExploreBand) {
                activity.chapterContent.exploreBands.add((ExploreBand) it);
              } else if (it instanceof BannerGrid) {
                activity.chapterContent.bannerGrids.add((BannerGrid) it);
              } else if (it instanceof Slideshow) {
                activity.chapterContent.slideshows.add((Slideshow) it);
              }
            }
            // The adapter is attached to the recycler view before setItems, and the background
            // loaders below redraw through it.
            activity.adapter = new OptionsDialog(activity,
              activity.getSupportFragmentManager(),
              ActivitySource.EDITORIAL_ARTICLE,
              new CallbackAdapter(m),
              m.config.campaignId,
              new CallbackAdapter(activity));
            activity.binding.recyclerView.setAdapter(activity.adapter);
            activity.adapter.setItems(items);

            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(
              () -> {
                // The loaders fetch the article's explore and top list bands and redraw the adapter.
                editorial.EditorialSection section = new editorial.EditorialSection(activity.adapter::notifyDataSetChanged, activity.adapter::notifyDataSetChanged);
                ExploreLoader.BandLists bands = new ExploreLoader.BandLists();
                // The loaders read the band lists filled by the loop above, so this task has to be
                // queued after that loop.
                bands.exploreBands = activity.chapterContent.exploreBands;
                bands.topListBands = activity.chapterContent.topListBands;
                ExploreLoader.loadExploreBands(activity, section, bands); ExploreLoader.loadTopListBands(activity, section, bands); }
            );
            // shutdown still lets the queued band task finish, then ends the executor's single
            // thread.
            executor.shutdown();

            // Screen metrics are captured once here and handed to the scroll listener.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            activity.binding.recyclerView.addOnScrollListener(
              new MerchandizingScrollListener(activity, displayMetrics, m));
          }
        } else {
          activity.showError();
        }
        return;
      }
      default: {
        EditorialArticleActivity activity = this.activity;
        // A true value shows the error only if case 2 has not stored a campaign yet; false does
        // nothing, and a null value throws on unboxing.
        boolean hasSeenIt = (Boolean) value;
        Objects.requireNonNull(activity);
        if (hasSeenIt) {
          if (activity.campaign == null) {
            activity.showError();
          }
        }
        return;
      }
    }
  }
}
