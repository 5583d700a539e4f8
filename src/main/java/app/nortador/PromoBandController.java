/*
 * Loads and binds the promo offers band: loadCountry fetches the country manager for the stored
 * country and state, then loadPromoOffers runs an explore query for offers and hands a configured
 * ExploreResultsAdapter, holding at most ten vintages and their prices, to the callback. Both
 * requests use blocking execute calls. bindViewHolder sets up the band's horizontal list, its
 * subtitle from the country manager and its click listeners, and posts scroll-end events as the
 * user reaches the end of the list. The country manager, activity and country code set here are
 * read back by PromoBandClickListener.
 */
package app.nortador;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.explore.ExploreResultsAdapter;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.CountryManager;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import events.ScrollEndEvent;
import app.model.SectionType;
import ui.SpacingItemDecoration;
import app.support2.ActivitySource;
import app.support2.CurrencyResolver;
import app.support2.ExploreResultMapper;
import app.support2.VintageHelper;

public class PromoBandController {

  public String logTag;
  /**
   * Scroll-end phase shared by every holder this controller binds: 0 before any end event, 1 after
   * the first, 2 after the second.
   */
  public int loadPhase = 0;
  /**
   * When set, sent to the explore query as a one-element list; when null no such filter is passed.
   */
  public Long filterId;
  public int sortMode;
  public SectionType merchandizingLayout;

  public CountryManager countryManager;
  /**
   * Must be set before loading or binding; it supplies the fragment manager, strings and activity
   * launches.
   */
  public FragmentActivity activity;
  public String countryCode;

  /**
   * Load the country manager for the current country, then the promo offers.
   */
  public void loadCountry(PromoLoadCallback callback) throws java.io.IOException {
    // A missing country preference gives an empty string, which is still sent to the server.
    countryCode = CoreApplication.instance
        .getPreferences()
        .getString("pref_key_country", "");

    String countryState = CoreApplication.instance
        .getPreferences()
        .getString("pref_key_state", null);

    // Cleared first so a failed load leaves no manager from an earlier call.
    countryManager = null;
    if (countryCode != null) {
      SoltatorGoRestInterface soltatorGoService = SoltatorSession.getInstance().getRestInterface();
      // execute() blocks on the network, so this method must run off the main thread; an
      // IOException propagates to the caller instead of reaching onError.
      retrofit2.Response<CountryManager> countryResponse =
          soltatorGoService.getCountryManager(countryCode, countryCode, countryState).execute();
      if (countryResponse.isSuccessful()) {
        countryManager = countryResponse.body();
        if (countryManager != null) {
          loadPromoOffers(callback);
          return;
        }
      }
    }
    // Reached for an unsuccessful response or a null body, after which no offers are requested.
    callback.onError();
  }



  /** Load promotion offers */
  public void loadPromoOffers(PromoLoadCallback callback) throws IOException {
    final SoltatorGoRestInterface soltatorGoService = SoltatorSession.getInstance().getRestInterface();
    final retrofit2.Response<ExploreResult> response = soltatorGoService.exploreUWPP(null, null,
        null, null, null, null,
        (filterId != null) ? Collections.singletonList(filterId) : null, null, null,
        null, null, null,
        CurrencyResolver.resolveCurrency(),
        CoreApplication.instance.getPreferences().getString("pref_key_state",
            null),
        null, null, null, null, null, null, null, null,
        null, null, 0, null, null, null ,null, null, null, false, null, null,
        null, true, true, PriceAvailabilityType.xdo).execute();



    if(response != null && response.isSuccessful()) {

      final ExploreResult result = response.body();
      if (result != null) {
        final ExploreResultMapper.MappedResult mappedResult = ExploreResultMapper.map(result, true);

        List<Vintage> offers = VintageHelper.toVintageList(mappedResult.vintages);

        final androidx.collection.LongSparseArray<PriceAvailabilityResponse.Price> priceAvailabilities = new androidx.collection.LongSparseArray<>(10);
        if (!offers.isEmpty()) {
          ArrayList<Long> priceAvailabilityIds = new ArrayList<>();
          // Prices are looked up for every offer by vintage id before the list is cut to its first
          // page, so the price map can hold entries for vintages the adapter never shows.
          for(Vintage vintage: offers) {
            PriceAvailabilityResponse.Price price = mappedResult.priceLookup.get(vintage.getId());
            if(price != null) {
              priceAvailabilityIds.add(price.id);
              priceAvailabilities.put(vintage.getId(), price);
            }
          }
          // At most ten offers are kept: 25 results give a page of 10, and 4 give 4.
          int pagesize = Math.min(10, offers.size());
          offers = offers.subList(0, pagesize);

          ExploreResultsAdapter adapter = new ExploreResultsAdapter(activity, activity.getSupportFragmentManager(), ActivitySource.MARKET_DEALS);

          adapter.scrollLoadingDisabled = true;
          adapter.prices = priceAvailabilities;
          adapter.initialLoadCount = pagesize;
          adapter.title = "Promo offers";
          adapter.addVintages(offers);
          adapter.dealsMode = true;
          adapter.showDiscounts = true;
          adapter.addPrices(priceAvailabilities);

          adapter.sortMode = this.sortMode;
          adapter.filterSelection = merchandizingLayout;
            if (result.market != null) {
                adapter.currency = result.market.currency;
            }
          callback.onLoaded(adapter);
          return;
        }
      }
    }
    // Reached for a failed or null response, a null body and an empty offer list.
    callback.onError();
  }

   public interface  PromoLoadCallback {

    void onLoaded(ExploreResultsAdapter adapter);

    void onError();

  }

  public PromoViewHolder bindViewHolder(final PromoViewHolder holder) {

    holder.wineList.setNestedScrollingEnabled(false);
    holder.wineList.setHasFixedSize(true);

    int horizontalDividerSize = 12;
    holder.wineList.addItemDecoration(new SpacingItemDecoration(activity, horizontalDividerSize));
    // Snaps the list so each scroll comes to rest on a single item.
    new androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(holder.wineList);
    holder.wineList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          // The list must use a LinearLayoutManager; the cast fails for any other kind.
          final LinearLayoutManager layoutmanager = (LinearLayoutManager) holder.wineList.getLayoutManager();
          int lastVisibleItemPosition = layoutmanager.findLastVisibleItemPosition();

          // Index of the last item; with an empty adapter this is -1, which equals the NO_POSITION
          // returned when nothing is visible, so an idle empty list also advances the phase.
          int itemCount = recyclerView.getAdapter().getItemCount() - 1;

          // Reaching the end of the list advances the load phase, scrolling back resets it
          if(lastVisibleItemPosition == itemCount) {
            // Phase 0 posts ScrollEndEvent(false), phase 1 posts ScrollEndEvent(true), and phase 2
            // posts nothing until a scroll away from the end resets it.
            if(loadPhase == 0) {
              org.greenrobot.eventbus.EventBus.getDefault().post(new ScrollEndEvent(false));
              loadPhase = 1;
            }
            else if(loadPhase == 1) {
              org.greenrobot.eventbus.EventBus.getDefault().post(new ScrollEndEvent(true));
              loadPhase = 2;
            }
          }
          else {
            loadPhase = 0;
          }
        }
      }
    });

    holder.subtitleView.setText(
            activity.getString(R.string.hand_picked_offer_country_manager_short_description_and_read,
                    countryManager != null ? countryManager.short_description : "")
    );
    try {
      // Type 0 makes the subtitle open the read-more dialog, while type 1 on show all starts the
      // explore screen.
      holder.subtitleView.setOnClickListener(new PromoBandClickListener(this, holder, 0));
    } catch (Resources.NotFoundException e) {
      Log.w(logTag, "NotFoundException: " + e);
    }

    holder.showAllView.setOnClickListener(new PromoBandClickListener(this, holder, 1));

    return holder;
  }

  /**
   * Holds the band's views, found by id once per item view; titleView is not filled in by
   * bindViewHolder.
   */
  public static class PromoViewHolder extends RecyclerView.ViewHolder {
    public TextView subtitleView;
    public RecyclerView wineList;
    public TextView showAllView;
    public TextView titleView;

    public PromoViewHolder(View itemView) {
      super(itemView);
      wineList = itemView.findViewById(R.id.wines);
      titleView = itemView.findViewById(R.id.promos_title);
      subtitleView = itemView.findViewById(R.id.promos_subtitle);
      ImageView expertPictureImageView = itemView.findViewById(R.id.expert_picture);
      showAllView = itemView.findViewById(R.id.show_all);
    }

  }

}
