/*
 * Formats a place's distance for a text view from string resources. It picks metric or imperial
 * units and adds the street when one is given. The class also holds the Facebook read permissions.
 */
package support;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soltator.CoreApplication;

import soltator.web.app.R;

/** Distance line of a place row: metres or yards up to 1 km, then km or miles, with the street when known. */
public class ImageAssets {
    /** The read permissions asked for at Facebook login. */
    public static final String[] facebookPermissions = {"public_profile", "email", "user_friends"};

    public static void setDistanceText(TextView view, long distance, String street, boolean imperial) {
        // A zero or negative distance hides the view instead of showing a line.
        if (distance <= 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        Resources resources = CoreApplication.instance.getResources();
        String distanceSrc;
        // Above 1000 the value is shown in km by integer division (2600 gives 2) or in miles,
        // rounded (2600 times 0.000621371 is about 1.6, which gives 2).
        if (distance > 1000) {
            distanceSrc = imperial ? String.format(resources.getString(R.string.mi), Math.round(distance * 0.000621371))
                    : String.format(resources.getString(R.string.km), distance / 1000);
        } else {
            // Rounds up to the next multiple of 10: 347 becomes 350, while 350 stays 350 because
            // (10 - 0) % 10 is 0.
            distance += (10 - (distance % 10)) % 10;
            distanceSrc = imperial ? String.format(resources.getString(R.string.x_yd), distance * 1.09361)
                    : String.format(resources.getString(R.string.x_m), distance);
        }
        if (TextUtils.isEmpty(street)) {
            view.setText(String.format(resources.getString(R.string.date_location_price_placeholder_medium_1), distanceSrc));
        } else {
            view.setText(String.format(resources.getString(R.string.distance_to_address_placeholder_medium), distanceSrc, street));
        }
    }
}
