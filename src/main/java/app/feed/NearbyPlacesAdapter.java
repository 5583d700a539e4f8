/*
 * Backs a list view of places. Each row shows the name, category, distance from a reference point,
 * a checkmark on the selected row and a verified badge. Callers set latitude, longitude and
 * selectedPosition, and getView reads them on every bind, so changes show once the list redraws.
 * Row views are reused through a holder stored as the view's tag. The choice between metric and
 * imperial units is made in the constructor from the stored country preference and kept in a
 * static field.
 */
package app.feed;

import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.views.SpannableTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.core.LanguageUtils;
import soltator.web.app.R;

public class NearbyPlacesAdapter extends BaseAdapter {
    public java.util.ArrayList<Place> places;
    public LayoutInflater inflater;
    /**
     * This field is static, so each new adapter overwrites the unit choice for every existing
     * instance.
     */
    public static boolean useImperialUnits;
    /**
     * -1 means no row is selected.
     */
    public int selectedPosition = -1;

    /**
     * While either coordinate is null, distance stays 0 and the distance view stays hidden.
     */
    public Double latitude;
    public Double longitude;

    public static class NearbyPlaceViewHolder {
        public TextView nameView;
        public TextView categoryView;
        public SpannableTextView distanceView;
        public ImageView checkMarkView;
        public ImageView logoView;
        public TextView verifiedView;
    }

    public NearbyPlacesAdapter(Context context, List<Place> places) {
        // The places are copied into a new list, so later changes to the caller's list do not
        // change the rows.
        this.places = new ArrayList<Place>(places);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        String countryCode = CoreApplication.instance.getPreferences().getString("pref_key_country", "us");

        // Imperial units are used when the stored country code, "us" if none is stored, is in
        // LanguageUtils.SUPPORTED_COUNTRIES.
        useImperialUnits = LanguageUtils.SUPPORTED_COUNTRIES.contains(countryCode);

        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
        DecimalFormat midDf = new DecimalFormat("0.#");
        midDf.setDecimalFormatSymbols(otherSymbols);

    }

    public int getCount() {
        return places.size();
    }

    public Object getItem(int position) {
        return places.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        Place place = places.get(position);

        NearbyPlaceViewHolder holder;

        // A tagged convertView is reused with its holder. Otherwise the row is inflated and its
        // views are looked up once and cached in a new holder.
        if (convertView != null && convertView.getTag() != null) {
            holder = (NearbyPlaceViewHolder) convertView.getTag();
        } else {

            holder = new NearbyPlaceViewHolder();

            convertView = inflater.inflate(R.layout.scanning_activity_nearby_places_item, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.txtLocationName);
            holder.categoryView = (TextView) convertView.findViewById(R.id.txtLocationCategory);
            holder.distanceView = (SpannableTextView) convertView.findViewById(R.id.txtDistanceToAddress);
            holder.checkMarkView = (ImageView) convertView.findViewById(R.id.imgCheckMark);
            holder.logoView = (ImageView) convertView.findViewById(R.id.imgViewLocationLogo);
            holder.verifiedView = (TextView) convertView.findViewById(R.id.txtHasVerifiedWineList);

            convertView.setTag(holder);
        }

        String name = place.getName();
        String category = place.getCategory();

        String address = null;
        if (place.getAddress() != null) {
            address = place.getAddress();
        }

        // The distance is in whole metres, cut from the float that distanceBetween writes into
        // results[0].
        long distance = 0;
        if (place.getLat() != null && place.getLng() != null) {

            if (latitude != null && longitude != null) {
                float results[] = new float[1];
                Location.distanceBetween(latitude, longitude, place.getLat(), place.getLng(), results);
                distance = (long) results[0];
            }
        }

        if (!TextUtils.isEmpty(name))
            holder.nameView.setText(name);
        else
            holder.nameView.setText("");

        if (!TextUtils.isEmpty(category)) {
            holder.categoryView.setVisibility(View.VISIBLE);
            holder.categoryView.setText(category);
        } else {
            holder.categoryView.setText("");
        }

        TextView holderDistance = holder.distanceView;

        // The view is hidden first, so a reused row without a distance does not show the previous
        // place's value.
        holderDistance.setVisibility(View.GONE);

        if (distance > 0) {
            try {
                holderDistance.setVisibility(View.VISIBLE);

                Resources resources = CoreApplication.instance.getResources();
                String distanceSrc;

                // Above 1000 m, miles are rounded, so 1609 m gives round(0.99997) = 1 mi.
                // Kilometres use integer division, so 1999 m gives 1 km.
                if (distance > 1000) {
                    if (useImperialUnits) {
                        distanceSrc = String.format(resources.getString(R.string.mi), Math.round(distance * 0.000621371));
                    } else {
                        distanceSrc = String.format(resources.getString(R.string.km), distance / 1000);
                    }
                } else {

                    // Round up to the next multiple of ten
                    distance += (10 - (distance % 10)) % 10;

                    // After rounding up, yards are the double distance * 1.09361, so 130 m gives
                    // about 142.2 yd before the resource format is applied.
                    if (useImperialUnits) {
                        distanceSrc = String.format(resources.getString(R.string.x_yd), distance * 1.09361);
                    } else {
                        distanceSrc = String.format(resources.getString(R.string.x_m), distance);
                    }
                }

                // First the distance alone goes into the single-argument template. A non-empty
                // address replaces this text with the two-argument template of distance and
                // address.
                String distanceTemplate = String.format(resources.getString(R.string.date_location_price_placeholder_medium_1), distanceSrc);

                holderDistance.setText(distanceTemplate);


                if (!TextUtils.isEmpty(address)) {
                    distanceTemplate = resources.getString(R.string.distance_to_address_placeholder_medium);
                    distanceTemplate = String.format(distanceTemplate, distanceSrc, address);
                    holderDistance.setText(distanceTemplate);
                }

            } catch (Exception e) {
                // A formatting failure is logged and the distance view stays visible with whatever
                // text it had.
                Log.e("x", "Exception : ", e);
            }
        }


        // The checkmark shows only on the row at selectedPosition, and it is hidden on every other
        // row so reused views drop it.
        if (selectedPosition != -1 && selectedPosition == position) {
            holder.checkMarkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkMarkView.setVisibility(View.GONE);
        }

        // Verified places also get the icon background behind the logo, and resource 0 clears it
        // for the other places.
        if (place.getHas_verified_wine_list()) {
            holder.verifiedView.setVisibility(View.VISIBLE);
            holder.logoView.setBackgroundResource(R.drawable.background_icon_image);
        } else {
            holder.verifiedView.setVisibility(View.GONE);
            holder.logoView.setBackgroundResource(0);
        }

        return convertView;
    }


}
