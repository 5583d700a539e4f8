/*
 * Takes a panel's views but keeps none of them; an instance has no fields and carries only its
 * type.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.FancyPriceView;

public final class OfferPanelBinding {

  /**
   * Every argument is discarded, so nulls passed here have no effect. BottomSheetBinding accepts
   * an instance of this class but does not store it either.
   */
  public OfferPanelBinding(CardView rootView, RecyclerView feeRecyclerView,
      TextView depositsInfoTv, FancyPriceView depositsValueTv, TextView subtitleText,
      TextView titleText, FancyPriceView priceText, TextView totalItemsInfoTv,
      FancyPriceView totalItemsValueTv, TextView totalFeesInfoTv,
      FancyPriceView totalFeesValueTv, View depositShowMoreDivider, Group footerGroup,
      TextView transactionFeesTv) {}
}
