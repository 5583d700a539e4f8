/*
 * Assembles a profile JSON object from two preference stores, the session language and a zip code
 * lookup. Empty first or last names fall back to separate stored name keys before anything is
 * checked. When the profile is marked modified but first name, last name or country is still
 * empty, null is returned instead of an object. Otherwise every field is written: a missing state
 * or zip is sent as an empty string, and other missing strings become JSON null through Gson's
 * addProperty.
 */
package app.support2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.retrofit.SoltatorSession;
import location.LocationUtils;

public class UserProfileJson {
	public static JsonObject buildProfileJson(Context context, long userId) {
		// The modified flag is read from a separate preference file, not from the app preferences
		// that hold the profile fields below.
		boolean profileModified = context.getSharedPreferences("wine_list", Context.MODE_PRIVATE).getBoolean("profile_modified", false);
		SharedPreferences preferences = CoreApplication.application.getAppPreferences();
		String firstName = preferences.getString("pref_key_first_name", (String)null);
		String lastName = preferences.getString("pref_key_last_name", (String)null);
		String country = preferences.getString("pref_key_country", (String)null);
		String alias = preferences.getString("pref_key_alias", (String)null);
		String email = preferences.getString("prefs_email", (String)null);
		String language = SoltatorSession.getLanguage();
		if(TextUtils.isEmpty(firstName)) {
			firstName = preferences.getString("facebook_user_name", (String)null);
		}

		if(TextUtils.isEmpty(lastName)) {
			lastName = preferences.getString("facebook_user_lastname", (String)null);
		}

		JsonObject profile = null;
		// Example: a profile flagged modified with an empty country gives null, but with the flag
		// unset the same values still produce an object carrying a null country.
		if((TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName) || TextUtils.isEmpty(country)) && profileModified) {
			profile = null;
		} else {
			profile = new JsonObject();
			Long id = userId;
			JsonElement idElement;
			if(id == null) {
				idElement = JsonNull.INSTANCE;
			} else {
				idElement = new JsonPrimitive(id);
			}
			profile.add("id", idElement);
			profile.addProperty("first_name", firstName);
			profile.addProperty("last_name", lastName);
			JsonObject address = new JsonObject();
			address.addProperty("country", country);
			String state = preferences.getString("pref_key_state", (String)null);
			address.addProperty("state", TextUtils.isEmpty(state)?"":state);
			String zip = LocationUtils.getZipCode();
			address.addProperty("zip", TextUtils.isEmpty(zip)?"":zip);
			profile.add("address", address);
			profile.addProperty("alias", alias);
			profile.addProperty("email", email);
			profile.addProperty("language", language);
			// The stored int must be a valid ordinal of UserVisibility; when the key is absent,
			// the ordinal of none is used.
			profile.addProperty("visibility", UserVisibility.values()[preferences.getInt("pref_key_activity_visibility", UserVisibility.none.ordinal())].toString());
			profile.addProperty("fb_autofollow", Boolean.valueOf(preferences.getBoolean("prefs_fb_autofollow_friends", false)));
			profile.addProperty("bio", preferences.getString("pref_key_bio", (String)null));
			profile.addProperty("website", preferences.getString("pref_key_website", (String)null));
		}

		return profile;
	}
}
