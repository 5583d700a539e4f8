/*
 * Opens a quantity picker bottom sheet when the buy button is tapped, using the vintage, merchant
 * and price data captured at construction together with the presenter's host fragment and price
 * backend. The click picks which vintage id to send, resolves a source name for the sheet,
 * attaches a string derived from the user's vintage image, and shows the sheet through the hosting
 * activity's fragment manager.
 */
package app.click;

import android.net.Uri;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import app.support2.SessionUtils;

public class BuyButtonClickListener implements View.OnClickListener {

  public final VintageDetailsPresenter presenter;
  public final PriceAvailabilityBackend priceAvailability;
  public final Vintage vintage;
  public final MerchantBackend merchant;
  public final UserVintage userVintage;

  public BuyButtonClickListener(VintageDetailsPresenter presenter, PriceAvailabilityBackend priceAvailability, Vintage vintage, MerchantBackend merchant, UserVintage userVintage) {
    this.presenter = presenter;
    this.priceAvailability = priceAvailability;
    this.vintage = vintage;
    this.merchant = merchant;
    this.userVintage = userVintage;
  }

  @Override public void onClick(View view) {
    long loyVintageId;
    // The price backend's vintage id wins when present, so a price attached to a different vintage
    // is bought under that vintage's id. The page's own vintage id is the fallback, and it is also
    // always passed separately as the second id.
    if (priceAvailability != null && priceAvailability.vintage != null) {
      loyVintageId = priceAvailability.vintage.id;
    } else {
      loyVintageId = vintage.getId();
    }

    String hostSourceName = presenter.hostFragment.getSourceName();
    // When the host fragment reports no source name, the fixed label is used, so the sheet never
    // receives a null source.
    String sourceName = (hostSourceName != null) ? hostSourceName : "Wine Page - Buy";
    QuantityPickerBottomSheetDialogFragment quantitySheet = QuantityPickerBottomSheetDialogFragment.newInstanceForScreen(presenter.priceBackend,
        loyVintageId, vintage.getId(), merchant.getId(), sourceName, presenter.hostFragment.getScreen(), null);

    // The image URI is looked up only when a user vintage exists; its string form, or null, is
    // stored on the sheet before it is shown.
    Uri uri = userVintage != null ? SessionUtils.getImageUri(userVintage) : null;
    quantitySheet.pendingErrorMessage = uri != null ? uri.toString() : null;
    quantitySheet.show(presenter.hostFragment.getActivity().getSupportFragmentManager(), quantitySheet.getTag());
  }
}
