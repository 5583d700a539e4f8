/*
 * Handles the server's answer to applying a promo code. Loading is hidden first. On success, the
 * cart's coupon_discount decides the outcome: an empty code shows the controller's invalid-code
 * dialog with the server message, and a non-empty code reveals the remove-coupon button. Both
 * outcomes are recorded in analytics with the entered code, and the cart is then passed to the
 * listener. An error body is parsed into a message, with a generic string as fallback, and shown
 * through the host. A network failure only hides loading.
 */
package checkout3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.soltator.checkout.R;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.support2.CartOps;

import io.AnalyticsTracker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import errors.ErrorParser;

public class CouponResponseCallback implements Callback<CartBackend> {

  public final CartOps.CartViewListener callback;
  public final OrderSummaryController controller;

  public final String promoCode;
  public final Context context;
  public final OrderSummaryController.OrderSummaryHost host;

  public CouponResponseCallback(
      OrderSummaryController controller,
      CartOps.CartViewListener callback,
      String promoCode,
      Context context,
      OrderSummaryController.OrderSummaryHost host
  ) {
    this.controller = controller;
    this.callback = callback;
    this.promoCode = promoCode;
    this.context = context;
    this.host = host;
  }

  @Override
  public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
    AnalyticsTracker.AnalyticsEvent event = AnalyticsTracker.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_APPLY_COUPON;
    // Hiding loading before any branch means every outcome ends with the spinner off, including
    // those that open a dialog.
    callback.hideLoading();

    if (response.isSuccessful()) {
      CartBackend cart = response.body();
      // A successful cart with no coupon_discount records no analytics and shows no dialog, but it
      // is still forwarded below.
      if (cart.coupon_discount != null) {
        // An empty code marks the promo code as rejected while the cart itself still loads; the
        // message explains why.
        if (TextUtils.isEmpty(cart.coupon_discount.code)) {
          AnalyticsTracker.getInstance().track(event, "Result", "Invalid", "Message",
              cart.coupon_discount.message, "Promo Code", promoCode);
          controller.invalidCodeDialog.setMessage(cart.coupon_discount.message);
          controller.invalidCodeDialog.show();
        } else {
          controller.removeCouponButton.setVisibility(View.VISIBLE);
          AnalyticsTracker.getInstance().track(event, "Result", "Valid", "Message",
              cart.coupon_discount.message, "Promo Code", promoCode);
        }
      }
      // The cart is forwarded for valid and invalid codes alike, so the listener redraws the
      // totals in both cases.
      callback.onCartUpdated(cart);
    } else if (response.errorBody() != null) {
      ErrorResponse errorResponse = ErrorParser.parse(response);
      // The generic string is used when parsing yields nothing or the response has no error
      // object. The host must be an OrderSummaryActivity for the cast below to succeed.
      String error = errorResponse != null && errorResponse.getError() != null
          ? errorResponse.getError().getMessage()
          : context.getString(R.string.oops_error);
      ((OrderSummaryActivity) host).showErrorDialog(error);
      AnalyticsTracker.getInstance().track(event, "Result", "Invalid", "Message", error,
          "Promo Code", promoCode);
    }
  }

  @Override
  public void onFailure(Call<CartBackend> call, Throwable t) {
    callback.hideLoading();
  }

}
