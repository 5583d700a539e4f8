/*
 * Shows a list of wines with their prices, loaded once from the explore endpoint with the VC
 * top-list filter, the resolved currency and the state stored in preferences. onCreate sets up the
 * toolbar, a heading naming the state or country, and the list, then starts the request. The
 * request's callback refills the shared matches list and notifies the adapter, which builds its
 * rows from that same list. Tapping a row opens the vintage's detail screen with its VC prices
 * unfolded.
 */
package com.soltator.vclandingpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.restmanager.jsonModels.TopListFilter;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.retrofit.SoltatorSession;

import java.util.ArrayList;
import java.util.List;

import app.support2.ActivitySource;
import app.support2.CountryRepository;
import app.support2.CurrencyResolver;
import app.support2.StateNameConverter;
import app.support2.VintageDetailsIntentBuilder;
import io.AnalyticsTracker;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The landing page of the market's own shop (vc prices), opened from its banner on the top lists
 * with no extras: it shows the shop's bestsellers for the user's currency and state, as the
 * market's bestsellers band asks for them, each with its price; a wine opens its page with the shop's
 * prices unfolded. The toolbar's up button leaves it.
 */
public class VCLandingActivity extends BaseActivity {

    /**
     * The request callback replaces this list's contents and the adapter reads it. The field is
     * final, so the adapter always reads the same list object and sees each refill.
     */
    public final List<MatchBackend> matches = new ArrayList<>();
    public RecyclerView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vc_landing);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The action bar exists only once the toolbar has been set as it on the line above.
        getSupportActionBar().setTitle(R.string.vc_landing_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.VC_Landing_Page_Screen_Show);

        // TextUtils.isEmpty treats null and empty alike. With no state stored, the heading names
        // the country for the session's country code. Otherwise StateNameConverter expands the
        // state code.
        String state = SoltatorSession.getStateCode();
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.bestsellers_title, TextUtils.isEmpty(state)
                ? CountryRepository.getCountryName(SoltatorSession.getCountryCode()) : StateNameConverter.expandStateCode(state)));
        list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is set before the request starts, so the list shows no rows until the
        // response arrives.
        list.setAdapter(new WineAdapter());
        // Almost every filter is null. The ones set are the resolved currency, the state stored
        // under pref_key_state, a zero, several boolean flags and the VC top-list filter. The call
        // runs asynchronously through Retrofit's enqueue.
        SoltatorSession.getInstance().getRestInterface().exploreUWPP(
                null, null, null, null, null, null, null, null, null, null, null, null,
                CurrencyResolver.resolveCurrency(),
                CoreApplication.instance.getPreferences().getString("pref_key_state", null), null, null, null, null,
                null, null, null, null, null, null, 0, null, null, null, false, null, null, true,
                TopListFilter.VC, null, null, true, true, null).enqueue(new Callback<ExploreResult>() {
            @Override
            public void onResponse(Call<ExploreResult> call, Response<ExploreResult> response) {
                // A failed response, an empty body or a body with no matches leaves the list as it
                // was, which is empty after the first load.
                if (response.isSuccessful() && response.body() != null && response.body().matches != null) {
                    // The list is cleared before the new matches are added, so a repeated callback
                    // replaces the rows rather than adding to them.
                    matches.clear();
                    matches.addAll(response.body().matches);
                    list.getAdapter().notifyDataSetChanged();
                }
            }

            // On a network failure nothing is shown, and the list keeps the rows it had.
            @Override
            public void onFailure(Call<ExploreResult> call, Throwable t) {
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing returns to the screen that opened this one. Returning true marks the up
        // navigation as handled.
        finish();
        return true;
    }

    /** A row a wine: its name and the shop's price. */
    public class WineAdapter extends RecyclerView.Adapter<WineAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vc_landing_wine, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Rows are read by position straight from matches, so this lookup and getItemCount
            // agree as long as matches only changes together with a notify.
            final MatchBackend match = matches.get(position);
            holder.name.setText(match.vintage.getName());
            // A match without a price gets null text, which clears any price a recycled row still
            // showed.
            holder.price.setText(match.price != null ? com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(match.price.amount,
                    match.price.currency, CoreApplication.locale) : null);
            // The listener is set again on every bind, so a recycled row opens the vintage it
            // currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(VCLandingActivity.this).withVintageId(match.vintage.getId());
                    // These options are set as fields after construction: expandVcPrices opens the
                    // details with VC prices unfolded, and fromScreen marks the VC top list as the
                    // source.
                    builder.expandVcPrices = true;
                    builder.fromScreen = ActivitySource.TOPLIST_VC;
                    builder.launch();
                }
            });
        }

        @Override
        public int getItemCount() {
            return matches.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public final TextView name;
            public final TextView price;

            public Holder(View itemView) {
                super(itemView);
                // The two views are looked up once per row view and reused on every bind.
                name = itemView.findViewById(R.id.wine_name);
                price = itemView.findViewById(R.id.price);
            }
        }
    }
}
