/*
 * Shows the locally stored places as a list sorted by name, with a text search that narrows it.
 * When fine-location permission is granted, it shows each place's distance from the device. On
 * creation it reads the intent extras and loads the matching vintage, user vintage and label scan
 * from the local database. PlacesAdapter reads the database directly and shares the activity's
 * latitude and longitude fields, so a location fix only needs to rebind the rows for distances to
 * refresh. PlacesAdapter also sets the activity's view flipper in its constructor, so the flipper
 * must be looked up before the adapter is created.
 */
package com.soltator.activities;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DaoOpenHelper;

import support.ImageAssets;
import app.support2.LocationCallbacks;
import app.support2.LocationTracker;

import com.google.android.material.appbar.AppBarLayout;
import com.lapism.searchview.SearchView;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;

import com.lapism.searchview.SearchAdapter;

import app.ui.ViewInflater;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import soltator.web.app.R;

public class ScannedAtOfflineActivity extends BaseFragmentActivity {


    public static final int unsetId = 0;
    public ViewFlipper viewFlipper;
    public RecyclerView locationList;
    public SearchView searchView;
    public SearchAdapter searchAdapter;
    public String from;
    public Vintage vintage;
    public UserVintage userVintage;
    public LabelScan labelScan;
    public boolean provideData;
    public Double latitude;
    public Double longitude;
    public PlacesAdapter placesAdapter;

    @Override
    public void onBackPressed() {
        // With search open, Back closes the search and resets the list to every place through
        // filterPlaces(null), instead of leaving the activity.
        if (searchView.isSearchOpen()) {
            searchView.close(true);

            placesAdapter.filterPlaces(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.offline_scanned_at_layout);
        // This lookup must stay before the PlacesAdapter is created, because the adapter
        // constructor switches this flipper when the database holds no places.
        viewFlipper = findViewById(R.id.viewFlipper);

        locationList = findViewById(R.id.locationListView);
        locationList.setLayoutManager(new LinearLayoutManager(this));
        placesAdapter = new PlacesAdapter();
        locationList.setAdapter(placesAdapter);

        searchView = findViewById(R.id.searchView);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }

        searchView.setVoice(false);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchAdapter.addSuggestion(query);

                placesAdapter.filterPlaces(query);

                searchView.hideKeyboard();

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text does not refilter, so the list keeps the last non-empty filter
                // until a submit or Back resets it; returning false leaves the search view's own
                // handling in place.
                if (!TextUtils.isEmpty(newText)) {
                    placesAdapter.filterPlaces(newText);
                }

                return false;
            }
        });

        searchView.setOnMenuClickListener(new SearchView.OnMenuClickListener() {
            @Override
            public void onMenuClick() {
                if (searchView.isSearchOpen()) {
                    searchView.close(true);
                }
            }
        });

        // The submit listener above uses this field, which is only assigned here; it is set before
        // the user can type.
        searchAdapter = new SearchAdapter(this);
        searchView.setAdapter(searchAdapter);
        searchView.setVersion(1001);

        searchView.findViewById(R.id.editText_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.open(true);
            }
        });

        // Tapping a stored suggestion copies that row's text into the query box.
        searchAdapter.listener = new SearchAdapter.OnSearchItemClickListener() {
            @Override
            public void onSearchItemClick(View view, int position) {
                TextView textView = view.findViewById(R.id.textView_item_text);
                String query = textView.getText().toString();

                searchView.setQuery(query);
            }
        };


        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws.
        from = getIntent().getExtras().getString("from");

        if (getIntent().hasExtra("LABEL_ID")) {
            long labelId = getIntent().getLongExtra("LABEL_ID", unsetId);
        }

        if (getIntent().hasExtra("VINTAGE_ID")) {
            long id = getIntent().getLongExtra("VINTAGE_ID", unsetId);
            // greenDAO load returns null when no row has this id, so vintage may stay null.
            vintage = DaoOpenHelper.getVintageDao().load(id);
        }

        if (getIntent().hasExtra("LOCAL_USER_VINTAGE_ID")) {
            long userVintageLocalId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", unsetId);
            userVintage = DaoOpenHelper.getUserVintageDao().load(userVintageLocalId);
        }

        // When this extra is present, userVintage is recomputed from the label scan and replaces
        // any value set from LOCAL_USER_VINTAGE_ID above.
        if (getIntent().hasExtra("local_label_id")) {
            long local_label_id = getIntent().getLongExtra("local_label_id", unsetId);
            labelScan = DaoOpenHelper.getLabelScanDao().load(local_label_id);

            if (labelScan != null) {

                org.greenrobot.greendao.query.QueryBuilder queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
                org.greenrobot.greendao.query.WhereCondition userCondition = UserVintageDao.Properties.User_id.eq(com.soltator.CoreApplication.getUserId());
                org.greenrobot.greendao.query.WhereCondition[] labelConditions = {UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id())};
                queryBuilder.where(userCondition, labelConditions);
                // The result is the current user's user vintage that is linked to this label's
                // local id. It is null when there is none, and greenDAO's unique() throws if more
                // than one row matches.
                userVintage = (UserVintage) queryBuilder.unique();

            }
        }

        if (getIntent().hasExtra("provide_data")) {
            provideData = getIntent().getBooleanExtra("provide_data", false);
        }


        // A result of 0 is PackageManager.PERMISSION_GRANTED. Without the permission no tracker is
        // created, and latitude and longitude stay null, so every row shows distance 0.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {

            LocationTracker lt = new LocationTracker(this, new LocationCallbacks() {
                @Override
                public void onLocationReceived(Location loc) {
                    // These fields are read in onBindViewHolder, so rebinding every row recomputes
                    // each place's distance from this fix. The other callbacks below take no
                    // action.
                    latitude = loc.getLatitude();
                    longitude = loc.getLongitude();
                    PlacesAdapter adapter = placesAdapter;
                    if (adapter != null && adapter.getItemCount() > 0) {
                        PlacesAdapter currentAdapter = placesAdapter;
                        currentAdapter.notifyItemRangeChanged(0, currentAdapter.getItemCount());
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onRetry() {
                }

                @Override
                public void onLatLngNotFound() {
                }

                @Override
                public void onLocationConsentDisagreed() {
                }

                @Override
                public void onCoordinatesChanged(final double latitude, final double longitude) {
                }

                @Override
                public void onSearchButtonEnabled() {
                }

                @Override
                public void onDismiss() {
                }

                @Override
                public void onSearchButtonDisabled() {
                }
            });
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.near_by, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search action is handled here; every other item, including Home/Up, goes to the
        // superclass.
        if (item.getItemId() != R.id.action_search) {
            return super.onOptionsItemSelected(item);
        }
        searchView.open(true);
        return true;
    }

    public void onCollapsedSearchResult(JSONObject result, boolean networkOperation) {

    }

    public class PlacesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Starting from an empty list means getItemCount returns 0 before any query has run.
         */
        public List<Place> places = Collections.emptyList();

        public PlacesAdapter() {
            org.greenrobot.greendao.query.QueryBuilder<Place> queryBuilder = DaoOpenHelper.getPlaceDao().queryBuilder();
            queryBuilder.orderAsc(PlaceDao.Properties.Name);
            places = queryBuilder.list();

            // Shows the flipper's second child when the table is empty. filterPlaces never
            // switches it back.
            if (places.isEmpty()) {
                viewFlipper.setDisplayedChild(1);
            }
        }

        public void filterPlaces(String query) {
            List<Place> list;
            // A null or empty query reloads every place in name order, the same query the
            // constructor runs.
            if (TextUtils.isEmpty(query)) {
                // no query, set default
                org.greenrobot.greendao.query.QueryBuilder<Place> queryBuilder = DaoOpenHelper.getPlaceDao().queryBuilder();
                queryBuilder.orderAsc(PlaceDao.Properties.Name);
                list = queryBuilder.list();
            } else {
                // apply filter
                String sql = " where " + PlaceDao.Properties.Name.columnName + " like ? OR  " + PlaceDao.Properties.Name.columnName + " glob ? " + "ORDER BY " + PlaceDao.Properties.Name.columnName + "";
                list = DaoOpenHelper.getPlaceDao().queryRaw(
                        sql,
                        "%" + query + "%",
                        "*" + query + "*"
                );
            }
            places = list;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final RecyclerView.ViewHolder holder;
            switch (viewType) {
                case 1:
                    holder = new FooterViewHolder(parent);
                    break;
                default:
                    holder = new ItemViewHolder(parent);
                    break;
            }

            return holder;
        }

        /**
         * The row at position places.size() is the footer. It has no place to bind, so the method
         * returns before the cast to ItemViewHolder.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (position == getItemCount() - 1) return;

            ItemViewHolder holder = (ItemViewHolder) viewHolder;

            Place place = places.get(position);

            holder.nameView.setText(place.getName());

            if (TextUtils.isEmpty(place.getCategory())) {
                holder.categoryView.setVisibility(View.GONE);
            } else {
                holder.categoryView.setVisibility(View.VISIBLE);
                holder.categoryView.setText(place.getCategory());
            }
            holder.categoryView.setText(place.getCategory());

            // Distance stays 0 unless the place and the device both have coordinates.
            // Location.distanceBetween writes metres into dist[0], and the cast drops the
            // fraction, so 152.8 m becomes 152.
            long distance = 0l;

            if (place.getLat() != null && place.getLng() != null) {
                if (latitude != null && longitude != null) {
                    float[] dist = new float[1];
                    Location.distanceBetween(latitude, longitude, place.getLat(), place.getLng(), dist);
                    distance = (long)dist[0];
                }
            }

            String street = "";
            if (place.getAddress() != null) {
                street = place.getAddress();
            }
            // The last argument is true when the stored country preference is "us", or when it is
            // missing because "us" is the default.
            ImageAssets.setDistanceText(holder.distanceView, distance, street, "us".equals(CoreApplication.instance.getPreferences().getString("pref_key_country", "us")));

            // A new listener is attached on each bind, so a recycled row always opens the place it
            // currently shows.
            holder.itemView.setOnClickListener(new PlaceClickListener(holder, place));

            // Set bottles
            if (place.getBought_vintages_count() > 0) {
                holder.winesLabelView.setText(R.string.wines);
                holder.winesCountView.setText(String.valueOf(place.getBought_vintages_count()));
                // Exactly one bought vintage switches the label to the singular string; zero
                // blanks both the count and the label.
                if (place.getBought_vintages_count() == 1) {
                    holder.winesLabelView.setText(R.string.wine);
                }
            } else {
                holder.winesCountView.setText("");
                holder.winesLabelView.setText("");
            }

        }

        @Override
        public int getItemCount() {
            // A non-empty list gets one extra row for the footer, so 3 places give 4 items and
            // position 3 is the footer. An empty list returns 0, with no footer.
            return places.size() != 0 ? places.size() + 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 marks the footer, which onCreateViewHolder maps to FooterViewHolder. Every
            // other position keeps the default type 0 and gets an ItemViewHolder.
            if (position == places.size()) {
                return 1;
            }
            return super.getItemViewType(position);
        }

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {


        public final TextView nameView;
        public final TextView categoryView;
        public final TextView winesCountView;
        public final TextView winesLabelView;
        public final SpannableTextView distanceView;
        public final ScannedAtOfflineActivity activity = ScannedAtOfflineActivity.this;

        public ItemViewHolder(ViewGroup parent) {
            // The row is inflated against the parent for layout params but not attached, as
            // RecyclerView requires.
            super(ViewInflater.inflate(parent, R.layout.nearby_list_item, parent, false));
            nameView = itemView.findViewById(R.id.txtLocationName);
            categoryView = itemView.findViewById(R.id.txtLocationCategory);
            winesCountView = itemView.findViewById(R.id.txtNoOfWines);
            winesLabelView = itemView.findViewById(R.id.txtWines);
            distanceView = itemView.findViewById(R.id.txtDistanceToAddress);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(ViewGroup parent) {
            super(ViewInflater.inflate(parent, R.layout.powered_by_four_square_footer, parent, false));
        }
    }
}
