/*
 * LiveData observer whose kind decides how a value is handled: kind 0 treats it as PickupLocations
 * and rebuilds the map markers, pager items, empty-state card and analytics, while any other kind
 * treats it as an AddressFormat and installs a touch listener on the search field.
 */
package checkout.location;

import android.os.RemoteException;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import app.listeners.DispatchTask;
import app.listeners.MultiTouchListener;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.soltator.checkout.fragments.LocationPickerFragment;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.restmanager.vivinomodels.PickupLocations;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;


import io.AnalyticsTracker;


public final class PickupLocationObserver implements Observer {
	public final int kind;
	public final LocationPickerFragment fragment;

	public PickupLocationObserver(LocationPickerFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final void onChanged(Object value) {
		switch(this.kind) {
			case 0: {
				LocationPickerFragment locationPicker = this.fragment;
				PickupLocations pickupLocations = (PickupLocations) value;
				GoogleMap map = locationPicker.googleMap;
				List<PickupLocation> locations = pickupLocations.pickupLocations;
				// Locks the fragment, then its marker list; other code that takes both locks
				// should use this same order to avoid deadlock.
				synchronized(locationPicker) {
					synchronized(locationPicker.markers) {
						// The marker list and the map are cleared together, so the list stays in
						// step with what the map shows.
						locationPicker.markers.clear();
						map.clear();
						for(PickupLocation pickupLocation : locations) {
							LatLng latLng = new LatLng(pickupLocation.location.latitude, pickupLocation.location.longitude);
							double latitude = pickupLocation.location.latitude;
							MarkerOptions options = new MarkerOptions();
							options.position(latLng);
							options.title(pickupLocation.name);
							options.icon(BitmapDescriptorFactory.fromBitmap(locationPicker.pinDeselected));
							Marker marker = map.addMarker(options);
							String id = pickupLocation.id;
							try {
								// The marker's tag carries the location id, linking each marker
								// back to its location.
								marker.setTag(id);
							}
							catch(RuntimeException e) {
								throw e;
							}
							locationPicker.markers.add(marker);
						}
						// The first marker is highlighted only after the whole list has been
						// rebuilt.
						locationPicker.highlightMarkerAt(0);
					}
				}
				List<PickupLocation> shownLocations = pickupLocations.pickupLocations;
				// The adapter is emptied now; the locations reach it through a DispatchTask posted
				// to the pager, which runs on a later pass of the UI thread.
				locationPicker.pickupLocationAdapter.setItems(new ArrayList<>());
				((ViewPager2) locationPicker.binding.view5).post(new DispatchTask(locationPicker, shownLocations));
				((ViewPager2) locationPicker.binding.view5).setCurrentItem(0);
				((CardView) locationPicker.binding.view4).setVisibility((pickupLocations.pickupLocations.isEmpty() ? 0 : 8));
				AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.CHECKOUT_PICKUP_LOCATIONS_SHOW, "Type", "Map", "Locations number", pickupLocations.pickupLocations.size(), "Relay option", "geo");
				return;
			}
			default: {
				LocationPickerFragment locationPicker = this.fragment;
				AddressFormat addressFormat = (AddressFormat) value;
				locationPicker.searchText.setOnTouchListener(new MultiTouchListener(locationPicker, addressFormat));
			}
		}
	}
}
