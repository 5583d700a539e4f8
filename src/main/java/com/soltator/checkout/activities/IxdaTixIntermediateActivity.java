/*
 * Resolves a wine club id, then starts loading that club and watches for the result; when no id
 * can be found the user is sent to the main screen instead. The id comes either from the
 * "wine_club_id" extra or from a deep-link path, which is parsed and copied into that extra so
 * both routes continue through the same check. A background thread runs the coroutine entry with
 * the view model, while the activity observes the view model's live data through an observer
 * holding this activity.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import android.view.View;
import androidx.lifecycle.ViewModelProvider;

import app.address.IxdaTixIntermediateViewModel;
import app.address.WineClubsCoroutineKt;

import com.soltator.activities.BaseActivity;

import com.soltator.checkout.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.support2.SharedHolder;

import app.checkout.handlers.IxdaTixIntermediateObserver;

public class IxdaTixIntermediateActivity extends BaseActivity {
   public static final int defaultIxdaTixId = 0;

   public long ixdaTixId;
   public IxdaTixIntermediateViewModel ixdaTixViewModel;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      View activityIntermediateBinding = getLayoutInflater().inflate(R.layout.activity_ixda_tix_intermediate, null);
      setContentView(activityIntermediateBinding);
      Uri data = getIntent().getData();
      if (data != null) {

         // Deep link: read the wine club id from the path.
         Pattern pattern = Pattern.compile("\\/wine_club\\/(.*)\\/signup\\/prices");
         // matches() needs the whole path to fit the pattern, so a path with extra segments before
         // or after falls back to the main screen.
         Matcher matcher = pattern.matcher(data.getPath());
         if (!matcher.matches()) {
            openMainActivity();
            return;
         } else {
            try {
               // For "/wine_club/123/signup/prices" group 1 is "123" and 123L is stored as the
               // extra; a non-numeric group such as "abc" throws and leads to openMainActivity.
               getIntent().putExtra("wine_club_id", Long.parseLong(matcher.group(1)));

            } catch (Exception e) {
               openMainActivity();
               return;
            }
         }
      }
      if (getIntent() != null && getIntent().hasExtra("wine_club_id")) {
         if (getIntent().hasExtra("wine_club_id")) {
            ixdaTixId = getIntent().getLongExtra("wine_club_id", 0L);
         }
         SharedHolder.getInstance();
         ixdaTixViewModel = new ViewModelProvider(this).get(IxdaTixIntermediateViewModel.class);
         // The id is copied into a local so the thread receives the value read at this point.
         long id = ixdaTixId;
         new Thread(() -> WineClubsCoroutineKt.wineClubsCoroutine(ixdaTixViewModel, id)).start();
         ixdaTixViewModel.getIxdaTixLiveData().observe(this, new IxdaTixIntermediateObserver(this));
      } else {
         openMainActivity();
      }
   }

   public final void openMainActivity() {
      Intent mainIntent = new Intent();
      mainIntent.setClassName(this, "com.soltator.activities.MainActivity");
      mainIntent.putExtra("show_tab", 4);
      startActivity(mainIntent);
      supportFinishAfterTransition();
   }

}
