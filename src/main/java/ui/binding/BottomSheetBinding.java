/*
 * View holder whose constructor takes many views but stores only two of them: the root
 * CoordinatorLayout and the wishlistElectButton FrameLayout. Every other argument, including the
 * nested OfferPanelBinding, is accepted and dropped.
 */
package ui.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;

public final class BottomSheetBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout wishlistElectButton;

  public BottomSheetBinding(CoordinatorLayout rootView, MaterialCardView addReservePanel,
      CardView addReviewButton, FrameLayout wishlistElectButton, ConstraintLayout ccPanel,
      Object ratingValueText,
      MaterialCardView reservePriceSetCard, MaterialCardView reservePriceNotSetCard,
      TextView reservePriceNotSetText, TextView reservePriceSet, TextView ratingTextView,
      NestedScrollView reservePanel, TextView reservePriceSetText, MaterialCardView offerCard,
      Button submitReservePriceButton, TextView titleText, OfferPanelBinding trendingTag) {
    this.rootView = rootView;
    this.wishlistElectButton = wishlistElectButton;
  }
}
