/*
 * Closes at once unless the intent carries a nonzero ARG_SHOPPING_CART_ID; otherwise it reuses the
 * wine club intermediate layout while CartBackendCache loads through a DispatchCallback holding
 * this activity and the id.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;

import android.view.View;
import com.soltator.checkout.R;

import app.callbacks4.DispatchCallback;

import com.soltator.activities.BaseActivity;

import app.support2.CartBackendCache;

public class OrderSummaryIntermediateActivity extends BaseActivity {
   public static final int defaultShoppingCartId = 0;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      View activityIntermediateBinding = getLayoutInflater().inflate(R.layout.activity_ixda_tix_intermediate, null);
      setContentView(activityIntermediateBinding);
      Bundle b = getIntent().getExtras();
      if (b == null) {
         supportFinishAfterTransition();
         return;
      }
      long shoppingCartId = b.getLong("ARG_SHOPPING_CART_ID");
      // getLong returns 0 for an absent key, so a missing id and an explicit 0 both close the
      // screen.
      if (shoppingCartId == 0) {
         supportFinishAfterTransition();
         return;
      }
      CartBackendCache.load(new DispatchCallback(this, shoppingCartId));
   }

}
