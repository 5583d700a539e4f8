/*
 * Holds nine typed views, each assigned once in the constructor and final afterwards. The
 * remaining arguments are accepted and dropped, including the nested BandOffersSubscribeBinding,
 * CartSummaryBinding and ItemRowBinding.
 */
package ui.binding;

import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.views.FancyPriceView;
import com.soltator.views.SpannableTextView;
import com.soltator.views.databinding.BandOffersSubscribeBinding;
import com.soltator.views.databinding.CartSummaryBinding;

public final class OfferSummaryBinding {
  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final FancyPriceView secondaryPriceView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final FancyPriceView primaryPriceView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SpannableTextView descriptionText;

  @NonNull
  public final FancyPriceView totalPriceView;

  /**
   * Parameters are positional, and several share a type: three FancyPriceView, six TextView and
   * two CardView arguments. Swapping two of the same type still compiles but binds the wrong view
   * to a field.
   */
  public OfferSummaryBinding(
      ScrollView scrollView, FancyPriceView primaryPriceView, TextView priceLabel,
      FancyPriceView secondaryPriceView, BandOffersSubscribeBinding subscriptionInfo,
      CartSummaryBinding cartSummary, FrameLayout container, SpannableTextView descriptionText,
      Object couponView,
      Object breakdownCard, ItemRowBinding shippingAddressView,
      TextView titleText, ConstraintLayout paymentMethods, TextView breakdownLabel,
      TextView subtitleText, TextView shippingLabel, CardView subscribeButton,
      FancyPriceView totalPriceView, TextView totalLabel, CardView confirmButton
  ) {
    // couponView and breakdownCard are typed Object, so any value fits those slots, and like the
    // other unused arguments they are not kept.
    this.scrollView = scrollView;
    this.primaryPriceView = primaryPriceView;
    this.priceLabel = priceLabel;
    this.secondaryPriceView = secondaryPriceView;
    this.container = container;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.totalPriceView = totalPriceView;
  }
}
