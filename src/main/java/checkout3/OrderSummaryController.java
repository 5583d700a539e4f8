/*
 * Drives the order summary and promo-code area of checkout. The constructor finds the views under
 * rootView and wires the add, apply, remove and keyboard-action listeners, each of which is given
 * this controller. It also builds one non-cancelable dialog that CouponResponseCallback reuses for
 * rejected codes, and loads the cart into an OrderSummaryHelper with price, quantity, tax, total
 * and discount lines switched off. update reloads the summary and the coupon buttons. The public
 * view fields are also read and changed by the response callbacks.
 */
package checkout3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import com.soltator.checkout.R;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.listeners.DialogButtonListener;
import app.listeners.DispatchingClickListener;
import app.friends.PromoApplyListener;
import app.support2.CartLoader;
import app.support2.CartOps;

import tweet.EditorActionListener;

public class OrderSummaryController {

  public static final int DEFAULT_FLAG = 0;

  /**
   * Built once here; callbacks set a new message on it before each show.
   */
  public AlertDialog invalidCodeDialog;
  public Context context;
  public CartOps.OrderSummaryHelper summaryHelper;

  public View promoFrame;
  public View addPromoButton;
  public ViewGroup enterPromoFrame;
  public EditText promoInput;
  public View applyPromoButton;
  public View removeCouponButton;

  /**
   * Every view lookup uses rootView, so it must already hold the order summary layout.
   */
  public OrderSummaryController(Context context, CartOps.CartViewListener callback, OrderSummaryHost host,
                                CartBackend cart, View rootView, NestedScrollView scrollView) {

    this.context = context;
    this.summaryHelper = new CartOps.OrderSummaryHelper(context, rootView);

    TextView orderSummaryHeading = rootView.findViewById(R.id.order_summary_heading);
    orderSummaryHeading.setText(R.string.your_order);

    promoFrame = rootView.findViewById(R.id.promo_frame);
    addPromoButton = rootView.findViewById(R.id.add_promo_code);
    applyPromoButton = rootView.findViewById(R.id.apply_promo_code);
    promoInput = rootView.findViewById(R.id.promo_code);
    enterPromoFrame = rootView.findViewById(R.id.enter_promo_code_frame);
    removeCouponButton = rootView.findViewById(R.id.remove_coupon_code);
    addPromoButton.setOnClickListener(new DispatchingClickListener(this, scrollView, context));
    promoInput.setOnEditorActionListener(new EditorActionListener(this));
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
    // Not cancelable, so only the OK button closes it.
    dialogBuilder.setCancelable(false);
    dialogBuilder.setPositiveButton(android.R.string.ok, DialogButtonListener.DISMISS_OTHER);
    invalidCodeDialog = dialogBuilder.create();

    // The remove and apply listeners keep the cart passed to this constructor; update does not
    // give them a newer one.
    removeCouponButton.setOnClickListener(new DispatchingClickListener(this, callback, cart));
    applyPromoButton
        .setOnClickListener(new PromoApplyListener(this, callback, cart, context, host));

    // The flags are set before the first load so that it already omits those lines.
    summaryHelper.showPrice = false;
    summaryHelper.showQuantity = false;
    summaryHelper.showTax = false;
    summaryHelper.showTotal = false;
    summaryHelper.showDiscount = false;
    summaryHelper.load(new CartLoader(summaryHelper, cart, null), true, false);
  }

  /**
   * Hides the soft keyboard using the promo field's window token, then clears focus so the cursor
   * leaves the field.
   */
  public void hideKeyboard() {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(promoInput.getApplicationWindowToken(), 0);
    promoInput.clearFocus();
  }

  /** Shows a changed cart: the summary lines again and the coupon buttons. */
  public void update(CartBackend cart) {
    summaryHelper.load(new CartLoader(summaryHelper, cart, null), true, false);
    updateCouponVisibility(cart);
  }

  public void updateCouponVisibility(CartBackend cart) {
    // A coupon whose code is empty, as the server returns for a rejected code, counts as no coupon
    // and shows the add button.
    if (cart.coupon_discount != null && !TextUtils.isEmpty(cart.coupon_discount.code)) {
      removeCouponButton.setVisibility(View.VISIBLE);
      addPromoButton.setVisibility(View.GONE);
    } else {
      removeCouponButton.setVisibility(View.GONE);
      addPromoButton.setVisibility(View.VISIBLE);
    }

    // The entry frame is collapsed after every cart change, whether or not a coupon applies.
    enterPromoFrame.setVisibility(View.GONE);
  }

  /**
   * Marker type; CouponResponseCallback casts it to OrderSummaryActivity to show error dialogs.
   */
  public interface OrderSummaryHost {
  }
}
