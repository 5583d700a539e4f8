/*
 * Retrofit callback for a cart request: it hands the returned cart to the view listener, then to
 * the controller's coupon buttons, and finally hides the loading indicator; a network failure only
 * logs and hides loading.
 */
package checkout3;

import android.util.Log;

import com.soltator.restmanager.vivinomodels.CartBackend;

import app.support2.CartOps;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartResponseCallback implements Callback<CartBackend> {

  public final CartOps.CartViewListener callback;
  public final OrderSummaryController controller;

  public CartResponseCallback(OrderSummaryController controller, CartOps.CartViewListener callback) {
    this.controller = controller;
    this.callback = callback;
  }

  @Override
  public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
    // onResponse runs for every HTTP status, and the loading indicator is hidden only after both
    // consumers have seen the cart.
    callback.onCartUpdated(response.body());
    controller.updateCouponVisibility(response.body());
    callback.hideLoading();
  }

  @Override
  public void onFailure(Call<CartBackend> call, Throwable t) {
    Log.e("v", "onFailure");
    callback.hideLoading();
  }
}
