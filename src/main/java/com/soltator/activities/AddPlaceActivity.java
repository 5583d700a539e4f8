/*
 * Lets the user create a place: coordinates may arrive from the launching intent and are shown as
 * a marker on a map, a name is typed, and a category is chosen in a separate activity. Saving goes
 * ahead only when the trimmed name and category are non-blank and a marker has been placed. It
 * writes the place to the local database, queues a background job with the new local id, and
 * returns the name and id to the caller. The map, text-watcher and keyboard listeners are each
 * handed this activity itself.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.jobqueue.AddPlaceJob;
import com.soltator.requestbodies.AddPlaceBody;
import com.soltator.views.ViewUtils;

import org.json.JSONObject;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import app.database.DaoOpenHelper;
import app.listeners.KeyboardVisibilityListener;
import app.listeners.MapReadyListener;
import app.listeners.NameTextWatcher;

import androidx.core.app.ActivityOptionsCompat;

import soltator.web.app.R;

public class AddPlaceActivity extends BaseFragmentActivity implements View.OnClickListener{

    public EditText nameField;
    public Button categoryButton;
    public TextView nameLabel;
    public TextView categoryLabel;
    public MenuItem saveMenuItem;

    /**
     * The latitudeValue/longitudeValue pair is what gets saved, while latitude/longitude place the
     * initial marker. Both pairs are filled from the same extras and stay 0.0 when a key is
     * missing.
     */
    public double latitudeValue = 0.0;
    public double longitudeValue = 0.0;

    /**
     * Zero is the value of Activity.RESULT_CANCELED, so both back and up report a cancel with an
     * empty intent.
     */
    public static final int defaultResultCode = 0;
    public double latitude;
    public double longitude;
    /**
     * Only onCreate sets this here, and only when the map already exists and a coordinate is
     * non-zero; without it saving is refused.
     */
    public boolean markerPlaced = false;
    public GoogleMap map;
    public BitmapDescriptor markerIcon;

    public boolean pendingSave;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent extras){
        super.onActivityResult(requestCode, resultCode, extras);
        if(requestCode == 1){
            if(extras != null){
                categoryButton.setText(extras.getStringExtra("categoryName"));
                if(nameField.getText().toString().trim().length() > 0 && markerPlaced){
                    saveMenuItem.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before finish so the caller sees code 0 instead of whatever the
        // default back handling would leave.
        setResult(defaultResultCode, new Intent());
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The category label and the button both open the picker; the keyboard is hidden first so
        // it does not stay over the new screen.
        if(id == R.id.txtCategory || id == R.id.btnCategory){
            InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(categoryButton.getWindowToken(), 0);
            Intent intent = new Intent(this, SelectCategoryActivity.class);
            intent.putExtra("from", "AddPlaceActivity");
            startActivityForResult(intent, 1, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle());
        } else if(id == R.id.txtName){
            nameField.requestFocus();
            nameField.performClick();
        }
    }

    public void onResponse(JSONObject response, boolean isErrorResponse) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_place);

        Bundle extras = getIntent().getExtras();
        if(extras != null){
            // A missing key leaves the field at 0.0, which later reads as "no location".
            if(extras.containsKey("latitude")) {
                latitude = latitudeValue = extras.getDouble("latitude");
            }
            if(extras.containsKey("longitude")) {
                longitude = longitudeValue = extras.getDouble("longitude");
            }
        }
        try {
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            Log.e("AddPlaceActivity", "Exception: ", e);
        }
        nameField = (EditText) findViewById(R.id.edtName);
        categoryButton = (Button) findViewById(R.id.btnCategory);
        nameLabel = (TextView) findViewById(R.id.txtName);
        categoryLabel  = (TextView) findViewById(R.id.txtCategory);
        SupportMapFragment f = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
        // The map arrives asynchronously through MapReadyListener, so map may still be null when
        // the marker code below runs.
        f.getMapAsync(new MapReadyListener(this));
        try {
            MapsInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            Log.e("AddPlaceActivity", "Exception: ", e);
        }
        try {
            BitmapDescriptor icon;
                icon = BitmapDescriptorFactory.fromResource(R.drawable.marker_icon);
            markerIcon = icon;
        } catch (Exception e) {
            Log.e("AddPlaceActivity", "Exception: ", e);
        }
        // If "my_home" is set, the keyboard is hidden and save is enabled. saveMenuItem is null
        // until onCreateOptionsMenu has run, hence the null check.
        boolean isMyHome = preferences.getBoolean("my_home", false);
        if(isMyHome){
            InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(categoryButton.getWindowToken(), 0);
            if(saveMenuItem != null){
                saveMenuItem.setEnabled(true);
            }
        } else {
            nameField.requestFocus();
            nameField.performClick();
        }
        categoryLabel.setOnClickListener(this);
        nameLabel.setOnClickListener(this);
        nameField.requestFocus();
        nameField.performClick();
        nameField.addTextChangedListener(new NameTextWatcher(this));
        categoryButton.setOnClickListener(this);
        final double lat = this.latitude;
        final double lng = this.longitude;
        // The check uses OR, so only the exact point (0.0, 0.0) counts as empty; for example, lat
        // 0.0 with lng 12.5 still gets a marker.
        if(map != null){
            if(lat != 0.0 || lng != 0.0){
                map.clear();
                MarkerOptions markerOpts = new MarkerOptions();
                markerOpts.position(new LatLng(lat, lng));
                if(markerIcon != null){
                    markerOpts.icon(markerIcon);
                }
                map.addMarker(markerOpts);
                // The camera jumps to zoom 15 on the marker, then animates to zoom 17 over 2000
                // ms.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 15.0F));
                map.animateCamera(CameraUpdateFactory.zoomTo(17.0F), 2000, null);
                markerPlaced = true;
            }
        }
        final View contentView = getWindow().getDecorView().findViewById(android.R.id.content);

        // The listener watches layout changes of the root content view, which is how keyboard
        // visibility is tracked here.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardVisibilityListener(this, contentView));

        ActionBar ab = getSupportActionBar();
        if(ab != null){
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.add_place, menu);
        // The item is kept so onActivityResult and the "my_home" path can enable it later.
        saveMenuItem = menu.findItem(R.id.action_add);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            setResult(defaultResultCode, new Intent());
            finish();
        } else if (itemId == R.id.action_add){
            String placeName = nameField.getText().toString();
            String category  = categoryButton.getText().toString();
            // Values are trimmed only for the check; the name is stored untrimmed. When the check
            // fails, the click is consumed and nothing happens.
            if(placeName.trim().length() > 0 && category.trim().length() > 0 && markerPlaced){
                Place newPlace = new Place();
                newPlace.setName(placeName);
                newPlace.setCategory(category);
                newPlace.setLat(latitudeValue);
                newPlace.setLng(longitudeValue);
                // The local id is read only after the insert, and that same value goes into the
                // job and into the result extras.
                DaoOpenHelper.getPlaceDao().insert(newPlace);
                long newPlaceLocalId = newPlace.getLocal_id();

                AddPlaceJob addPlaceJob = new AddPlaceJob(newPlaceLocalId, AddPlaceBody.Type.location);
                // The job is queued in the background, so the activity finishes without waiting
                // for the upload.
                jobManager.addJobInBackground(addPlaceJob);

                Intent i = new Intent();
                i.putExtra("location_name", placeName);
                i.putExtra("location_id", newPlaceLocalId);
                setResult(Activity.RESULT_OK, i);
                finish();
            } else {
                return true;
            }
        } else {
            // Items other than up and save fall through to the base class.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
