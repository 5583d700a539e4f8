/*
 * Serves several LiveData streams of the quantity-picker bottom sheet, with kind deciding how each
 * value is cast and handled. The price-availability branch picks fragment.checkoutPrice and
 * triggers loadSubtotal. The first subtotal then resolves the bottle volume, builds the
 * bottle-size picker and sends buy analytics, while later subtotals are cached per bottle count.
 * The error branches show messages and roll bottleCount back to previousBottleCount. All branches
 * share state held on the fragment: checkoutPrice, merchantId, volume, bottleCount,
 * previousBottleCount and binding.
 */
package app.callbacks3;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.jsonModels.Subtotal;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.views.R;
import com.soltator.views.TextUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import io.AnalyticsTracker;
import app.database.DaoOpenHelper;
import app.featured.NetworkState;
import app.models.PriceEntry;
import retrofit2.Response;
import okhttp3.ResponseBody;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import errors.ErrorParser;
import app.support2.MerchantSaver;
import app.support2.VintageHelper;

/**
 * kind is fixed at construction; any value other than 0 to 6 falls to the default branch, which
 * expects a NetworkState.
 */
public final class QuantityPickerObserver implements Observer {
    public final int kind;
    public final QuantityPickerBottomSheetDialogFragment fragment;

    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            case 0: {
                QuantityPickerBottomSheetDialogFragment fragment = this.fragment;
                MerchantCheckoutPricesAndAvailability availability = (MerchantCheckoutPricesAndAvailability) object;
                // If the availability or its merchant list is null, checkoutPrice keeps its
                // earlier value, and the null check below decides between dismissing and loading.
                if (availability != null && availability.merchants_with_prices != null) {
                    // Calling equals on the literal lets a null sourceString take this
                    // first-merchant branch.
                    if (!"WE results".equals(fragment.sourceString)) {
                        // Take the first price of the first merchant that has any prices
                        for (MerchantWithCheckoutPrices merchantPrices : availability.merchants_with_prices) {
                            ArrayList<CheckoutPriceBackend> prices = merchantPrices.prices;
                            if (prices != null && !prices.isEmpty()) {
                                fragment.checkoutPrice = merchantPrices.prices.get(0);
                                // An already set merchantId is kept, while the price still comes
                                // from the first merchant that has any prices. That merchant is
                                // saved in either case.
                                if (fragment.merchantId == null) {
                                    fragment.merchantId = merchantPrices.merchant.getId();
                                }
                                MerchantSaver.saveMerchant(merchantPrices.merchant);
                                break;
                            }
                        }
                    } else {
                        // Start above any real price so the cheapest offer of a status 3 merchant wins
                        CheckoutPriceBackend lowest = new CheckoutPriceBackend();
                        CheckoutPriceBackend placeholder = lowest;
                        lowest.amount = 2.14748365E9f;
                        for (MerchantWithCheckoutPrices merchantPrices : availability.merchants_with_prices) {
                            // Only merchants with status 3 are considered. The strict comparison
                            // keeps the earlier of two equal prices: with amounts 12.5, 9.0 and
                            // 9.0, the first 9.0 wins.
                            if (merchantPrices.merchant.getStatus() == 3) {
                                ArrayList<CheckoutPriceBackend> prices = merchantPrices.prices;
                                if (prices != null && !prices.isEmpty()) {
                                    for (CheckoutPriceBackend candidate : merchantPrices.prices) {
                                        if (candidate.amount < lowest.amount) {
                                            lowest = candidate;
                                        }
                                    }
                                }
                            }
                        }
                        // The identity check shows whether any candidate beat the sentinel. If
                        // none did, checkoutPrice keeps its previous value, possibly null, which
                        // leads to a dismiss.
                        if (lowest != placeholder) {
                            fragment.checkoutPrice = lowest;
                        }
                    }
                }
                CheckoutPrice price = fragment.checkoutPrice;
                // Without a price, the sheet is dismissed. Otherwise the subtotal for that price
                // id is requested and add-to-cart is enabled.
                if (price == null) {
                    fragment.dismiss();
                } else {
                    fragment.loadSubtotal(price.id);
                    fragment.binding.addToCart.setEnabled(true);
                }
                return;
            }
            case 1: {
                BottomSheetDialogFragment dialog = this.fragment;
                NetworkState state = (NetworkState) object;
                // Calling equals on the constant tolerates a null state; only FAILED closes the
                // sheet.
                if (NetworkState.FAILED.equals(state)) {
                    dialog.dismiss();
                }
                return;
            }
            case 2: {
                QuantityPickerBottomSheetDialogFragment fragment = this.fragment;
                Subtotal subtotal = (Subtotal) object;
                // The volume comes from the local database by the subtotal's bottleTypeId. When it
                // is missing, the sheet is dismissed, but the analytics block and the plus button
                // below still run.
                Volume volume = DaoOpenHelper.getVolumeDao().load(subtotal.bottleTypeId);
                fragment.volume = volume;
                if (volume == null) {
                    Log.w("QuantityPickerBottomSheetDialogFragment", "volume is null");
                    fragment.dismiss();
                } else {
                    fragment.binding.bottleType.setText(volume.getName());
                    // The count is read before showSubtotal runs. If showSubtotal changes
                    // bottleCount, the value it left becomes previousBottleCount and the earlier
                    // count is restored. A count of 0 skips the reload.
                    int currentCount = fragment.bottleCount;
                    fragment.showSubtotal(subtotal);
                    if (currentCount != 0) {
                        fragment.previousBottleCount = fragment.bottleCount;
                        fragment.bottleCount = currentCount;
                        // Vintage data is reloaded for the requested price with the current and
                        // the saved count, and the progress bar fades in while it loads.
                        fragment.viewModel.loadVintageData(subtotal.requestedPriceId, currentCount, fragment.getSavedBottleCount());
                        fragment.binding.progressBar.animate().alpha(1.0f);
                    }
                    // otherSizes must be non-null here; the size picker appears only when
                    // alternative sizes exist.
                    if (!subtotal.otherSizes.isEmpty()) {
                        fragment.binding.volumeGroup.setVisibility(View.VISIBLE);
                        fragment.binding.bottleType.setOnClickListener(new QuantityPickerClickListener(fragment, 5));
                        // Slot 0 holds the current volume and checkoutPrice, and the later slots
                        // hold the alternatives whose Volume exists locally. For example, three
                        // alternatives with one unknown volume give arrays of four, index ends at
                        // 3, and the picker runs from 0 to 2.
                        int sizeCount = subtotal.otherSizes.size() + 1;
                        String[] sizeNames = new String[sizeCount];
                        CheckoutPriceBackend[] sizePrices = new CheckoutPriceBackend[subtotal.otherSizes.size() + 1];
                        sizeNames[0] = fragment.volume.getName();
                        sizePrices[0] = fragment.checkoutPrice;
                        int index = 1;
                        for (CheckoutPriceBackend sizePrice : subtotal.otherSizes) {
                            Volume sizeVolume = DaoOpenHelper.getVolumeDao().load(sizePrice.bottle_type_id);
                            if (sizeVolume != null) {
                                sizeNames[index] = sizeVolume.getName();
                                sizePrices[index] = sizePrice;
                                index++;
                            }
                        }
                        // Trimmed to the sizes kept, so no slot is left empty.
                        sizeNames = Arrays.copyOf(sizeNames, index);
                        sizePrices = Arrays.copyOf(sizePrices, index);
                        fragment.binding.bottleTypes.setDisplayedValues(sizeNames);
                        fragment.binding.bottleTypes.setMinValue(0);
                        fragment.binding.bottleTypes.setMaxValue(index - 1);
                        // The listener gets the trimmed arrays, so picker value i matches
                        // sizeNames[i] and sizePrices[i].
                        fragment.binding.bottleTypes.setOnValueChangedListener(new BottleSizeValueChangeListener(fragment, sizePrices, sizeNames, subtotal));
                        fragment.binding.bottleTypes.setOnClickListener(new QuantityPickerClickListener(fragment, 6));
                    }
                }
                // Buy analytics are sent only when the vintage exists in the local database,
                // whether or not a volume was found.
                long vintageId = fragment.vintageId;
                Long merchantId = fragment.merchantId;
                CheckoutPrice checkoutPrice = fragment.checkoutPrice;
                String source = fragment.sourceString;
                Vintage vintage = DaoOpenHelper.getVintageDao().load(vintageId);
                if (vintage != null) {
                    // The wine is assumed present; a missing winery, region or dorvoTro becomes an
                    // empty string.
                    String wineName = vintage.getLocal_wine().getName();
                    String wineryName;
                    if (vintage.getLocal_wine().getLocal_winery() != null) {
                        wineryName = vintage.getLocal_wine().getLocal_winery().getName();
                    } else {
                        wineryName = "";
                    }
                    String vintageName = vintage.getName();
                    // Ratings default to 0 when the vintage has no statistics.
                    Float ratingsAverage = 0.0f;
                    Integer ratingsCount = 0;
                    if (vintage.getLocal_statistics() != null) {
                        ratingsAverage = vintage.getLocal_statistics().getRatings_average();
                        ratingsCount = vintage.getLocal_statistics().getRatings_count();
                    }
                    PriceAvailability priceAvailability = vintage.getPriceAvailability();
                    String formattedString;
                    String currencyCode;
                    // The average price and currency are filled only when both a currency and a
                    // median exist; otherwise both are empty strings.
                    if (priceAvailability != null && priceAvailability.getCurrency() != null
                            && priceAvailability.getMedian() != null) {
                        formattedString = TextUtils.avgPriceFormatter(priceAvailability.getMedian().getAmount(),
                                priceAvailability.getCurrency(), CoreApplication.appContext);
                        currencyCode = priceAvailability.getCurrency().getCurrencyCode();
                    } else {
                        formattedString = "";
                        currencyCode = "";
                    }
                    String wineType = "" + vintage.getLocal_wine().getType_id();
                    // The query takes the newest review for this vintage by created_at, limited to
                    // one row so unique returns at most one. The user rating is 0 when there is
                    // none.
                    QueryBuilder queryBuilder = DaoOpenHelper.getReviewDao().queryBuilder();
                    WhereCondition condition = ReviewDao.Properties.VintageId.eq(vintage.getId());
                    WhereCondition[] conditions = new WhereCondition[0];
                    queryBuilder.where(condition, conditions);
                    queryBuilder.orderDesc(ReviewDao.Properties.Created_at);
                    queryBuilder.limit(1);
                    Review review = (Review) queryBuilder.unique();
                    float rating = review != null ? review.getRating() : 0.0f;
                    String region = vintage.getLocal_wine().getLocal_region() != null
                            ? vintage.getLocal_wine().getLocal_region().getName() : "";
                    String country = VintageHelper.getCountry(vintage);
                    String dorvoTro;
                    if (vintage.getLocal_wine().getDorvoTro() != null) {
                        dorvoTro = vintage.getLocal_wine().getDorvoTro().getName();
                    } else {
                        dorvoTro = "";
                    }
                    long retailerId = 0L;
                    String retailerName;
                    if (merchantId != null) {
                        // If the load or a getter throws, for example because no merchant row
                        // exists, retailerName becomes empty. retailerId stays 0 unless getId
                        // succeeded first.
                        try {
                            Merchant merchant = DaoOpenHelper.getMerchantDao().load(merchantId);
                            retailerId = merchant.getId();
                            retailerName = merchant.getName();
                        } catch (Exception e) {
                            retailerName = "";
                        }
                    } else {
                        retailerName = "";
                    }
                    double amount = 0.0;
                    String retailerCurrency;
                    // A null checkoutPrice throws here; the exception is logged, amount stays 0.0
                    // and the currency becomes empty.
                    try {
                        amount = checkoutPrice.amount;
                        retailerCurrency = checkoutPrice.currency;
                    } catch (Exception e) {
                        Log.e("QuantityPickerBottomSheetDialogFragment", "Exception", e);
                        retailerCurrency = "";
                    }
                    // The array alternates keys and values; merchantId may be null.
                    Serializable[] args = {"wine_name", wineName, "winery_name", wineryName, "vintage_name", vintageName,
                            "avg_rate", ratingsAverage, "avg_price", formattedString, "currency", currencyCode, "total_rating", ratingsCount,
                            "type", wineType, "user_rate", rating, "region", region, "country", country, "dorvotro", dorvoTro,
                            "retailer_id", retailerId, "retailer_name", retailerName, "retailer_price", amount,
                            "retailer_price_currency", retailerCurrency, "Source", source, "Merchant id", merchantId};
                    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_BUY, args);
                    EventBus.getDefault().post(new PriceEntry("Event occurrences Wine - Button -  Buy", 1.0));
                }
                // The plus button is enabled on every path through this branch, including after a
                // dismiss.
                fragment.binding.plus.setEnabled(true);
                return;
            }
            case 3: {
                QuantityPickerBottomSheetDialogFragment fragment = this.fragment;
                ResponseBody payload = (ResponseBody) object;
                // The raw body is wrapped as a 400 response so ErrorParser can read it. Only the
                // two listed codes show the message and close the sheet; other errors are ignored.
                ErrorResponse errorResponse = ErrorParser.parseError(Response.error(400, payload));
                if (errorResponse != null && errorResponse.getError() != null && ("not_enough_inventory"
                        .equals(errorResponse.getError().getCode())
                        || "no_shipping_state".equals(errorResponse.getError().getCode()))) {
                    CoreApplication.showMessage(fragment.getActivity(), errorResponse.getError().getMessage());
                    fragment.dismiss();
                }
                return;
            }
            case 4: {
                QuantityPickerBottomSheetDialogFragment fragment = this.fragment;
                NetworkState state = (NetworkState) object;
                // Every state other than RUNNING, including null, hides the loading group.
                if (!NetworkState.RUNNING.equals(state)) {
                    fragment.binding.loadingGroup.setVisibility(View.GONE);
                }
                return;
            }
            case 5: {
                QuantityPickerBottomSheetDialogFragment fragment = this.fragment;
                Subtotal subtotal = (Subtotal) object;
                // Each subtotal is cached under its own bottleCount. Clearing previousBottleCount
                // marks the new count as accepted, so later failures have nothing to roll back to.
                fragment.subtotalCache.put(subtotal.bottleCount, subtotal);
                fragment.showSubtotal(subtotal);
                fragment.previousBottleCount = null;
                TextView numBottles = fragment.binding.numBottles;
                Resources resources = fragment.getResources();
                int num_bottles = R.plurals.num_bottles;
                int bottleCount = fragment.bottleCount;
                numBottles.setText(resources.getQuantityString(num_bottles, bottleCount, Integer.valueOf(bottleCount)));
                return;
            }
            case 6: {
                QuantityPickerBottomSheetDialogFragment fragment = this.fragment;
                Response response = (Response) object;
                // Only 400 and 404 are handled; any other code just refreshes the bottle label and
                // fades the progress bar.
                int code = response.raw().code();
                if (code == 400) {
                    ErrorResponse errorResponse = ErrorParser.parseApiError(response);
                    String message;
                    if (errorResponse != null && errorResponse.getError() != null) {
                        message = errorResponse.getError().getMessage();
                    } else {
                        message = fragment.getString(R.string.error);
                    }
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    FragmentTransaction transaction = childFragmentManager.beginTransaction();
                    // An earlier error dialog with the same tag is removed in the same
                    // transaction, so at most one is shown.
                    Fragment previousDialog = fragment.getChildFragmentManager().findFragmentByTag("quoteErrorDialog");
                    if (previousDialog != null) {
                        transaction.remove(previousDialog);
                    }
                    transaction.addToBackStack(null);
                    // For not_enough_inventory, no dialog appears: the previous count becomes the
                    // upper limit and an inline error is shown. Moving from 4 to 5 bottles gives
                    // maxBottleCountLimit 4 and bottleCount back to 4. The transaction is
                    // committed only when there was a dialog to remove.
                    if (errorResponse != null && errorResponse.getError() != null
                            && "not_enough_inventory".equals(errorResponse.getError().getCode())) {
                        Integer previousBottleCount = fragment.previousBottleCount;
                        if (previousBottleCount != null) {
                            fragment.maxBottleCountLimit = previousBottleCount;
                        }
                        fragment.errorText = message;
                        fragment.showError();
                        if (previousDialog != null) {
                            transaction.commit();
                        }
                    } else {
                        // Other 400 errors show a dialog with mode 1; show with a transaction
                        // commits it.
                        NotificationDialogFragment.newInstance(fragment.getString(R.string.error), message, 1)
                                .show(transaction, "quoteErrorDialog");
                    }
                    // Every 400 rolls bottleCount back when a previous count is known.
                    Integer previousBottleCount = fragment.previousBottleCount;
                    if (previousBottleCount != null) {
                        fragment.bottleCount = previousBottleCount;
                    }
                } else if (code == 404) {
                    ErrorResponse errorResponse = ErrorParser.parseApiError(response);
                    String message = errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage()
                            : fragment.getString(R.string.error);
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    FragmentTransaction transaction = childFragmentManager.beginTransaction();
                    Fragment previousDialog = fragment.getChildFragmentManager().findFragmentByTag("quoteErrorDialog");
                    if (previousDialog != null) {
                        transaction.remove(previousDialog);
                    }
                    transaction.addToBackStack(null);
                    // A 404 shows the same dialog with mode 2 and then rolls the count back the
                    // same way.
                    NotificationDialogFragment.newInstance(fragment.getString(R.string.error), message, 2).show(transaction, "quoteErrorDialog");
                    Integer previousBottleCount = fragment.previousBottleCount;
                    if (previousBottleCount != null) {
                        fragment.bottleCount = previousBottleCount;
                    }
                }
                // The label always shows the final bottleCount, after any rollback, and the
                // progress bar fades out.
                TextView numBottles = fragment.binding.numBottles;
                Resources resources = fragment.getResources();
                int num_bottles = R.plurals.num_bottles;
                int bottleCount = fragment.bottleCount;
                numBottles.setText(resources.getQuantityString(num_bottles, bottleCount, Integer.valueOf(bottleCount)));
                fragment.binding.progressBar.animate().alpha(0.0f);
                return;
            }
            default: {
                QuantityPickerBottomSheetDialogFragment fragment = this.fragment;
                NetworkState state = (NetworkState) object;
                // On failure the progress bar fades out and the count rolls back;
                // previousBottleCount is not cleared here.
                if (NetworkState.FAILED.equals(state)) {
                    fragment.binding.progressBar.animate().alpha(0.0f);
                    Integer previousBottleCount = fragment.previousBottleCount;
                    if (previousBottleCount != null) {
                        fragment.bottleCount = previousBottleCount;
                    }
                }
                return;
            }
        }
    }

    public QuantityPickerObserver(QuantityPickerBottomSheetDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
