/*
 * Lets the user choose a state or region for the country code passed in the launch intent, then
 * applies that choice to the shopping cart. onCreate reads the extras and requests the country's
 * address format. The entries of its "state" field become filteredEntries, optionally narrowed by
 * stateFilters; each entry is a map whose first key is the state code and whose value is the name.
 * filterStates feeds the adapter from filteredEntries, both after loading and on each search
 * keystroke. Tapping a row runs selectState, which calls CartBackendCache.checkZipCode and then
 * either continues an add-to-cart with argModel or returns a result and closes.
 */
package com.soltator.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.DispatchRunnable;
import app.listeners.ListFilterPredicate;
import app.support2.ActivitySource;
import app.support2.CartBackendCache;
import app.support2.ErrorLogger;
import app.support2.LoadingOverlay;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Field;
import com.soltator.jsonModels.address.FieldListEntry;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.ViewUtils;

import io.AnalyticsTracker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import soltator.web.app.R;

public class SelectShippingDestinationActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public View progressBar;

    /**
     * Required: it keys both the address-format request and the checkZipCode call, and onCreate
     * closes the screen when it is null or empty.
     */
    public String countryCode;
    /**
     * Not read here except to be passed back unchanged in the result intent under "FROM_SCREEN".
     */
    public ActivitySource fromScreen;
    /**
     * When set, a successful selection continues into an add-to-cart with these picker args and
     * the screen stays open; when null, success returns a result and closes.
     */
    public QuantityPickerBottomSheetDialogFragment.PickerArgs argModel;
    public SearchView searchView;
    public String source;
    /**
     * Full list that every search starts from, rather than from what the adapter currently shows.
     * Stays null until the fetch yields a "state" list, and is set to null again when stateFilters
     * match nothing; while it is null, filterStates does nothing and the list stays empty.
     */
    public ArrayList<HashMap<String, String>> filteredEntries;
    /**
     * Set on the first successful checkZipCode and never cleared, so a later failure in the same
     * screen still returns RESULT_OK with the flag.
     */
    public boolean userStateUpdated;
    /**
     * Together with shoppingCartId, decides in onFailure whether a cart error keeps the screen
     * open; that happens only when this is false.
     */
    public boolean fromPill;
    public Long shoppingCartId;
    /**
     * Optional codes to keep; the fetched entries are narrowed to the ones selected through
     * LoadingOverlay.filterStateCodes.
     */
    public List<String> stateFilters;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_shipping_destination);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("countryCode")) {
                countryCode = extras.getString("countryCode");
            }

            if (extras.containsKey("FROM_SCREEN")) {
                fromScreen = (ActivitySource) extras.getSerializable("FROM_SCREEN");
            }

            if (extras.containsKey("arg_model")) {
                argModel = (QuantityPickerBottomSheetDialogFragment.PickerArgs)extras.getSerializable("arg_model");
            }

            if (extras.containsKey("source")){
                source = extras.getString("source");
            }

            if (extras.containsKey("ARG_FROM_PILL")){
                fromPill = extras.getBoolean("ARG_FROM_PILL");
            }

            if (extras.containsKey("ARG_SHOPPING_CART_ID")){
                shoppingCartId = extras.getLong("ARG_SHOPPING_CART_ID");
            }

            if (extras.containsKey("ARG_STATE_FILTERS")){
                stateFilters = (List<String>)extras.getSerializable("ARG_STATE_FILTERS");
            }
        }

        // Checked after all extras are read, so a missing or empty country code closes the screen
        // before any tracking, view setup or network request.
        if (TextUtils.isEmpty(countryCode)) {
            supportFinishAfterTransition();
            return;
        }

        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.STATE_CODE_REQUEST_SHOW, "Source", source);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The adapter starts with null items, so getItemCount returns 0 and the list stays empty
        // until filterStates runs.
        recyclerView.setAdapter(new StateAdapter());

        progressBar = findViewById(R.id.progress_bar_container);
        // Shown before the request and hidden first thing in both onResponse and onFailure, so it
        // does not stay up once the call ends.
        progressBar.setVisibility(View.VISIBLE);
        SoltatorSession.getInstance().getRestInterface().getAddressFormat(countryCode).enqueue(new Callback<AddressFormat>() {
            @Override public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
                progressBar.setVisibility(View.GONE);

                if (response.isSuccessful()) {
                    AddressFormat addressFormat = response.body();
                    if (addressFormat != null) {
                        HashMap<String, Field> fields = addressFormat.fields;
                        // Each level of the response may be missing; a null at fields, "state",
                        // list or entries leaves filteredEntries null, so the list stays empty and
                        // searches do nothing.
                        if (fields != null && fields.containsKey("state")) {
                            Field field = addressFormat.fields.get("state");
                            if (field != null) {
                                FieldListEntry list = field.list;
                                if (list != null) {
                                    ArrayList<HashMap<String, String>> entries = list.entries;
                                    if (entries != null) {
                                        filteredEntries = entries;
                                        // With filters present, the full list is replaced. It
                                        // becomes the entries ListFilterPredicate keeps for the
                                        // returned index list, or null when that list is null or
                                        // empty, so filters that match nothing show no states
                                        // rather than all of them.
                                        if (stateFilters != null) {
                                            List indexList = LoadingOverlay.filterStateCodes(field, stateFilters);
                                            if (indexList != null && !indexList.isEmpty()) {
                                                filteredEntries = field.list.entries.stream().filter((java.util.function.Predicate<HashMap<String, String>>) new ListFilterPredicate(indexList, 0)).collect(Collectors.toCollection(ArrayList::new));
                                            } else {
                                                filteredEntries = null;
                                            }
                                        }
                                        // A null query takes the empty-text branch of
                                        // filterStates, so the adapter update goes through the
                                        // runnable posted there instead of the search loop.
                                        filterStates(null);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Errors are not reported: the spinner is hidden and the list stays empty with the
            // screen still open.
            @Override public void onFailure(Call<AddressFormat> call, Throwable e) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select_shipping_destination, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem menuSearchItem = menu.findItem(R.id.search_action);
        SearchView filterSearchView = (SearchView) menuSearchItem.getActionView();
        this.searchView = filterSearchView;
        filterSearchView.setQueryHint(getString(R.string.your_shipping_destination));
        filterSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        filterSearchView.setIconifiedByDefault(false);
        // Submit and each text change both filter; submit also drops the search view's focus,
        // which is why the view is kept in searchView.
        filterSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override public boolean onQueryTextSubmit(String newText) {
                filterStates(newText);
                searchView.clearFocus();
                return true;
            }

            @Override public boolean onQueryTextChange(String newText) {
                filterStates(newText);
                return true;
            }
        });

        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up button closes the screen without calling setResult, unlike a successful
        // selection.
        if (id == android.R.id.home) {
            supportFinishAfterTransition();
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Refilters from filteredEntries on each call, so narrowing and widening a query both work
     * without keeping earlier results. An empty or null query skips filtering and posts a
     * DispatchRunnable with the adapter on the RecyclerView. Any other text builds a new list and
     * hands it to the adapter directly.
     */
    public void filterStates(String newText) {
        if (filteredEntries != null) {
            StateAdapter stateAdapter = (StateAdapter) recyclerView.getAdapter();
            if (TextUtils.isEmpty(newText)) {
                recyclerView.post(new DispatchRunnable(this, stateAdapter));
            } else {
                ArrayList<HashMap<String, String>> filtered = new ArrayList<>();
                for (HashMap<String, String> nameCodeDict : filteredEntries) {
                    // Only the first key of each map is tested, because of the break. A row
                    // matches when its code equals the query ignoring case, or when its name
                    // contains it: for {"NY": "New York"}, "ny" matches by code and "york" by
                    // name, while "n" matches only through the name.
                    for (String stateCode : nameCodeDict.keySet()) {
                        if (stateCode.toLowerCase().equals(newText.toLowerCase()) || nameCodeDict.get(stateCode).toLowerCase().contains(newText.toLowerCase())) {
                            filtered.add(nameCodeDict);
                        }
                        break;
                    }
                }

                // The adapter gets a fresh list each time, so searching never alters
                // filteredEntries itself.
                stateAdapter.items = filtered;
                stateAdapter.notifyDataSetChanged();
            }
        }
    }

    public class StateAdapter extends RecyclerView.Adapter<StateAdapter.StateViewHolder> {
        public final SelectShippingDestinationActivity activity = SelectShippingDestinationActivity.this;

        public ArrayList<HashMap<String, String>> items;

        @Override public StateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            StateViewHolder stateViewHolder = new StateViewHolder(LayoutInflater.from(SelectShippingDestinationActivity.this).inflate(R.layout.select_shipping_destination_row_item, parent, false));
            stateViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The tapped map's first key is the state code sent to selectState, the same
                    // key the search tests.
                    HashMap<String, String> stateDict = items.get(stateViewHolder.getAdapterPosition());
                    for (String stateCode : stateDict.keySet()) {
                        selectState(stateCode);
                        break;
                    }
                }
            });
            return stateViewHolder;
        }

        /**
         * Shows the spinner and asks CartBackendCache.checkZipCode to apply the state for
         * countryCode. The callback then decides whether the screen continues, returns a result,
         * or stays open on an error.
         */
        public final void selectState(String stateCode) {
            progressBar.setVisibility(View.VISIBLE);
            CartBackendCache.checkZipCode(SelectShippingDestinationActivity.this, "state", stateCode, countryCode, new app.support2.ShoppingCartHelper.CartUpdateCallback() {
                @Override public void onSuccess(Map<Long, Boolean> updateStatus) {
                    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.STATE_CODE_REQUEST_ACTION, "Source", source, "Action", "Success");
                    userStateUpdated = true;
                    progressBar.setVisibility(View.GONE);
                    // The state code is stored in the picker args' couponCode field before
                    // addToCart receives them with the progress bar; the activity is not closed on
                    // this path.
                    if (argModel != null) {
                        argModel.couponCode = stateCode;
                        QuantityPickerBottomSheetDialogFragment.addToCart(SelectShippingDestinationActivity.this, null, progressBar, null, argModel);
                    } else {
                        // userStateUpdated was just set, so success without argModel returns
                        // RESULT_OK with FROM_SCREEN and the flag before closing.
                        if (userStateUpdated) {
                            Intent intent = new Intent();
                            intent.putExtra("FROM_SCREEN", fromScreen);
                            intent.putExtra("ARG_USER_STATE_UPDATED", userStateUpdated);
                            setResult(android.app.Activity.RESULT_OK, intent);
                        }
                        supportFinishAfterTransition();
                    }

                }

                /**
                 * A cart update failed.
                 *
                 * @param updateStatus    The state of the updates of each cart. id -> was updated.
                 * @param error    The app's error message.
                 * @param cartErrorMsg The server's error message.
                 */
                @Override public void onFailure(Map<Long, Boolean> updateStatus, String error, String cartErrorMsg) {
                    progressBar.setVisibility(View.GONE);
                    // Not opened from the pill and the current cart could not be updated
                    if (!fromPill && shoppingCartId != null && updateStatus.containsKey(shoppingCartId) && !updateStatus.get(shoppingCartId)) {
                        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.STATE_CODE_REQUEST_ACTION, "Source", source,
                                "Action", "Fail-cart", "App Message: "+error+" <--> Server message: "+cartErrorMsg);
                        ErrorLogger.showError(SelectShippingDestinationActivity.this, cartErrorMsg);
                        return;
                    }

                    // Reached for non-blocking failures. A result is set only if an earlier
                    // selection succeeded; otherwise the screen closes with the default result.
                    if (userStateUpdated) {
                        Intent intent = new Intent();
                        intent.putExtra("FROM_SCREEN", fromScreen);
                        intent.putExtra("ARG_USER_STATE_UPDATED", userStateUpdated);
                        setResult(android.app.Activity.RESULT_OK, intent);
                    }
                    supportFinishAfterTransition();
                }
            });
        }

        @Override public void onBindViewHolder(StateViewHolder holder, int position) {
            HashMap<String, String> stateDict = items.get(position);
            // Each map is expected to hold one code-name pair; with more keys, the row shows the
            // last one iterated.
            for (String stateCode : stateDict.keySet()) {
                holder.stateCode.setText(stateCode);
                holder.stateName.setText(stateDict.get(stateCode));
            }
        }

        @Override public int getItemCount() {
            // Null items, the state before any load, count as an empty list.
            return items != null ? items.size() : 0;
        }

        public class StateViewHolder extends RecyclerView.ViewHolder {

            public TextView stateCode;
            public TextView stateName;

            public StateViewHolder(View itemView) {
                super(itemView);
                stateCode = (TextView) itemView.findViewById(R.id.state_code);
                stateName = (TextView) itemView.findViewById(R.id.state_name);
            }
        }
    }
}
