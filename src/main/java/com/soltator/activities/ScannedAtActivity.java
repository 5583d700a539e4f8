package com.soltator.activities;

import android.os.Bundle;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.retrofit.SoltatorSession;

import java.util.List;

import app.callbacks2.CallbackAdapter;
import app.support2.PlaceSaver;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Where a wine was bought or drunk, while online: the stored places (as in the offline screen),
 * brought up to date with the user's places from the backend first. A tapped suggestion is kept
 * in selectedText. Same extras and results as ScannedAtOfflineActivity.
 */
public class ScannedAtActivity extends ScannedAtOfflineActivity {
    public static final int DEFAULT_VALUE = 0;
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
        SoltatorSession.getInstance().getRestInterface().getUserOnlinePlaces(userId).enqueue(new Callback<List<PlaceBackend>>() {
            @Override
            public void onResponse(Call<List<PlaceBackend>> call, Response<List<PlaceBackend>> response) {
                if (!response.isSuccessful() || response.body() == null || isFinishing()) {
                    return;
                }
                for (PlaceBackend place : response.body()) {
                    PlaceSaver.syncPlace(place, true);
                }
                placesAdapter.filterPlaces(null);
                viewFlipper.setDisplayedChild(placesAdapter.getItemCount() > 0 ? 0 : 1);
            }

            @Override
            public void onFailure(Call<List<PlaceBackend>> call, Throwable t) {
            }
        });
    }
}
