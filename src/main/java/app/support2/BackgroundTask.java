/*
 * Runs one of five background jobs, chosen by the constructor that built the task: updating one
 * user address field, updating a cart's addresses, saving a vintage and finding its highlights,
 * binding a highlight to views, and loading the vintage detail screen's data. Each constructor
 * sets a type tag and fills six untyped argument slots, and run casts them back by that tag. The
 * two network jobs use Retrofit's blocking execute, so they must run off the main thread, and they
 * hand their results to the activity through runOnUiThread. The vintage job posts a
 * highlight-binding task to its image view, and the detail job feeds the view model through
 * LiveData postValue.
 */
package app.support2;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import app.about.WineDetailViewModel;
import app.database.DaoOpenHelper;
import location.LocationUtils;
import network.NetworkStatus;
import app.ui.ShowErrorTask;
import errors.ErrorParser;

import java.io.IOException;
import java.util.List;

public final class BackgroundTask implements Runnable {
   /**
    * Selects the job in run: 0 is the user address field, 1 the cart addresses, 2 the vintage
    * save, 3 the highlight binding, and 4, set only by the last constructor, falls to the detail
    * screen load.
    */
   public final int type;
   /**
    * The six slots mean different things for each type, so run's casts must match the constructor
    * that filled them or a ClassCastException follows.
    */
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;
   public final Object fifth;
   public final Object sixth;

   /**
    * The type 2 job builds this with a non-empty highlight list and posts it to the image view, so
    * the binding in run happens on the main thread.
    */
   public BackgroundTask(MixedCaseFragment fragment, Group group, List highlights, ImageView imageView, SpannableTextView textView, View view) {
      this.type = 3;
      this.first = fragment;
      this.second = group;
      this.third = highlights;
      this.fourth = imageView;
      this.fifth = textView;
      this.sixth = view;
   }

   public BackgroundTask(MixedCaseFragment fragment, VintageBackend vintage, ImageView imageView, Group group, SpannableTextView textView, View view) {
      this.type = 2;
      this.first = fragment;
      this.second = vintage;
      this.third = imageView;
      this.fourth = group;
      this.fifth = textView;
      this.sixth = view;
   }

   /**
    * Unlike the other constructors, this one puts the cart in the fourth slot and the three
    * address strings in the first three, and case 1 of run reads that same layout.
    */
   public BackgroundTask(CartBackend cart, String shippingAddress, String billingAddress, String shipTo, Activity activity, CartBackendCache.UpdateCallback listener) {
      this.type = 1;
      this.fourth = cart;
      this.first = shippingAddress;
      this.second = billingAddress;
      this.third = shipTo;
      this.fifth = activity;
      this.sixth = listener;
   }

   public BackgroundTask(String key, String value, String country, String state, Activity activity, CartBackendCache.UserCallback listener) {
      this.type = 0;
      this.first = key;
      this.second = value;
      this.third = country;
      this.fourth = state;
      this.fifth = activity;
      this.sixth = listener;
   }

   /**
    * run unboxes newReview, so it must not be null. The ids may be null, and an id of zero or less
    * counts as absent.
    */
   public BackgroundTask(WineDetailViewModel viewModel, Long userVintageId, Long labelScanId, Long vintageId, Float rating, Boolean newReview) {
      this.type = 4;
      this.first = viewModel;
      this.second = userVintageId;
      this.third = labelScanId;
      this.fourth = vintageId;
      this.fifth = rating;
      this.sixth = newReview;
   }

   @Override
   public final void run() {
      int type = this.type;
      // These locals are shared across cases: errorMessage is set only by the cart job's offline
      // branch, and userVintage only by the detail job.
      String errorMessage = null;
      ErrorResponse errorResponse = null;
      UserVintage userVintage = null;
      switch(type) {
      case 0: {
         // Update one address field of the user settings
         String key = (String)this.first;
         String value = (String)this.second;
         String country = (String)this.third;
         String state = (String)this.fourth;
         Activity activity = (Activity)this.fifth;
         CartBackendCache.UserCallback listener = (CartBackendCache.UserCallback)this.sixth;
         boolean success;
         String error;
         if(NetworkStatus.isConnected()) {
            JsonObject body = new JsonObject();
            JsonObject address = new JsonObject();
            // The body nests one field beside the country. For example, key "city", value "Lyon"
            // and country "fr" give {"address":{"city":"Lyon","country":"fr"}}.
            address.addProperty(key, value);
            address.addProperty("country", country);
            body.add("address", address);
            retrofit2.Response response = null;
            try {
               // A network IOException is swallowed and leaves response null, which leads to the
               // null-response error below.
               response = SoltatorSession.getInstance().getRestInterface().updateUserSettings(SoltatorSession.getInstance().getUserId(), body).execute();
            } catch (IOException e) {
            }

            if(response != null) {
               // On an HTTP error, the parsed server message is preferred over the HTTP reason
               // phrase, and only ShowErrorTask is posted. The return skips the final
               // ActionRunnable, and a finishing activity gets nothing at all.
               if(!response.isSuccessful()) {
                  if(activity != null && !activity.isFinishing()) {
                     if(response.errorBody() != null) {
                        errorResponse = ErrorParser.parseError(response);
                     }

                     String message = errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : response.message();
                     activity.runOnUiThread(new ShowErrorTask(listener, message));
                  }

                  return;
               }

               // The stored state preference is written only when the edited field is "state", and
               // it takes the separate state argument rather than value.
               if("state".equals(key)) {
                  CoreApplication.instance.getPreferences().edit().putString("pref_key_state", state).apply();
               }

               LocationUtils.saveUser((UserBackend)response.body());
               success = true;
               error = null;
            } else {
               error = "updateUserSettingsResponse is null";
               success = false;
            }
         } else {
            error = activity.getString(R.string.no_internet_connection);
            success = false;
         }

         // Results are posted only to a live activity; once it is finishing, the listener hears
         // nothing.
         if(activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new ActionRunnable(success, listener, error, null));
         }

         return;
      }
      case 1: {
         // Update the cart with the chosen addresses
         CartBackend cart = (CartBackend)this.fourth;
         String shippingAddress = (String)this.first;
         String billingAddress = (String)this.second;
         String shipTo = (String)this.third;
         Activity activity = (Activity)this.fifth;
         CartBackendCache.UpdateCallback listener = (CartBackendCache.UpdateCallback)this.sixth;
         boolean success;
         if(NetworkStatus.isConnected()) {
            retrofit2.Response formatResponse = null;
            try {
               // The shipping country's address format decides whether shipTo is sent. A failed or
               // thrown request just leaves formatResponse null.
               formatResponse = SoltatorSession.getInstance().getRestInterface().getAddressFormat(cart.shipping_country).execute();
            } catch (IOException e) {
            }

            AddressFormat format;
            boolean sendShipTo;
            // shipTo is sent only when the format's ship_to is non-null, so the caller's shipTo
            // becomes null whenever the format call fails or lacks that field.
            if(formatResponse != null && formatResponse.isSuccessful() && (format = (AddressFormat)formatResponse.body()) != null && format.ship_to != null) {
               sendShipTo = true;
            } else {
               sendShipTo = false;
            }

            Coupon coupon = cart.coupon_discount;
            // The cart's current coupon code and ice_pack value are sent again with the new
            // addresses, and the last two body fields stay null.
            PutCartBody body = new PutCartBody(coupon != null ? coupon.code : null, shippingAddress, billingAddress, cart.ice_pack, sendShipTo ? shipTo : null, null, null);
            retrofit2.Response cartResponse = null;
            try {
               cartResponse = SoltatorSession.getInstance().getRestInterface().updateCart(cart.id, body).execute();
            } catch (IOException e) {
            }

            if(cartResponse != null) {
               if(!cartResponse.isSuccessful()) {
                  if(activity != null && !activity.isFinishing()) {
                     if(cartResponse.errorBody() != null) {
                        errorResponse = ErrorParser.parseError(cartResponse);
                     }

                     String message = errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : cartResponse.message();
                     activity.runOnUiThread(new ShowErrorTask(listener, message));
                  }

                  return;
               }

               CartBackendCache.put((CartBackend)cartResponse.body());
               success = true;
            } else {
               // A swallowed IOException ends here as a failure with a null message, since
               // errorMessage is set only when offline.
               success = false;
            }
         } else {
            errorMessage = activity.getString(R.string.no_internet_connection);
            success = false;
         }

         if(activity != null && !activity.isFinishing()) {
            // errorMessage fills both message arguments and is non-null only in the offline case.
            activity.runOnUiThread(new ActionRunnable(success, listener, errorMessage, errorMessage));
         }

         return;
      }
      case 2: {
         // Store the vintage and show its first highlight
         MixedCaseFragment fragment = (MixedCaseFragment)this.first;
         VintageBackend vintageBackend = (VintageBackend)this.second;
         ImageView imageView = (ImageView)this.third;
         Group group = (Group)this.fourth;
         SpannableTextView textView = (SpannableTextView)this.fifth;
         View view = (View)this.sixth;
         try {
            // Save errors are ignored. The lookup below reads whatever row is stored under the
            // backend id and shows nothing if there is none.
            VintageHelper.saveVintage(vintageBackend, false);
         } catch (Exception e) {
         }

         Vintage vintage = DaoOpenHelper.getVintageDao().load(vintageBackend.getId());
         if(vintage != null) {
            List<WineHighlights.Highlight> highlights = WineHighlights.getHighlights(vintage, null);
            if(!highlights.isEmpty()) {
               // Views may only be touched on the main thread, so the binding goes to the image
               // view's queue as a type 3 task.
               imageView.post(new BackgroundTask(fragment, group, highlights, imageView, textView, view));
            }
         }

         return;
      }
      case 3: {
         Fragment fragment = (MixedCaseFragment)this.first;
         Group group = (Group)this.second;
         List highlights = (List)this.third;
         ImageView imageView = (ImageView)this.fourth;
         SpannableTextView textView = (SpannableTextView)this.fifth;
         View view = (View)this.sixth;
         // Only the first highlight is bound, and case 2 posts this task only for a non-empty
         // list.
         group.setVisibility(View.VISIBLE);
         WineHighlights.bindHighlight(fragment.getActivity(), (WineHighlights.Highlight)highlights.get(0), imageView, textView, view);
         return;
      }
      default: {
         // Load the data shown by the vintage details screen
         WineDetailViewModel viewModel = (WineDetailViewModel)this.first;
         Long userVintageId = (Long)this.second;
         Long labelScanId = (Long)this.third;
         Long vintageId = (Long)this.fourth;
         Float rating = (Float)this.fifth;
         Boolean newReview = (Boolean)this.sixth;
         boolean isNewReview = newReview;
         // A null or non-positive id skips the direct lookup and leaves userVintage null for the
         // label-scan fallback.
         if(userVintageId != null && userVintageId > 0L) {
            userVintage = DaoOpenHelper.getUserVintageDao().load(userVintageId);
            viewModel.userVintage.postValue(userVintage);
         }

         if(labelScanId != null) {
            LabelScan scan = DaoOpenHelper.getLabelScanDao().load(labelScanId);
            // The scan is posted even when the load finds no row, in which case the posted value
            // is null.
            viewModel.labelScan.postValue(scan);
            // The fallback finds the current user's vintage linked to the scan's local id. limit 1
            // keeps unique() to at most one result, and that result is posted whether or not it is
            // null.
            if(userVintage == null && scan != null) {
               org.greenrobot.greendao.query.QueryBuilder builder = DaoOpenHelper.getUserVintageDao().queryBuilder();
               org.greenrobot.greendao.query.WhereCondition userCondition = UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId());
               org.greenrobot.greendao.query.WhereCondition[] moreConditions = {UserVintageDao.Properties.Local_label_id.eq(scan.getLocal_id())};
               builder.where(userCondition, moreConditions);
               builder.limit(1);
               userVintage = (UserVintage)builder.unique();
               viewModel.userVintage.postValue(userVintage);
            }
         }

         // needsRefresh is a plain field rather than LiveData, so it is set directly from this
         // thread.
         viewModel.needsRefresh = isNewReview;
         if(userVintage != null) {
            viewModel.highlights.postValue(userVintage.getPlace());
            viewModel.price.postValue(userVintage.getLocal_price());
            // The stored review note is shown only for an existing review. A new review, a row
            // without a local review or a missing row all hide it.
            if(!isNewReview && userVintage.getLocal_review() != null) {
               viewModel.visible.postValue(Boolean.TRUE);
               viewModel.note.postValue(userVintage.getLocal_review().getNote());
            } else {
               viewModel.visible.postValue(Boolean.FALSE);
            }
         } else {
            viewModel.visible.postValue(Boolean.FALSE);
         }

         if(vintageId != null && vintageId > 0L) {
            viewModel.vintage.postValue(DaoOpenHelper.getVintageDao().load(vintageId));
         }

         // rating is posted every time, even when it is null.
         viewModel.rating.postValue(rating);
         return;
      }
      }
   }
}
