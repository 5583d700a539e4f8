/*
 * Sends a locally stored place to the backend, then folds the backend's copy back into the local
 * database. The place is loaded by its local id and a request body is built whose shape depends on
 * placeType. The body is posted with the current user id, and on success the local id is stamped
 * onto the response before PlaceSaver stores it and the place is refreshed. Physical locations get
 * a country code and street from the stored address JSON or, when there is none, from a reverse
 * geocode of the coordinates. Online shops send only coordinates, category, website and name.
 */
package com.soltator.jobqueue;

import android.location.Geocoder;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.requestbodies.AddPlaceBody;
import com.soltator.restmanager.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.database.DaoOpenHelper;
import app.jobs.BaseJob;
import app.support2.PlaceSaver;

import retrofit2.Response;

public class AddPlaceJob extends BaseJob {

    /**
     * Local database key of the place; the same value is written onto the backend response so the
     * synced record maps back to this row.
     */
    public final long localId;
    public final AddPlaceBody.Type placeType;

    public AddPlaceJob(long placeId, AddPlaceBody.Type placeType) {
        super("queue1", 2);
        this.localId = placeId;
        this.placeType = placeType;
    }

    @Override
    public void execute() throws Throwable {

        // There is no null check after this load, so the place row is expected to still exist when
        // the job runs.
        Place place = DaoOpenHelper.getPlaceDao().load(this.localId);

        AddPlaceBody body;
        boolean isOnline = false;
        switch (placeType) {
            case onlineshop:
                // This flag is passed to PlaceSaver.syncPlace after a successful request, marking
                // the result as an online shop.
                isOnline = true;

                body = AddPlaceBody.newOnlineShop(
                        place.getLat(), place.getLng(),
                        place.getCategory(),
                        place.getWebsite(), place.getName());
                break;
            default:

                // The starting country code is the user's country preference, or "us" when unset.
                // It is replaced when the stored address or the geocoder supplies one.
                String countryCode = CoreApplication.instance.getPreferences().getString("pref_key_country", "us");
                String street = null;
                if (place.getAddress() != null) {
                    // The place keeps its address as JSON text.
                    Address placeAddress = new app.converters.AddressConverter().fromJson(place.getAddress());
                    countryCode = placeAddress.country;
                    street = placeAddress.street;
                    // A value longer than two characters is taken as a country display name rather
                    // than an ISO code. Each ISO country is shown in the app's language to build
                    // the lookup, so "Germany" maps to "DE" and is stored as "de". An unmatched
                    // name leaves countryCode null, and the place is updated either way.
                    if (countryCode.length() > 2) {
                        // Map display country names to ISO codes
                        Map<String, String> locale_name_to_ISO2 = new HashMap<String, String>();
                        for (String locale : Locale.getISOCountries()) {
                            Locale l = new Locale(CoreApplication.locale.getLanguage(), locale);
                            locale_name_to_ISO2.put(l.getDisplayCountry(), locale);
                        }
                        countryCode = locale_name_to_ISO2.get(countryCode);
                        if (countryCode != null) {
                            countryCode = countryCode.toLowerCase(Locale.ENGLISH);
                            // The JSON is parsed again so that only the country field changes in
                            // the rewritten address.
                            Address address = new app.converters.AddressConverter().fromJson(place.getAddress());
                            address.country = countryCode;
                            place.setAddress(new app.converters.AddressConverter().toJson(address));
                        }
                        DaoOpenHelper.getPlaceDao().update(place);
                    }


                } else if (android.location.Geocoder.isPresent()) {
                    final Geocoder geocoder = new Geocoder(getApplicationContext());
                    // This asks for at most one result, and any exception it throws ends execute.
                    final List<android.location.Address> addresses = geocoder.getFromLocation(place.getLat(), place.getLng(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        android.location.Address geoAddress = addresses.get(0);
                        countryCode = geoAddress.getCountryCode();
                        // An index of -1 means the geocoder returned no address lines, so street
                        // stays null.
                        if (geoAddress.getMaxAddressLineIndex() != -1) {
                            street = geoAddress.getAddressLine(0);
                        }
                    }
                }

                // The private and public key arrays and value arrays are concatenated in the same
                // order, so index i in the keys picks the value at i. Collections.binarySearch
                // expects the key list in sorted order. A category that is not found gives a
                // negative index and is sent unchanged.
                String category = place.getCategory();
                List<String> private_public_values = new ArrayList<>();
                private_public_values.addAll(Arrays.asList(getResources().getStringArray(R.array.category_private_list_constants)));
                private_public_values.addAll(Arrays.asList(getResources().getStringArray(R.array.category_public_list_constants)));
                List<String> private_public_keys = new ArrayList<>();
                private_public_keys.addAll(Arrays.asList(getResources().getStringArray(R.array.category_private_list)));
                private_public_keys.addAll(Arrays.asList(getResources().getStringArray(R.array.category_public_list)));
                int i = Collections.binarySearch(private_public_keys, place.getCategory());
                if (i >= 0) {
                    category = private_public_values.get(i);
                }


                body = AddPlaceBody.newLocation(
                        place.getLat(), place.getLng(),
                        category,
                        street,
                        countryCode,
                        place.getWebsite(), place.getName());

                // Only location bodies can carry this external reference; online shop bodies never
                // do.
                if (place.getFoursquare() != null) {
                    body.external_reference_type = "foursquare";
                    body.external_reference_id = place.getFoursquare();
                }
                break;
        }

        Response response = getApi().addPlace(
                CoreApplication.getUserId(), body
        ).execute();
        // An unsuccessful response is not an error here: nothing is saved, nothing is thrown, and
        // the local place stays as it was.
        if (response.isSuccessful()) {
            PlaceBackend placeBackend = (PlaceBackend) response.body();
            // The response is tied to the local row through this id before it is saved, and the
            // place is then refreshed from the database so it shows the saved values.
            placeBackend.setLocal_id(localId);

            // Save place
            PlaceSaver.syncPlace(placeBackend, isOnline);

            // Update local place
            place.refresh();

        }

    }
}
