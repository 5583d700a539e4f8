package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.retrofit.SoltatorSession;

import java.util.List;

import app.callbacks2.CallbackAdapter;
import app.support2.PlaceSaver;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * Where a wine was bought or drunk, while online: the stored places (as in the offline screen),
 * brought up to date with the user's places from the backend first (shops online and places
 * visited). A tapped suggestion is kept in selectedText. The menu adds a place or an online shop,
 * which is then listed. Same extras and results as ScannedAtOfflineActivity.
 */
public class ScannedAtActivity extends ScannedAtOfflineActivity {
    public static final int DEFAULT_VALUE = 0;
    /** Request code of the screens that add a place or an online shop. */
    public static final int REQUEST_ADD_PLACE = 113;
    public String selectedText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchAdapter.listener = new CallbackAdapter(this);
        loadOnlinePlaces();
    }

    /** The user's places from the backend are stored, then the list is shown again from the store. */
    public void loadOnlinePlaces() {
        long userId = CoreApplication.getUserId();
        if (userId <= 0) {
            return;
        }
        SoltatorSession.getInstance().getRestInterface().getUserOnlinePlaces(userId).enqueue(new PlacesCallback(true));
        SoltatorSession.getInstance().getRestInterface().getUserOfflinePlaces(userId).enqueue(new PlacesCallback(false));
    }

    /** Stores the places of one kind (online shops or not) and shows the list again. */
    public class PlacesCallback implements Callback<List<PlaceBackend>> {
        public final boolean online;

        public PlacesCallback(boolean online) {
            this.online = online;
        }

        @Override
        public void onResponse(Call<List<PlaceBackend>> call, Response<List<PlaceBackend>> response) {
            if (!response.isSuccessful() || response.body() == null || isFinishing()) {
                return;
            }
            for (PlaceBackend place : response.body()) {
                PlaceSaver.syncPlace(place, online);
            }
            placesAdapter.filterPlaces(null);
            viewFlipper.setDisplayedChild(placesAdapter.getItemCount() > 0 ? 0 : 1);
        }

        @Override
        public void onFailure(Call<List<PlaceBackend>> call, Throwable t) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.scanned_at_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_place) {
            Intent addPlace = new Intent(this, AddPlaceActivity.class);
            // The place starts where the device is, when that is known.
            if (latitude != null && longitude != null) {
                addPlace.putExtra("latitude", latitude.doubleValue()).putExtra("longitude", longitude.doubleValue());
            }
            startActivityForResult(addPlace, REQUEST_ADD_PLACE);
            return true;
        } else if (item.getItemId() == R.id.action_add_online_shop) {
            startActivityForResult(new Intent(this, AddOnlineShopActivity.class), REQUEST_ADD_PLACE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** A place or shop added is listed with the others, to be picked. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_PLACE && resultCode == RESULT_OK) {
            placesAdapter.filterPlaces(null);
        }
    }
}
