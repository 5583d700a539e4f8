/*
 * Collects the app's analytics calls in one class: a large enum gives each tracked event a label
 * string, and a second enum does the same for how the user signed in. Events go through the
 * instance methods, where track hands each one first to the application object and then to an
 * optional delegate; trackEvent and trackWithExtras both end in track. The static methods talk to
 * the shared Mixpanel client directly, registering super properties or setting people properties,
 * and do nothing while that client is null, so it has to be assigned before they have any effect.
 * Per-event counters live in the application's SharedPreferences, keyed by event label.
 */
package io;

import android.content.SharedPreferences;
import android.util.Log;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.soltator.CoreApplication;

import java.io.Serializable;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import crash.CrashReporter;

import app.support2.ActionCallback;

import tracking.AnalyticsListener;

/**
 * Mixes static state shared by the whole process (instance, superProperties, mixpanel) with
 * per-object fields (delegate, listener); the per-object fields belong to whichever object a
 * caller holds, which is the singleton when it comes from getInstance.
 */
public class AnalyticsTracker {

	/**
	 * Each constant carries the text that trackSignInMethod registers as the "Sign in method"
	 * super property; toString returns that same text, so concatenating a constant into a string
	 * yields, for example, "Facebook" and not "FACEBOOK".
	 */
	public enum SignInMethod {
		/**
		 * The labels are sent as data: renaming a constant changes nothing that is registered, but
		 * changing a label changes the registered value from then on.
		 */
		FACEBOOK("Facebook"), EMAIL("Email"), GOOGLE("Google"), UNREGISTERED("Unregistered"), NONE("None");
		/**
		 * Public and final, and read directly by trackSignInMethod rather than through toString;
		 * both give the same text.
		 */
		public final String label;

		SignInMethod(String label) {
			this.label = label;
		}

		@Override
		public String toString() {
			return label;
		}
	}

	/**
	 * Filled lazily by getInstance; being public and non-final, it can also be assigned or cleared
	 * from outside, and getInstance will then return that object, or build a new one when it is
	 * null.
	 */
	public static AnalyticsTracker instance;
	public static Map<String, String> superProperties = new HashMap<>();
	/**
	 * Stays null until assigned from outside this class; while it is null, trackSignInMethod,
	 * trackStringProperty, trackIntProperty, setUserProperty and updateUserProperty return without
	 * doing anything and raise no error.
	 */
	public static MixpanelAPI mixpanel = null;
	/**
	 * Second receiver of every event passed to track, called after the application object; null
	 * means only the application receives the event.
	 */
	public ActionCallback delegate;
	/**
	 * Optional listener of the tracked events; the app tracker starts without one.
	 */
	public AnalyticsListener listener;

	/**
	 * Every event the app can report, each tied to a label string that toString returns. That
	 * matters beyond display: incrementEventOccurrences and getEventOccurrences build their
	 * preference keys by string concatenation, so the label, not the constant name, decides the
	 * stored key. Changing a label therefore moves its counter to a new key that starts again at
	 * 0, while renaming the constant keeps the key.
	 */
	public enum AnalyticsEvent {

		/**
		 * Labels mostly follow an "Area - Kind - Detail" shape, though this one has only two
		 * parts; nothing in the code checks the shape, so any text is accepted.
		 */
		APP_LAUNCH("App - Launch"),
		AUTHORIZATION_LAUNCH("Authorisation - Launch"),
		AUTHORIZATION_SUCCESS("Authorisation - Success"),
		START_SCREEN_SCREEN_SHOW("Start screen - Screen - Show"),
		START_SCREEN_BUTTON_SIGN_IN_WITH_FACEBOOK("Start screen - Button - Sign in with facebook"),
		START_SCREEN_BUTTON_SIGN_UP_WITH_EMAIL("Start screen - Button - Sign up with email"),
		START_SCREEN_BUTTON_I_HAVE_AN_ACCOUNT("Start screen - Button - I have an account"),
		START_SCREEN_BUTTON_TRY_US_OUT("Start screen - Button - Try us out"),
		WHY_NOT_REGISTER_BUTTON_SKIP("Why Not Register - Button - Skip"),
		WHY_NOT_REGISTER_BUTTON_BACK("Why Not Register - Button - Back"),
		WHY_NOT_REGISTER_BUTTON_REGISTER_WITH_EMAIL("Why Not Register - Button - Register with email"),
		WHY_NOT_REGISTER_BUTTON_REGISTER_WITH_FACEBOOK("Why Not Register - Button - Register with Facebook"),
		SIGN_UP_WITH_EMAIL_BUTTON_NEXT("Sign Up With Email - Button - Next"),
		SIGN_UP_WITH_EMAIL_BUTTON_BACK("Sign Up With Email - Button - Back"),
		TERMS_OF_USAGE_SCREEN_SHOW("Terms Of Usage - Screen - Show"),
		TERMS_OF_USAGE_SCREEN_REACH_END("Terms Of Usage - Action - Scroll to bottom"),
		SIGN_IN_BUTTON_SIGN_IN("Sign in - Button - Sign in"),
		SIGN_IN_BUTTON_BACK("Sign in - Button - Back"),
		SIGN_IN_BUTTON__FORGOT_YOUR_PASSWORD("Sign in - Button - Forgot your password"),
		NEW_PROFILE_SCREEN_SHOW("New profile - Screen - Show"),
		/**
		 * This constant has the same label as HOME_ACTIVATIONS_FOLLOW_FEATURED_USERS, so the two
		 * share one occurrence counter: the key is "eventOccurences" plus the label, and
		 * incrementing either constant raises the same stored number.
		 */
		ADD_FRIENDS__ACTIVATIONS_FOLLOWED_FEATURED_USERS("Home - Activations - Follow Featured Users"),
		ADD_FRIENDS_BUTTON_BACK("Add Friends - Button - Back"),
		ADD_FRIENDS_BUTTON_FACEBOOK_FRIENDS("Add Friends - Button - Facebook Friends"),
		ADD_FRIENDS_BUTTON_TWITTER_FRIENDS("Add Friends - Button - Twitter Friends"),
		ADD_FRIENDS_BUTTON_CONTACTS("Add Friends - Button - Contacts"),
		ADD_FRIENDS_BUTTON_GMAIL_CONTACTS_FRIENDS("Add Friends - Button - Gmail Contacts Friends"),
		ADD_AND_INVITE_CHANNEL_INVITED_FRIENDS("Add and Invite Channel - Activations - Invited Friends"),
		ADD_AND_INVITE_CHANNEL_FOLLOW_FRIENDS("Add and Invite Channel - Activations - Followed Friends"),
		TAB_BAR_BUTTON_HOME("Tab Bar - Button - Home"),
		TAB_BAR_BUTTON_MY_WINES("Tab Bar - Button - My Wines"),
		TAB_BAR_BUTTON_SCAN("Tab Bar - Button - Scan"),
		TAB_BAR_BUTTON_RECOMMENDATIONS("Tab Bar - Button - Recommendations"),
		CAMERA_FLOW_SCREEN_SHOW("Camera Flow - Screen - Show"),
		CAMERA_FLOW__BUTTON_HELP("Camera Flow - Button - Help"),
		CAMERA_FLOW__BUTTON_CANCEL("Camera Flow - Button - Cancel"),
		CAMERA_FLOW__BUTTON_PHOTO_ALBUM("Camera Flow - Button - Photo album"),
		CAMERA_FLOW__BUTTON_SHOOT("Camera Flow - Button - Shoot"),
		CAMERA_FLOW__BUTTON_RETAKE("Camera Flow - Button - Retake"),
		CAMERA_FLOW__BUTTON_DISCARD("Camera Flow - Button - Discard"),
		CAMERA_FLOW__BUTTON_USE("Camera Flow - Button - Use"),
		CAMERA_FLOW__BUTTON_SCAN_RESULT("Camera Flow - Response - Scan"),
		CAMERA_FLOW__BUTTON_CONTINUE("Camera Flow - Button - Continue"),
		MY_WINES_BUTTON_SEARCH("My wines - Button - Search"),
		MY_WINES_BUTTON_LISTS("Lists - Button - My Wines"),
		MY_WINES_SWITCH_SORT_ORDER("My Wines - Switch - Sort Order"),
		HOME_BUTTON_ADD_FRIENDS("Home - Button - Add Friends"),
		HOME_BUTTON_PROFILE("Home - Button - Profile"),
		HOME_BUTTON_LIKES_AND_COMMENTS("Home - Button - Likes and Comments"),
		HOME_ACTIVATIONS_LIKE("Home - Activations - Like"),
		HOME_ACTIVATIONS_COMMENTS("Home - Activations - Comment"),
		HOME_ACTIVATIONS_WISHLISTED("Home - Activations - Wishlist"),
		PROFILE_BUTTON_SETTINGS("Profile - Button - Settings"),
		PROFILE_BUTTON_BADGES("Profile - Button - Badges"),
		PROFILE_BUTTON_RANK("Profile - Button - Rank"),
		SETTINGS_SWITCH_PRIVACY("Settings - Switch - Privacy"),
		SETTINGS_SHARE_APP("Settings - Button - Share app"),
		OVERFLOW_MENU_SHARE_APP("Overflow menu - Button - Share app"),
		NEARBY_SCREEN_SHOW("Nearby - Show - Screen"),
		NEARBY_BUTTON_SEARCH("Nearby - Button - Search"),
		NEARBY_ACTIVATIONS_PLACE("Nearby - Activations - Place"),
		WINE_BUTTON_SHARE("Wine - Button - Share"),
		WINE_SWITCH_RATE("Wine - Switch - Rate"),
		WINE_BUTTON_ADD_PRICE("Wine - Button - Add Price"),
		WINE_BUTTON_ADD_PLACE("Wine - Button - Add Place"),
		WINE_ACTIVATION_ADDED_PRICE("Wine - Activation - Added Price"),
		WINE_ACTIVATION_ADDED_PLACE("Wine - Activation - Added Place"),
		WINE_BUTTON_ADD_TASTING_NOTE("Wine - Button - Add Tasting Note"),
		WINE_BUTTON_ADD_TO_WISHLIST("Wine - Button - Add to Wishlist"),
		WINE_BUTTON_ADD_TO_COLLECTION("Wine - Button - Add to Collection"),
		WINE_SWITCH_RANKING_BAR("Wine - Switch - Ranking Bar"),
		WINE_BUTTON_ADD_FRIENDS("Wine - Button - Add Friends"),
		WINE_BUTTON_PLACES_SELLING_THIS_WINE("Wine - Button - Places Selling this Wine"),
		WINE_BUTTON_WINERY("Wine - Button - Winery"),
		WINE_BUTTON_GRAPES("Wine - Button - Grapes"),
		WINE_BUTTON_SERVING_TIPS("Wine - Button - Serving Tips"),
		WINE_BUTTON_VINTAGE_COMPARISION("Wine - Button - Vintage Comparison"),
		WINE_BUTTON_RATINGS("Wine - Button - Ratings"),
		WINE_BUTTON_ADD_DRINKING_WINDOW("Wine - Button - Add Drinking Window"),
		WINE_BUTTON_ADD_PERSONAL_NOTE("Wine - Button - Add Personal Note"),
		WINE_BUTTON_REPORT_INCORRECT_DATA("Wine - Button - Report incorrect data"),
		WINE_BUTTON_EDIT("Wine - Button - Edit"),
		RECOMMENDATIONS_ACTIVATIONS_WINES("Recommendations - Activations - Wines"),
		RECOMMENDATIONS_ACTIVATIONS_WISHLISTED("Recommendations - Activations - Wishlist"),
		RECOMMENDATIONS_ACTIVATIONS_DISCARDS("Recommendations - Activations - Discards"),
		PLACES_SCREEN_SHOW("Places - Screen - Show"),
		PLACES_SWITCH_WINE_TYPE("Places - Switch - Wine Type"),
		PLACES_SWITCH_SORT_ORDER("Places - Switch - Sort Order"),
		DEEP_DIVE_SCREEN_SHOW("Grape Deep Dive - Screen - Show"),
		HOME_SCREEN_NO_MORE_RECORD("Home - Screen - No more record"),
		/**
		 * Shares its label with ADD_FRIENDS__ACTIVATIONS_FOLLOWED_FEATURED_USERS; equals and
		 * switch still tell the two constants apart, but label-based code such as the occurrence
		 * counters does not.
		 */
		HOME_ACTIVATIONS_FOLLOW_FEATURED_USERS("Home - Activations - Follow Featured Users"),
		WINE_SCREEN_SHOW("Wine - Screen - Show"),
		WINE_SCREEN_ACTION("Wine - Screen - Action"),
		WINE_SCREEN_SCROLL("Wine - Screen - Scroll Depth"),
		REGISTER_SCREEN_SHOW("Register - Screen - Show"),
		RATING_SWITCH_RATING_POSITIVE("Rating - Switch - Rating positive"),
		RATING_SWITCH_NEGATIVE("Rating - Switch - Rating Negative"),
		WINE_CHANGE_YEAR_ACTIVATION("Wine - Activation - Change Year"),
		WINE_ACTIVATIONS_LIKE_REVIEW("Wine - Activations - Like review"),
		WINE_BUTTON_REVIEW("Wine - Button - Review"),
		PLACES_WINE_ACTIVATION("Places - Activations - Wine"),
		CAMERA_FLOW_RESPONSE_FIRST_SUCCESSFUL_SCAN("Camera Flow - Response - First successful scan"),
		ADD_FRIENDS_SWITCH_INVITE("Add Friends - Switch - Invite"),
		ADD_FRIENDS_MAIL_BUTTON_INVITE("Add Friends - Mail Button - Invite"),
		ADD_FRIENDS_SMS_BUTTON_INVITE("Add Friends - SMS Button - Invite"),
		ADD_FRIENDS_SCREEN_SHOW("Add Friends - Screen - Show"),
		REGISTER_BUTTON_BACK("Register - Button - Back"),
		REGISTER_BUTTON_FB("Register - Button - Facebook"),
		REGISTER_BUTTON_GOOGLE("Register - Button - Google"),
		REGISTER_BUTTON_EMAIL("Register - Button - Email"),
		REGISTER_BUTTON_HAVE_ACCOUNT("Register - Button - I have an account"),
		REGISTER_SOCIAL_FAIL("Register - Social - Fail"),
		NEW_PROFILE_SWITCH_RECEIVE_WINE_OFFERS("Create account - Offers checkbox - Toggled"),
		API_RESPONSES_ERROR("API - Responses - Errors"),
		DORVOTRO_SREEN_SHOW("Dorvotro - Screen - Show"),
		DORVOTRO_BUTTON_READ_MORE("Dorvotro - Button - Read more"),
		WINE_STYLE_SWITCH_INTERESTING_FACTS("Dorvotro - Switch - Interesting facts"),
		DORVOTRO_ACTIVATIONS_LEVELUP("Dorvotro - Activations - Levelup"),
		ABOUT_WINESTYLES_SCREEN_SHOW("About Winestyles - Screen - Show"),
		TOP_LIST_SCREEN_SHOW("TopList - Screen - Show"),
		WLS_CAMERA_FLOW_BUTTON_HELP("WLS Camera Flow - Button - Help"),
		WLS_CAMERA_FLOW_BUTTON_NEED_MORE_HELP("WLS Camera Flow - Button - Need more help"),
		WLS_CAMERA_FLOW_BUTTON_CANCEL("WLS Camera Flow - Button - Cancel"),
		WLS_CAMERA_FLOW_BUTTON_PHOTO_ALBUM("WLS Camera Flow - Button - Photo album"),
		WLS_CAMERA_FLOW_BUTTON_SHOOT("WLS Camera Flow - Button - Shoot"),
		WLS_CAMERA_FLOW_BUTTON_RETAKE("WLS Camera Flow - Button - Retake"),
		WLS_CAMERA_FLOW_BUTTON_DISCARD("WLS Camera Flow - Button - Discard"),
		WLS_CAMERA_FLOW_BUTTON_USE("WLS Camera Flow - Button - Use"),
		WLS_CAMERA_FLOW_RESPONSE_SCAN_RESULT("WLS Camera Flow - Response - Scan result"),
		WINE_BUTTON_BUY("Wine - Button - Buy"),
		WINE_BUTTON_ONLINE_RETAILER("Wine - Button - Online retailer"),
		WINE_ONLINE_MERCHANTS_ANCHOR("Wine - Anchor - Online merchants"),
		WINE_BUTTON_ALL_MERCHANTS("Wine - Button - All merchants"),
		HOME_ACTIVATIONS_SHARE("Home - Activations - Share"),
		HOME_ACTIVATIONS_FOLLOW("Home - Activations - Follow"),
		HOME_ACTIVATION_NEW_PAGE("Home - Activation - New page"),
		HOME_BUTTON_EXPAND_ALL("Home - Button - Expand all"),
		HOME_BUTTON_WINE("Home - Button - Wine"),
		HOME_BUTTON_WEB_CONTENT("Home - Button - Web content"),
		FOLLOW_FRIENDS_INVITE_BUTTON("Follow Friends - Invite - Button"),
		FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW("Follow Friends - Activations - Follow"),
		FOLLOW_FRIENDS_ACTIVATIONS_UNFOLLOW("Follow Friends - Activations - Unfollow"),
		MEGAPHONE_SHOUT_SHOW("Megaphone - Shout - Show"),
		MEGAPHONE_SHOUT_DISMISS("Megaphone - Shout - Dismiss"),
		MEGAPHONE_SHOUT_ACTIVATE("Megaphone - Shout - Activate"),
		ACTIVITY_DETAILS_SHOP_BUTTON("Activity Details - Shop - Button"),
		NOTIFICATION_CENTER_BUTTON_NOTIFICATION("Notification Center - Button - Notification"),
		NOTIFICATION_CENTER_BUTTON_MARK_ALL_AS_READ("Notification Center - Button - Mark all as read"),
		NOTIFICATION_CENTER_SCREEN_SHOW("Notification Center - Screen - Show"),
		RESUBSCRIBE_TO_OFFERS_MODAL_CLOSE("Resubscribe to offers - Modal - Close"),
		CAMERA_FLOW_UNSUCCESSFUL_SCAN_WINELIST_SCAN("Camera Flow - Unsuccessful scan - Winelist scan"),
		CAMERA_FLOW_UNSUCCESSFUL_SCAN_DELETE_SCAN("Camera Flow - Unsuccessful scan - Delete Scan"),
		ALL_MERCHANTS_BUTTON_SHOW_ALL("All merchants - Button - Show All"),
		SHOWCASE_SCREEN_SHOW("Showcase - Screen - Show"),
		SHOWCASE_SCREEN_BUTTON_EMAIL("Showcase - Button - Email"),
		SHOWCASE_SCREEN_BUTTON_GOOGLE("Showcase - Button - Google"),
		SHOWCASE_SCREEN_BUTTON_FB("Showcase - Button - Facebook"),
		SHOWCASE_SCREEN_BUTTON_TRY_US("Showcase - Button - Try us out"),
		SHOWCASE_SCREEN_BUTTON_LOGIN("Showcase - Button - Login"),
		SHOWCASE_SCREEN_BUTTON_CREATE_ACCOUNT("Showcase - Button - Create account"),
		SHOWCASE_SCREEN_BUTTON_NO_ACCOUNT("Showcase - Button - Continue without account"),
		SHOWCASE_SOCIAL_FAILED("Showcase - Social - Fail"),
		NEW_PROFILE_BUTTON_BACK("New profile - Button - Back"),
		NEW_PROFILE_BUTTON_DONE("New profile - Button - Done"),
		NEW_PROFILE_BUTTON_ADD_PHOTO("New profile - Button - Add photo"),
		NEW_PROFILE_BUTTON_COUNTRY("New profile - Button - Country"),
		NEW_PROFILE_BUTTON_STATE("New profile - Button - State"),
		NEW_PROFILE_BUTTON_LANGUAGE("New profile - Button - Language"),
		NEW_PROFILE_ERROR_EMAIL_EXISTS("New profile - Error - Existing email"),
		NEW_PROFILE_BUTTON_LOGIN("New profile - Button - Log in"),
		VERIFY_ACCOUNT_SCREEN_SHOW("Verify account - Screen - Show"),
		VERIFY_ACCOUNT_BUTTON_SIGN_IN("Verify account - Button - Sign in"),
		VERIFY_ACCOUNT_BUTTON_BACK("Verify account - Button - Back"),
		VERIFY_ACCOUNT_BUTTON_FORGOT_PWD("Verify account - Button - Forgot password"),
		SIGN_IN_SCREEN_SCREEN_SHOW("Sign in - Screen - Show"),
		SIGN_IN_BUTTON_GOOGLE("Sign in - Button - Google"),
		SIGN_IN_BUTTON_FB("Sign in - Button - Facebook"),
		SIGN_IN_BUTTON_NEW_ACCOUNT("Sign in - Button - Need a new account"),
		SIGN_IN_BUTTON_NEED_HELP("Sign in - Button - Need help"),
		SIGN_IN_ERROR_NON_INVALID_EMAIL("Sign in - Error - Invalid email"),
		SIGN_IN_ERROR_NON_EXIST_EMAIL("Sign in - Error - Nonexistent email"),
		SIGN_IN_SOCIAL_FAIL("Sign in - Social - Fail"),
		NEW_PASSWORD_SCREEN_SHOW("New password - Screen - Show"),
		NEW_PASSWORD_BUTTON_SEND("New password - Button - Send"),
		NEW_PASSWORD_BUTTON_CANCEL("New password - Button - Back"),
		SET_PASSWORD_SCREEN_SHOW("Set new password - Screen - Show"),
		SET_PASSWORD_BUTTON_DONE("Set new password - Button - Done"),
		SET_PASSWORD_BUTTON_CANCEL("Set new password - Button - Back"),
		SETTINGS_BUTTON_SIGN_OUT("Settings - Button - Sign out"),
		SETTINGS_BUTTON_DELETE("Settings - Button - Delete account"),
		IN_APP_BROWSER_BUTTON_CLOSE("In-app browser - Button - Close"),
		IN_APP_BROWSER_ACTIVATION_FORWARD("In-app browser - Activation - Forward"),
		IN_APP_BROWSER_ACTIVATION_CARDIO("In-app browser - Activation - Card.io"),
		IN_APP_BROWSER_COMPLETE_CARDIO("In-app browser - Complete - Card.io"),
		IN_APP_BROWSER_ACTIVATION_AUTOFILL("In-app browser - Activation - Autofill"),
		IN_APP_BROWSER_ACTIVATION_UPDATED_USER_AUTOFILL_DATA("In-app browser - Activation - Updated user autofill data"),
		REMINDERS_GUIDE_SHOW("Reminders - Guide - Show"),
		REMINDERS_GUIDE_ACTIVATED("Reminders - Guide - Activated"),
		REMINDERS_GUIDE_DISMISSED("Reminders - Guide - Dismissed"),
		START_SCREEN_GET_STARTED_BUTTON("Start screen - Button - Get started"),
		START_SCREEN_HOW_IT_WORKS_BUTTON("Start screen - Button - See how it works"),
		START_SCREEN_LOGIN_BUTTON("Start screen - Button - Log in"),
		NEVER_FORGET_ANOTHER_WINE_SECOND_CHANCE_SCREEN_SHOW("Never forget another wine (second chance) - Screen - Show"),
		CREATE_ACCOUNT_SCREEN_SHOW("Create account - Screen - Show"),
		CREATE_ACCOUNT_BUTTON_NEXT("Create account - Button - Next"),
		CREATE_ACCOUNT_BUTTON_BACK("Create account - Button - Back"),
		CREATE_ACCOUNT_BUTTON_GOOGLE("Create account - Button - Google"),
		CREATE_ACCOUNT_BUTTON_FB("Create account - Button - Facebook"),
		CREATE_ACCOUNT_BUTTON_NEED_HELP("Create account - Button - Need help"),
		CREATE_ACCOUNT_BUTTON_FORGOT_PWD("Create account - Button - Forgot password"),
		CREATE_ACCOUNT_ERROR_EMAIL_EXISTS("Create account - Error - Existing email"),
		CREATE_ACCOUNT_ERROR_EMAIL_INVALID("Create account - Error - Invalid email"),
		CREATE_ACCOUNT_SOCIAL_FAIL("Create account - Social - Fail"),
		COMPARE_CAMERA_FLOW_BUTTON_COMPARE("Compare Camera Flow - Button - Compare"),
		COMPARE_CAMERA_FLOW_BUTTON_SHOOT("Compare Camera Flow - Button - Shoot"),
		COMPARE_CAMERA_FLOW_BUTTON_CANCEL("Compare Camera Flow - Button - Cancel"),
		COMPARE_CAMERA_FLOW_BUTTON_HELP("Compare Camera Flow - Button - Help"),
		COMPARE_CAMERA_FLOW_RESPONSE_SCAN("Compare Camera Flow - Response - Scan Result"),
		COMPARE_CAMERA_FLOW_COMPARE_EDIT("Compare Camera Flow - Compare - Edit"),
		COMPARE_CAMERA_FLOW_COMPARE_REMOVE("Compare Camera Flow - Compare - Remove"),
		COMPARE_CAMERA_FLOW_COMPARE_RETRY("Compare Camera Flow - Compare - Retry"),
		COMPARE_CAMERA_FLOW_COMPARE_ADD("Compare Camera Flow - Compare - Add to My Wines"),
		COMPARE_CAMERA_FLOW_COMPARE_CLEAR("Compare Camera Flow - Compare - Clear list"),
		COMPARE_CAMERA_FLOW_COMPARE_ALL("Compare Camera Flow - Compare Screen - All results"),
		CAMERA_FLOW_INITIALIZE("Camera Flow - Initialize - Camera"),
		WINE_RETAILERS_RESPONSE("Wine - Retailers - Response"),
		/**
		 * The checkout labels from here on mostly put the flow name last rather than first, as in
		 * "Button - Next - ...", so sorting or filtering labels by their first part splits this
		 * flow across several groups.
		 */
		CHECKOUT_FLOW_SHOW_REVIEW_ORDER_SCREEN("Review order screen - Show - Acme Checkout"),
		CHECKOUT_FLOW_BUTTON_ADJUST_QUANTITY("Button - Adjust quantity - Acme Checkout"),
		CHECKOUT_FLOW_BUTTON_NEXT("Button - Next - Acme Checkout"),
		CHECKOUT_FLOW_BUTTON_BACK("Button - Back - Acme Checkout"),
		CHECKOUT_FLOW_BUTTON_EDIT_SHIPPING("Button - Edit shipping - Acme Checkout"),
		CHECKOUT_FLOW_BUTTON_EDIT_BILLING("Button - Edit billing - Acme Checkout"),
		CHECKOUT_FLOW_BUTTON_PLACE_ORDER("Button - Place order - Acme Checkout"),
		CHECKOUT_FLOW_SHOW_SHIPPING_DETAILS_SCREEN("Shipping details screen - Show - Acme Checkout"),
		CHECKOUT_FLOW_SWITCH_REMEMBER_THIS_ADDRESS("Switch - Remember this address - Acme Checkout"),
		CHECKOUT_FLOW_VALIDATION_ERROR_SHIPPING_DETAILS_SCREEN("Shipping details screen - Validation error - Acme Checkout"),
		CHECKOUT_FLOW_SHOW_BILLING_DETAILS_SCREEN("Billing details screen - Show - Acme Checkout"),
		CHECKOUT_FLOW_SWITCH_SAME_AS_SHIPPING_ADDRESS("Switch - Same as shipping address - Acme Checkout"),
		CHECKOUT_FLOW_SWITCH_REMEMBER_THIS_CARD("Switch - Remember this card - Acme Checkout"),
		CHECKOUT_FLOW_BUTTON_SCAN_YOUR_CARD("Button - Scan your card - Acme Checkout"),
		CHECKOUT_FLOW_VALIDATION_ERROR_BILLING_DETAILS_SCREEN("Billing details screen - Validation error - Acme Checkout"),
		CHECKOUT_PICKUP_LOCATIONS_SHOW("Acme Checkout - Pickup locations - Show"),
		CHECKOUT_PICKUP_LOCATIONS_ACTION("Acme Checkout - Pickup locations - Action"),
		CARD_IO_FLOW_BUTTON_BACK("Button - Card.io back - Acme Checkout"),
		CARD_IO_FLOW_SCAN_COMPLETE("Complete - Card.io scan - Acme Checkout"),
		CHECKOUT_FLOW_SHOW_ORDER_CONFIRMATION_SCREEN("Order confirmation screen - Show - Acme Checkout"),
		CHECKOUT_FLOW_BUTTON_OK("Button - OK - Acme Checkout"),
		CHECKOUT_FLOW_BUTTON_FAQ("Button - FAQ - Acme Checkout"),
		CHECKOUT_FLOW_ERROR_STRIPE_API("Stripe - Error - Acme Checkout"),
		DIALOG_SIGN_UP_SOLTATOR_CHECKOUT("Dialog - Sign up - Acme Checkout"),
		CHECKOUT_FLOW_SIGN_UP_COMPLETE("Sign up - Complete registration - Acme Checkout"),
		CHECKOUT_FLOW_SIGN_UP_EXISTING_ACCOUNT("Sign up - Sign into existing account - Acme Checkout"),
		PRICE_AVAILABILITY_RESPONSE_NULL_ERROR("Price availability API - Responses - Null error"),
		APP_UPDATED_SCREEN_SHOW("App Updated - Screen - Show"),
		APP_UPDATED_BUTTON_NEXT("App Updated - Button - Next"),
		APP_UPDATED_REMINDER_SETUP("App Updated - Reminder - Setup"),
		APP_UPDATED_REMINDER_NOTIFICATION_DISABLED("App Updated - Reminder - Notification Disabled"),
		APP_UPDATED_BUTTON_GET_STARTED("App Updated - Button - Get started"),
		SETTINGS_RATING_REMINDER_SHOW("Settings - Rating Reminder  - Show"),
		SETTINGS_RATING_REMINDER_CHANGED("Settings - Rating Reminder - Changed"),

		/**
		 * Position in the list sets ordinal() and the order of values(), but nothing in this class
		 * uses either, so a new constant can go into any group without changing labels or
		 * counters.
		 */
		WINE_BUTTON_EDIT_WINE("Wine - Button - Edit Wine"),
		WINE_EDIT_CANCEL("Wine - Edit - Cancel"),
		WINE_EDIT_ADD_WINE("Wine - Edit - Add Wine"),
		WINE_EDIT_SEARCH("Wine - Edit - Search"),
		WINE_EDIT_CHOSEN_WINE("Wine - Edit - Chosen wine"),
		WINE_EDIT_ADDED_WINE("Wine - Edit - Added Wine"),
		WINE_BUTTON_EDIT_YEAR("Wine - Button - Edit Year"),
		WINE_EDIT_YEAR_EDITED("Wine - Edit - Year Edited"),

		WINE_PRICE_FEEDBACK_REQUEST_SHOW("Wine - Price Feedback Request - Show"),
		WINE_PRICE_FEEDBACK_REQUEST_DISMISS("Wine - Price Feedback Request - Dismiss"),
		WINE_PRICE_FEEDBACK_REQUEST_OPEN("Wine - Price Feedback Request - Open"),
		WINE_PRICE_FEEDBACK_REQUEST_CLOSE("Wine - Price Feedback Request - Close"),

		BUTTON_SEARCH_NEWSFEED("Button - Search - Newsfeed"),
		BUTTON_SEARCH_TOPLISTS("Button - Search - Top Lists"),

		CAMERA_FLOW_ANALYZING_FEEDBACK_RETAKE("Camera Flow - Analyzing Feedback - Retake"),
		CAMERA_FLOW_ANALYZING_FEEDBACK_SEARCH("Camera Flow - Analyzing Feedback - Search"),
		CAMERA_FLOW_SEARCH_SUCCESS("Camera Flow - Search - Success"),
		CAMERA_FLOW_ANALYZING_FEEDBACK_MANUAL_MATCHING("Camera Flow - Analyzing Feedback - Manual Matching"),
		CAMERA_FLOW_ANALYZING_FEEDBACK_CANCEL("Camera Flow - Analyzing Feedback - Cancel"),
		CAMERA_FLOW_ANALYZING_FEEDBACK_HELP("Camera Flow - Analyzing Feedback - Help"),

		ENGAGEMENT_CARD_SCREEN_SHOW("Engagement Card - Screen - Show"),
		ENGAGEMENT_CARD_BUTTON_DISMISS("Engagement Card - Button - Dismiss"),
		ENGAGEMENT_CARD_BUTTON_ACTION("Engagement Card - Button - Action"),

		TAB_BAR_BUTTON_EXPLORE("Tab Bar - Button - Explore"),

		WINE_BUTTON_TRANSLATE("Wine - Button - Translate"),
		REVIEW_BUTTON_TRANSLATE("Reviews - Button - Translate"),

		BUTTON_SEARCH_EXPLORER("Explore - Button - Text search"),
		EXPLORE_CHANGE_MAIN_FILTERS("Explore - Change - Main Filters"),
		EXPLORE_BUTTON_MORE_FILTERS("Explore - Button - More filters"),
		EXPLORE_BUTTON_FIND_WINES("Explore - Button - Find Wines"),
		FULL_FILTERS_LIST_SCREEN_SHOW("Full Filters List - Screen - Show"),
		FULL_FILTERS_LIST_BUTTON_CANCEL("Full Filters List - Button - Cancel"),
		FULL_FILTERS_LIST_BUTTON_RESET("Full Filters List - Button - Reset"),
		FULL_FILTERS_LIST_CHANGE_CHANGE_FILTERS("Full Filters List - Change - Change filters"),
		FULL_FILTERS_LIST_BUTTON_FIND_WINES("Full Filters List - Button - Find Wines"),
		EXPLORER_SEARCH_RESULTS_SCREEN_SHOW("Explore search results - Screen - Show"),
		EXPLORER_SEARCH_RESULTS_BUTTON_FILTER("Explore search results - Button - Filter"),

		WINE_SIMILAR_WINES_SHOW("Wine - Similar wines - Show"),
		WINE_SIMILAR_WINES_WINE("Wine - Similar wines - Wine"),
		WINE_SIMILAR_WINES_SHOW_ALL("Wine - Similar wines - Show all"),

		CHECKOUT_FLOW_SHIPPING_DETAILS_SCREEN_FIND_MY_LOCATION("Acme checkout - Shipping details screen - Find my location"),
		CHECKOUT_FLOW_SHIPPING_DETAILS_SCREEN_LOCATION_REQUEST("Acme checkout - Shipping details screen - Location Request"),
		CHECKOUT_FLOW_SHIPPING_DETAILS_SCREEN_LOCATION_FOUND("Acme checkout - Shipping details screen - Location Found"),

		SETTINGS_START_IN_CHANGE("Settings - Start in - Change"),

		CHECKOUT_FLOW_BUTTON_ANDROID_PAY("Acme checkout - Button - Android Pay"),
		CHECKOUT_FLOW_ANDROID_PAY_SUCCESS("Acme Checkout - Android Pay - Success"),

		WINE_EDIT_SEND_TO_EXPERTS("Wine - Edit - Send to Experts"),
		WINE_EDIT_CHANGE_WINERY("Wine - Edit - Change Winery"),
		WINE_EDIT_CONFIRMATION_SHOW("Wine Edit - Confirmation - Show"),
		WINE_EDIT_CONFIRMATION_CONFIRM("Wine Edit - Confirmation - Confirm"),
		WINE_EDIT_CONFIRMATION_CANCEL("Wine Edit - Confirmation - Cancel"),
		WINE_EDIT_WINERY_SHOW("Wine - Edit - Winery Show"),

		HOME_PROMO_CARD_SHOW("Home - Promo card - Show"),
		HOME_PROMO_CARD_ACTION("Home - Promo card - Action"),

		/**
		 * These constants use mixed-case names unlike the rest; only their labels reach the
		 * counter keys, so the naming has no effect there.
		 */
		VC_Promo_Screen_Show("VC Promo - Screen - Show"),
		VC_Promo_Button_Buy("VC Promo - Button - Buy"),
		VC_Promo_Button_Share("VC Promo - Button - Share"),

		PROFILE_MENU_BUTTON_NOTIFICATION("Profile menu - Button - Notification"),
		NOTIFICATION_CENTER_BUTTON_SETTINGS("Notification Center - Button - Settings"),
		VC_Landing_Page_Screen_Show("VC Landing Page - Screen - Show"),
		VC_Landing_Page_Button_Popular_Search("VC Landing Page - Button - Popular Search"),
		App_Banner_Show("App - Banner - Show"),
		App_Banner_Action("App - Banner - Action"),
		SEARCH_BUTTON_SEARCH("Search - Button - Search"),

		REVIEW_ORDER_SCREEN_OPTIONS("Acme checkout - Review order screen - Options"),
		OPTIONS_CHANGED("Acme checkout - Options - Option changed"),
		SEARCH_BUTTON_EXPLORE("Search - Button - Explore"),
		SEARCH_BUTTON_LEARN("Search - Button - Learn"),
		SEARCH_WINE_OPEN("Search - Wine - Open"),
		SEARCH_CARD_SHOW("Search - Card - Show"),

		WINE_BUTTON_PICK_YEAR("Wine - Button - Pick year"),

		ACTIVITY_BUTTON_DELETE_COMMENT("Activity - Button - Delete Comment"),

		MARKET_SHOW_BAND("Market - Show - Band"),
		MARKET_ACTION_BAND("Market - Action - Band"),

		WINE_TAB_CHANGE("Wine - Tab - Change"),
		WINE_HIGHLIGHTS_SHOW("Wine - Highlights - Show"),

		BUYING_OPTIONS_SCREEN_SHOW("Buying Options - Screen - Show"),
		BUYING_OPTIONS_BUTTON_BUY("Buying Options - Button - Buy"),
		BUYING_OPTIONS_BUTTON_SHOW_ONLINE_SHOPS("Buying Options - Button - Show online shops"),
		BUYING_OPTIONS_BUTTON_ONLINE_MERCHANT("Buying Options - Button - Online merchant"),

		CHECKOUT_FLOW_BUTTON_ADD_COUPON("Acme Checkout - Button - Add coupon code"),
		CHECKOUT_FLOW_BUTTON_APPLY_COUPON("Acme Checkout - Button - Apply coupon"),

		ALL_MERCHANTS_SCREEN_SHOW("All Merchants - Screen - Show"),
		ALL_MERCHANTS_BUTTON_OPEN_MERCHANT("All Merchants - Button - Open Merchant"),

		MERCHANT_STOREFRONT_SCREEN_SHOW("Merchant Storefront - Screen - Show"),
		MERCHANT_STOREFRONT_SHOW_BAND("Merchant Storefront - Show - Band"),
		MERCHANT_STOREFRONT_ACTION_BAND("Merchant Storefront - Action - Band"),
		MERCHANT_STOREFRONT_BUTTON_SEARCH("Merchant Storefront - Button - Search"),

		BUYING_OPTIONS_BUTTON_SORT("Buying Options - Button - Sort"),
		QUANTITY_PICKER_BUTTON_CANCEL("Quantity picker - Button - Cancel"),
		QUANTITY_PICKER_BUTTON_ADD_TO_CART("Quantity picker - Button - Add to cart"),
		CART_SCREEN_SHOW("Cart - Screen - Show"),
		CART_BUTTON_SHOW_WINES("Cart - Button - Show wines"),
		CART_BUTTON_CHECKOUT("Cart - Button - Checkout"),
		CART_UPSELL_BAND("Cart - Upsell band - Action"),
		CART_BUTTON_REMOVE_WINE("Cart - Button - Remove wine"),
		CART_BUTTON_CHANGE_NUMBER_OF_BOTTLES("Cart - Button - Change number of bottles"),
		APP_NAVBAR_SHOPPING_CART("App - Navbar - Shopping cart"),

		CARTS_OVERVIEW_SCREEN_SHOW("Carts Overview - Screen - Show"),
		CARTS_OVERVIEW_BUTTON_SHOP_MORE("Carts Overview - Button - Shop more"),
		CARTS_OVERVIEW_SCREEN_GO_TO_CART("Carts Overview - Screen - Go to cart"),
		CARTS_OVERVIEW_BUTTON_BROWSE_MARKET("Carts Overview - Button - Browse Market"),
		CART_BUTTON_BROWSER_MERCHANT("Cart - Button - Browse merchant"),
		CART_BUTTON_DELETE_CART("Cart - Button - Delete cart"),

		WINE_SIMILAR_WINES_CHECK_MARKET("Wine - Similar wines - Check Market"),
		SEARCH_BUTTON_CHANGE_VIEW("Search - Button - Change view"),

		ORDER_HISTORY_PROFILE_MENU("Profile menu - Button - My orders"),
		ORDER_HISTORY_CARTS_OVERVIEW("Carts Overview - Button - My orders"),
		ORDER_HISTORY_ORDERS_SHOW("Orders - Screen - Show"),
		ORDER_HISTORY_ORDER_DETAILS("Orders - Button - Order details"),
		ORDER_HISTORY_ACTION_BUTTON("Orders - Button - Action button"),
		ORDER_HISTORY_CANCEL_DONE("Orders - Cancel - Done"),
		ORDER_HISTORY_BUY_AGAIN("Order history - Button - Buy again"),
		ORDER_HISTORY_REORDER_DONE("Order history - Reorder - Done"),

		WINE_FEW_RATINGS_ACTIVATED("Wine - Few Ratings - Activated"),

		START_SCREEN_LOGIN_AUTOLOGIN("Start screen - Login - Autologin"),
		APP_LOGIN_FIX("App - Login - Fix"),

		PROFILE_BUTTON_SOCIAL("Profile - Button - Social"),
		PROFILE_BUTTON_LIST_ITEM("Profile - Button - List item"),
		PROFILE_BAND_ACTION("Profile - Band - Action"),
		PROFILE_BUTTON_REGISTER_NOW("Profile - Button - Register now"),

		ANOTHER_PROFILE_SCREEN_SHOW("Another Profile - Screen - Show"),
		WINE_LIST_SCREEN_SHOW("Wine list - Screen - Show"),
		WINE_LIST_BUTTON_PRESS("Wine list - Button - Press"),
		WINE_LIST_BUTTON_SORT_AND_FILTER("Wine list - Button - Sort and Filter"),


		PROFILE_BAND_SHOW("Profile - Band - Show"),

		SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_SHOW("Acme Checkout - Shipping validation - Show"),
		SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_EDIT("Acme Checkout - Shipping validation - Edit"),
		SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_CONFIRM("Acme Checkout - Shipping validation - Confirm"),

		PUSH_NOTIFICATION_OPEN("Push - Notification - Open"),
		PUSH_NOTIFICATION_SHOW("Push - Notification - Show"),
		PUSH_NOTIFICATION_BUTTON("Push - Notification - Button"),

        TASTE_SUMMARY_CARD_SHOW("Taste summary - Card - Show"),
        TASTE_SUMMARY_STRUCTURE_FEEDBACK_REQUEST("Taste summary - Structure Feedback - Request"),
        TASTE_SUMMARY_STRUCTURE_FEEDBACK_SUBMIT("Taste summary - Structure Feedback - Submit"),
        TASTE_SUMMARY_CARD_EDIT("Taste summary - Card - Edit"),
        TASTE_SUMMARY_EDIT_SUBMIT("Taste summary - Edit - Submit"),

		SOLTATOR_CHECKOUT_ADDRESS_AUTOFILL_SHOW("Acme Checkout - Address Autofill - Show"),
		SOLTATOR_CHECKOUT_ADDRESS_AUTOFILL_CHOOSE("Acme Checkout - Address Autofill - Choose"),
		SOLTATOR_CHECKOUT_ADDRESS_AUTOFILL_DISMISS("Acme Checkout - Address Autofill - Dismiss"),

		TAKEOVER_BANNER_SHOW("Takeover - Banner - Show"),
		TAKEOVER_BANNER_ACTION("Takeover - Banner - Action"),

		WINE_LOW_INVENTORY_SHOW("Wine - Low inventory - Show"),

		FEED_TOP_STORIES_CALCULATED("Feed - Top Stories - Calculated"),
		FEED_TOP_STORIES_SHOW("Feed - Top Stories - Show"),
		FEED_TOP_STORIES_OPEN("Feed - Top Stories - Open"),
		FRIENDS_STORIES_NEW("Friends - Stories - New"),
		FRIENDS_FEED_SCROLLED("Friends - Feed - Scrolled"),

		SURVEY_SHOW("App - Survey - Show"),
		SURVEY_ACTION("App - Survey - Action"),

		APP_FLURP_SHOW("App - Flurp - Show"),
		APP_FLURP_ACTION("App - Flurp - Action"),

		WINE_MERCHANDIZING_FLURP_SHOW("Wine - Merchandizing Flurp - Show"),
		WINE_MERCHANDIZING_FLURP_CLOSE("Wine - Merchandizing Flurp - Close"),
		WINE_MERCHANDIZING_FLURP_ACTION("Wine - Merchandizing Flurp - Action"),

		ADVENTURE_SCREEN_SHOW("Adventure - Screen - Show"),
		ADVENTURE_CHAPTER_SHOW("Adventure - Chapter - Show"),
		ADVENTURE_CHAPTER_OPEN("Adventure - Chapter - Open"),
		ADVENTURE_CHAPTER_ACTION("Adventure - Chapter - Action"),

		APP_AUDIT_REPORT("App - Audit - Report"),
		WINE_MEET_WINERY_SHOW("Wine - Meet winery - Show"),
		WINE_MEET_WINERY_OPEN("Wine - Meet winery - Open"),

		ZIP_CODE_REQUEST_SHOW("Zipcode - Request - Show"),
		ZIP_CODE_REQUEST_ACTION("Zipcode - Request - Action"),
		STATE_CODE_REQUEST_SHOW("State - Request - Show"),
		STATE_CODE_REQUEST_ACTION("State - Request - Action"),

		STORE_LISTINGS_SCREEN_SHOW("Store Listings - Screen - Show"),
		STORE_HOME_PAGE_EASTER_EGG("Store Home page - Activation - Easter egg"),

		FULL_FILTERS_LIST_BUTTON_FILTER_VALUE("Full Filters List - Button - Filter Value"),
		FULL_FILTERS_LIST_BUTTON_ZERO_MODAL("Full Filters List - Button - Zero Modal"),

		EXPLORE_SEARCH_RESULTS_BUTTON_SORT("Explore search results - Button - Sort"),

		SOLTATOR_CHECKOUT_ADDRESS_FINDER_SHOW("Acme Checkout - Address Finder - Show"),
        SOLTATOR_CHECKOUT_ADDRESS_FINDER_ENTER_MANUALLY("Acme Checkout - Address Finder - Enter manually"),
        SOLTATOR_CHECKOUT_ADDRESS_FINDER_USE_MY_LOCATION("Acme Checkout - Address Finder - Use my location"),
		SOLTATOR_CHECKOUT_ADDRESS_FINDER_SELECT("Acme Checkout - Address Finder - Select"),

        MARKET_ONBOARDING_SHOW("Market - Onboarding - Show"),
        MARKET_ONBOARDING_ACTION("Market - Onboarding - Action"),

        PROFILE_TASTE_SHOW("Profile - Taste - Show"),
        PROFILE_TASTE_ACTION("Profile - Taste - Action"),

        WINE_CLUB_SIGNUP_SHOW("Wine Club - Signup - Show"),
        WINE_CLUB_SIGNUP_ACTION("Wine Club - Signup - Action"),
        WINE_CLUB_SIGNUP_DISCOUNT("Wine Club - Signup - Discount"),

        WINE_CLUB_MANAGEMENT_SHOW("Wine Club - Management - Show"),
        WINE_CLUB_MANAGEMENT_ACTION("Wine Club - Management - Action"),
        WINE_CLUB_TASTE_SHOW("Wine Club - Taste - Show"),
        WINE_CLUB_TASTE_ACTION("Wine Club - Taste - Action"),
		APP_CONTENT_REPORT("App - Content - Report"),

        PROFILE_ONBOARDING_SHOW("Profile - Onboarding - Show"),
        PROFILE_ONBOARDING_ACTION("Profile - Onboarding - Action"),

        WINE_ACTIONS_SHOW("Wine - Actions - Show"),
        MARKET_SHOW_MERCHANDISING("Market - Show - Merchandising"),

        FIREBASE_USER_PROPERTIES("Firebase - User - Properties"),
        APP_LINK_HANDLE("App - Link - Handle"),

        WINE_RATING_SHOW("Wine - Rating - Show"),
        WINE_RATING_ACTION("Wine - Rating - Action"),

        /**
         * The last three constants cover one request cycle, and their labels share the "Create
         * account - Email validation" prefix; the final one closes the constant list with the
         * semicolon that separates constants from the enum's members.
         */
        EMAIL_VALIDATION_TIMEOUT("Create account - Email validation - Timeout Reached"),
        EMAIL_VALIDATION_RESPONSE_RECEIVED("Create account - Email validation - Response Received"),
        EMAIL_VALIDATION_REQUEST_SENT("Create account - Email validation - Request Sent");

		/**
		 * Set once by the constructor and returned by toString, so reading label or calling
		 * toString gives the same text.
		 */
		public final String label;

		AnalyticsEvent(String label) {
			this.label = label;
		}

		/**
		 * Overriding toString makes string concatenation and String.valueOf yield the label:
		 * "eventOccurences" + APP_LAUNCH becomes "eventOccurencesApp - Launch", while name() still
		 * returns "APP_LAUNCH".
		 */
		@Override
		public String toString() {
			return label;
		}

	}

	/**
	 * Get the singleton instance.
	 *
	 * @return The singleton instance.
	 */
	public static AnalyticsTracker getInstance() {
		// Creates the tracker on the first call only; later calls return the same object, so a
		// delegate or listener set on it stays in place for every caller that goes through this
		// method.
		if (AnalyticsTracker.instance == null) {
			AnalyticsTracker.instance = new AnalyticsTracker();
		}

		return AnalyticsTracker.instance;
	}

	public static void trackSignInMethod(SignInMethod signInMethod) {
		// With no Mixpanel client the method returns at once and the sign-in method is not
		// recorded anywhere; nothing is kept back to register later.
		if (AnalyticsTracker.mixpanel != null) {
			// For GOOGLE the object becomes {"Sign in method": "Google"}, a single pair built
			// fresh on each call.
			JSONObject props = new JSONObject();

			try {
				props.put("Sign in method", signInMethod.label);
			} catch (JSONException e) {
				Log.e("b", "JSONException: " + e);
			}

			try {
				// Registering the object as a super property makes the Mixpanel library attach the
				// pair to each event it sends afterwards. Any Exception from the library is logged
				// and passed to the crash reporter instead of reaching the caller; Errors are not
				// caught.
				AnalyticsTracker.mixpanel.registerSuperProperties(props);
			} catch (Exception ex) {
				Log.e("b", "Exception", ex);
				CrashReporter.getInstance().logException(ex);
			}
		}
	}

	/**
	 * Example: trackIntProperty("count", 12) registers the string "12", not the number 12, because
	 * the value goes through string concatenation before trackStringProperty; a negative value
	 * keeps its sign, so -3 becomes "-3".
	 */
	public static void trackIntProperty(String name, int value) {
		trackStringProperty(name, "" + value);
	}

	/**
	 * Static synchronized, so it holds the AnalyticsTracker class lock, the same lock
	 * setUserProperty takes, and the two never run at once; trackSignInMethod registers through
	 * the same client without taking that lock.
	 */
	public static synchronized void trackStringProperty(String name, String value) {
		if (AnalyticsTracker.mixpanel != null) {
			JSONObject props = new JSONObject();
			try {
				// With org.json a null value stores no pair, so a call with a null value goes on
				// to register an empty object.
				props.put(name, value);
			} catch (JSONException e) {
				Log.e("b", "JSONException: " + e);
			}

			// Same handling as in trackSignInMethod: any Exception from the library is logged and
			// reported, never thrown to the caller.
			try {
				AnalyticsTracker.mixpanel.registerSuperProperties(props);
			} catch (Exception ex) {
				Log.e("b", "Exception", ex);

				CrashReporter.getInstance().logException(ex);
			}
		}
	}

	/**
	 * Increments and stores the number of times the given event occurred.
	 *
	 * @return The new number of occurrences.
	 */
	public static int incrementEventOccurrences(AnalyticsEvent event) {

		// Reads the application's preferences on each call rather than caching them;
		// CoreApplication.instance has to be set already, or this line throws a
		// NullPointerException.
		final SharedPreferences prefs = CoreApplication.instance.getPreferences();
        // A missing key reads as 0, so the first call for an event stores and returns 1, the next
        // 2, and so on. The count is an int, so the step after Integer.MAX_VALUE wraps to
        // Integer.MIN_VALUE. The key prefix "eventOccurences" has to match the one in
        // getEventOccurrences character for character, or the stored counts are no longer found.
        int occurrences = prefs.getInt("eventOccurences" + event, 0) + 1;
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getEventOccurrences call right after this one already sees the new number.
        prefs.edit().putInt("eventOccurences" + event, occurrences).apply();
        return occurrences;
	}

    /**
     * Sets one property on the Mixpanel people profile. Being static synchronized, it shares the
     * class lock with trackStringProperty.
     */
    public static synchronized void setUserProperty(String name, Object value){
		// Copied to a local first so the null check and the call below use the same client even if
		// the static field is reassigned in between.
		MixpanelAPI tracker = AnalyticsTracker.mixpanel;
		if (tracker != null) {

			try {
				tracker.getPeople().set(name,value);
			} catch (ConcurrentModificationException | OutOfMemoryError ex) {
				Log.e("b", "Exception" + ex);

				CrashReporter.getInstance().logException(ex);
			}
		}
    }

	/**
	 * How often the event occurred so far, as incrementEventOccurrences counted it.
	 */
	public static int getEventOccurrences(AnalyticsEvent event) {
		// Uses the same key as incrementEventOccurrences; an event never counted returns 0, and
		// reading never changes the stored value.
		return CoreApplication.instance.getPreferences().getInt("eventOccurences" + event, 0);
	}

	/**
	 * Sets the property on the user's profile, as setUserProperty does.
	 */
	public static void updateUserProperty(String name, Object value) {
		// So it is also a no-op while mixpanel is null, and it takes the same class lock as
		// setUserProperty.
		setUserProperty(name, value);
	}

	/**
	 * Tracks the event with the given extra properties and passes it on to the delegate.
	 *
	 * @param event           The event.
	 * @param extraProperties Extra properties.
	 */
	public void track(AnalyticsEvent event, Serializable... extraProperties) {
		// The application object receives the event first, with the same properties array, whether
		// or not a delegate is set; CoreApplication.instance has to be non-null here, or the call
		// throws before the delegate is reached.
		CoreApplication.instance.trackEvent(event, extraProperties);

		// When a delegate is set it receives the very same array object, so it sees any element
		// the application call may have changed; a call with no extras arrives at both as an empty
		// array.
		if (this.delegate != null) {
			this.delegate.trackEvent(event, extraProperties);
		}
	}

	/**
	 * The same as track: callers use both names.
	 */
	public void trackEvent(AnalyticsEvent event, Serializable... extraProperties) {
		// Passes the varargs array on unchanged, so delegate handling and ordering are exactly
		// those of track.
		track(event, extraProperties);
	}

	/**
	 * @param event            The event being tracked
	 * @param extraProperties1 Properties appended after the final ones; may be null
	 * @param extraProperties2 Final Extra properties object
	 */
	public void trackWithExtras(AnalyticsEvent event, Serializable[] extraProperties1, Serializable... extraProperties2) {
		// extraProperties2 always comes first in the merged array and extraProperties1 after it,
		// the reverse of the parameter order. Example: trackWithExtras(e, {a, b}, x) builds {x, a,
		// b}, of length 1 + 2 = 3.
		if (extraProperties1 != null) {
			// Sized to hold both arrays exactly; an empty extraProperties1 still creates a new
			// array, which then only copies extraProperties2.
			Serializable[] allProperties = new Serializable[extraProperties2.length + extraProperties1.length];

			// Fills positions 0 to extraProperties2.length - 1 first, so the final properties sit
			// at the front.
			System.arraycopy(extraProperties2, 0, allProperties, 0, extraProperties2.length);

			// Then writes extraProperties1 from index extraProperties2.length onward, right after
			// the final properties; only references are copied, so the same property objects reach
			// track.
			System.arraycopy(extraProperties1, 0, allProperties, extraProperties2.length, extraProperties1.length);

			this.track(event, allProperties);
		} else {
			// With no first array, the second one goes to track as it came, without a copy.
			this.track(event, extraProperties2);
		}
	}
}
