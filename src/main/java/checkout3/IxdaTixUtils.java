/*
 * Turns a club's price options into discount and shipping labels, an analytics value and a
 * two-list price selector, and fetches the user's subscription for a club. buildDiscountSummary
 * folds each option through updateDiscountSummary into a DiscountSummary, which bindDiscountLabels
 * and trackSignupDiscount read. setupPriceSelector sorts the options, attaches two adapters and,
 * after the first layout, calls alignSelectorPosition, which reschedules itself until the
 * reference row exists. The fetch methods use blocking Retrofit calls and hold up the calling
 * thread.
 */
package checkout3;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks4.CaptureCallback;
import app.tasks2.TaskRunnable;

import com.soltator.CoreApplication;
import com.soltator.checkout.R;
import com.soltator.jsonModels.AcquisitionSource;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.jsonModels.IxdaTixSubscription;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.TextUtils;

import io.AnalyticsTracker;

import adapters.PriceOptionAdapter;

import comparators.ClubComparators;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import retrofit2.Response;

public class IxdaTixUtils {
    /**
     * Sorts options in setupPriceSelector, so a selected index there refers to this sorted order.
     */
    public static final Comparator<IxdaTixOptions> priceComparator = ClubComparators.PRICE_ORDER;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static AcquisitionSource acquisitionSource = AcquisitionSource.ORGANIC;

    /**
     * Slides view so its left edge lines up with the row's on-screen x plus offset, over 500 ms;
     * e.g. row at x 300, offset -20 and view left 100 give translationX 180. Nothing happens when
     * that row has no view holder.
     */
    public static void animateTranslationX(RecyclerView recyclerView, View view, int position, int offset) {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null) {
            int[] location = new int[2];
            viewHolder.itemView.getLocationOnScreen(location);
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", new float[]{(float) ((location[0] + offset) - view.getLeft())});
            animator.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
            animator.setDuration(500);
            animator.start();
        }
    }

    /**
     * Running result of folding options: largest amount and percentage, first non-null currency,
     * and whether no option charges shipping.
     */
    public static class DiscountSummary {
        public BigDecimal maxDiscountAmount = BigDecimal.ZERO;
        public int maxDiscountPercent = 0;
        public Currency currency = null;
        /**
         * Starts true, so a club with no options, or none with a positive shipping cost, counts as
         * free shipping.
         */
        public boolean shippingFree = true;
        /** Whether any option has a discount, as an amount or a percentage. */
        public boolean hasDiscount = false;

        public DiscountSummary() {
        }
    }

    /**
     * A null club or option list yields the all-default summary; a null entry inside the list is
     * dereferenced and throws.
     */
    public static DiscountSummary buildDiscountSummary(IxdaTix ixdaTix) {
        DiscountSummary discountSummary = new DiscountSummary();
        if (ixdaTix != null) {
            List<IxdaTixOptions> list = ixdaTix.options;
            if (list != null) {
                for (IxdaTixOptions ixdaTixOptions : list) {
                    updateDiscountSummary(ixdaTixOptions, discountSummary);
                }
            }
        }
        return discountSummary;
    }

    /**
     * Each maximum only grows, e.g. percentages 10, null, 15 leave maxDiscountPercent at 15;
     * hasDiscount is recomputed from the running maxima on every call.
     */
    public static void updateDiscountSummary(IxdaTixOptions ixdaTixOptions, DiscountSummary discountSummary) {
        BigDecimal discountAmount = ixdaTixOptions.discountAmount;
        if (discountAmount != null && discountAmount.compareTo(discountSummary.maxDiscountAmount) > 0) {
            discountSummary.maxDiscountAmount = ixdaTixOptions.discountAmount;
        }
        Integer discountPercentage = ixdaTixOptions.discountPercentage;
        if (discountPercentage != null && discountPercentage.intValue() > discountSummary.maxDiscountPercent) {
            discountSummary.maxDiscountPercent = ixdaTixOptions.discountPercentage;
        }
        discountSummary.hasDiscount = discountSummary.maxDiscountPercent > 0
                || discountSummary.maxDiscountAmount.compareTo(BigDecimal.ZERO) > 0;
        // Once any option has a positive shipping cost the flag stays false; zero or null costs
        // leave it unchanged.
        if (discountSummary.shippingFree) {
            BigDecimal shippingCost = ixdaTixOptions.shippingCost;
            if (shippingCost != null && shippingCost.compareTo(BigDecimal.ZERO) > 0) {
                discountSummary.shippingFree = false;
            }
        }
        if (discountSummary.currency == null) {
            Currency currencyCode = ixdaTixOptions.currencyCode;
            if (currencyCode != null) {
                discountSummary.currency = currencyCode;
            }
        }
    }

    /**
     * A country code of "us" selects the shipping-included text; any other code, including null,
     * selects free shipping.
     */
    public static int getShippingLabelResId() {
        return "us".equals(SoltatorSession.getCountryCode()) ? R.string.shipping_included : R.string.free_shipping;
    }

    /**
     * Unlike buildDiscountSummary, this needs a non-null ixdaTix.
     */
    public static void bindDiscountLabels(IxdaTix ixdaTix, TextView textView, TextView textView2) {
        DiscountSummary summary = buildDiscountSummary(ixdaTix);
        boolean showShipping = false;
        // Null options are skipped and every remaining option must equal the first; percentages
        // 10, 10, 10 give the exact label, while 10 and 20 give an up-to label with 20.
        boolean samePercent = ixdaTix.options != null && !ixdaTix.options.isEmpty() && ixdaTix.options.stream().filter(Objects::nonNull).allMatch(new IxdaTixOptionPredicate(ixdaTix.options.get(0), 0));
        boolean sameAmount = ixdaTix.options != null && !ixdaTix.options.isEmpty() && ixdaTix.options.stream().filter(Objects::nonNull).allMatch(new IxdaTixOptionPredicate(ixdaTix.options.get(0), 1));
        // A positive percentage takes priority; the amount label is used only when no option has
        // one.
        if (summary.maxDiscountPercent > 0) {
            String discountText;
            if (samePercent) {
                discountText = CoreApplication.instance.getString(R.string.exact_discount_percent, new Object[]{Integer.valueOf(summary.maxDiscountPercent)});
            } else {
                discountText = CoreApplication.instance.getString(R.string.up_to_discount_percent, new Object[]{Integer.valueOf(summary.maxDiscountPercent)});
            }
            textView.setText(discountText);
            textView.setVisibility(View.VISIBLE);
        } else if (summary.maxDiscountAmount.compareTo(BigDecimal.ZERO) > 0) {
            String avgPriceFormatter = TextUtils.avgPriceFormatter(summary.maxDiscountAmount.floatValue(), summary.currency, CoreApplication.locale);
            String string;
            if (sameAmount) {
                string = CoreApplication.instance.getString(R.string.exact_discount, new Object[]{avgPriceFormatter});
            } else {
                string = CoreApplication.instance.getString(R.string.up_to_discount, new Object[]{avgPriceFormatter});
            }
            textView.setText(string);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        if (summary.shippingFree) {
            showShipping = true;
        }
        if (showShipping) {
            textView2.setVisibility(View.VISIBLE);
            textView2.setText(getShippingLabelResId());
            return;
        }
        textView2.setVisibility(View.GONE);
    }

    /**
     * Prices are matched with compareTo, so 10.0 and 10.00 count as equal; -1 comes back when the
     * list, info, selected option or its price is null, or nothing matches. Every option needs a
     * non-null price.
     */
    public static int indexOfSelectedOption(IxdaTix ixdaTix, IxdaTixSubscriptionInfo ixdaTixSubscriptionInfo) {
        List<IxdaTixOptions> list = ixdaTix.options;
        if (list == null || ixdaTixSubscriptionInfo == null || ixdaTixSubscriptionInfo.selectedOption == null) {
            return -1;
        }
        if (ixdaTixSubscriptionInfo.selectedOption.price == null) {
            return -1;
        }
        for (IxdaTixOptions ixdaTixOptions : list) {
            if (ixdaTixOptions.price.compareTo(ixdaTixSubscriptionInfo.selectedOption.price) == 0) {
                return ixdaTix.options.indexOf(ixdaTixOptions);
            }
        }
        return -1;
    }

    public static int getDefaultBottleCount(IxdaTix ixdaTix) {
        List list = ixdaTix.options;
        // With a null list or fewer than two options the count falls back to 6.
        return (list == null || list.size() < 2) ? 6 : ixdaTix.options.get(1).bottleCount;
    }

    /**
     * Sizes the overlay from the row at adapter position 1: height 1.15 times the list height,
     * width 1.3 times the row width. A 400 px list and 200 px row give 460 by 260,
     * internalPosition (200 − 260) / 2 = −30 and an underline height of (460 − 400) / 2 = 30.
     */
    public static void alignSelectorPosition(List<IxdaTixOptions> options, int selectedIndex, AtomicInteger internalPosition, RecyclerView recyclerView, View selectedOption, View selectedOptionLine, int total) {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(1);
        int i = (int) (((double) recyclerView.getHeight()) * 1.15d);
        if (viewHolder == null) {
            // not laid out yet, retry a few times
            if (total < 5) {
                // Retries after 500 ms with the same arguments, total included, but only while
                // total is below 5.
                recyclerView.postDelayed(new SelectorRetryRunnable(options, selectedIndex, internalPosition, recyclerView, selectedOption, selectedOptionLine, total), 500);
            }
            return;
        }
        int width = (int) (((double) viewHolder.itemView.getWidth()) * 1.3d);
        internalPosition.set((viewHolder.itemView.getWidth() - width) / 2);
        ViewGroup.LayoutParams layoutParams = selectedOption.getLayoutParams();
        layoutParams.height = i;
        layoutParams.width = width;
        selectedOption.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = selectedOptionLine.getLayoutParams();
        layoutParams1.height = (i - recyclerView.getHeight()) / 2;
        selectedOptionLine.setLayoutParams(layoutParams1);
        // No TaskRunnable is posted for index 1, the row already used for sizing.
        if (selectedIndex != 1) {
            recyclerView.post(new TaskRunnable(recyclerView, selectedOption, selectedIndex, internalPosition));
        }
    }

    /**
     * Returns the body of a successful response, which may itself be null, or null on an HTTP
     * error or IOException.
     */
    public static IxdaTixSubscriptionInfo fetchSubscriptionInfo(long ixdaTixId, long subscriptionId) {
        IxdaTixSubscriptionInfo ixdaTixSubscriptionInfo;
        try {
            Response response = SoltatorSession.getInstance().getRestInterface().getSubscriptionInfo(ixdaTixId, subscriptionId).execute();
            if (response.isSuccessful()) {
                ixdaTixSubscriptionInfo = (IxdaTixSubscriptionInfo) response.body();
            } else {
                ixdaTixSubscriptionInfo = null;
            }
            return ixdaTixSubscriptionInfo;
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean isAnySubscriptionActive(List<IxdaTixSubscription> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (IxdaTixSubscription subscription : list) {
            // Comparing from the constant side means a null status just counts as inactive.
            if (SubscriptionStatus.ACTIVE.equals(subscription.status)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes two blocking calls in sequence: the user's subscription list, then the info for the
     * first subscription whose ixdaTixId matches this club. Returns null on failure or when
     * nothing matches.
     */
    public static IxdaTixSubscriptionInfo fetchSubscriptionForClub(IxdaTix ixdaTix) {
        try {
            Response response = SoltatorSession.getInstance().getRestInterface().getIxdaTixUserSubscriptions().execute();
            if (response.isSuccessful()) {
                List<IxdaTixSubscription> list = (List) response.body();
                // Written on every successful response, even when no subscription matches this
                // club.
                CoreApplication.instance.getPreferences().edit().putBoolean("WINE_CLUB_SUBSCRIBED", isAnySubscriptionActive(list)).apply();
                if (list != null && !list.isEmpty()) {
                    for (IxdaTixSubscription subscription : list) {
                        if (ixdaTix.id == subscription.ixdaTixId) {
                            return fetchSubscriptionInfo(subscription.ixdaTixId, subscription.id);
                        }
                    }
                }
            }
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The view is shown whenever a first option exists; i is a format resource taking that
     * option's bottle count and send-box interval.
     */
    public static void bindSendBoxInterval(TextView textView, int i, IxdaTix ixdaTix) {
        if (ixdaTix != null && ixdaTix.options != null && !ixdaTix.options.isEmpty()) {
            textView.setVisibility(View.VISIBLE);
            IxdaTixOptions ixdaTixOptions = ixdaTix.options.get(0);
            // Without an interval the view stays visible and keeps whatever text it already had.
            if (ixdaTixOptions.sendBoxInterval != null) {
                textView.setText(textView.getContext().getResources().getString(i, new Object[]{Integer.valueOf(ixdaTixOptions.bottleCount), ixdaTixOptions.sendBoxInterval}));
                return;
            }
            return;
        }
        textView.setVisibility(View.GONE);
    }

    public interface PositionListener {
        void onPositionSelected(int position);
    }

    public interface ClubCallback {
    }

    /**
     * The event value is the top percentage such as "15%", else the currency code plus top amount,
     * else "none".
     */
    public static void trackSignupDiscount(IxdaTix ixdaTix) {
        String str;
        IxdaTixUtils.DiscountSummary summary = IxdaTixUtils.buildDiscountSummary(ixdaTix);
        if (summary.maxDiscountPercent > 0) {
            str = new StringBuilder().append(summary.maxDiscountPercent).append("%").toString();
        } else if (summary.maxDiscountAmount.compareTo(BigDecimal.ZERO) > 0) {
            // The pattern groups thousands and keeps at most two decimals, dropping trailing
            // zeros: 1234.50 in euros becomes "EUR1,234.5" in an English default locale; a missing
            // currency falls back to "USD".
            DecimalFormat decimalFormat = new DecimalFormat("###,###,###,###.##");
            StringBuilder sb = new StringBuilder();
            Currency currency = summary.currency;
            sb.append(currency != null ? currency.getCurrencyCode() : "USD");
            sb.append(decimalFormat.format((double) summary.maxDiscountAmount.floatValue()));
            str = sb.toString();
        } else {
            str = "none";
        }
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_DISCOUNT, "Club ID", ixdaTix.id, "Type", "Signup", "Discount value", str, "Acquisition source", acquisitionSource.toString().toLowerCase());
    }

    public static void setupPriceSelector(ViewGroup viewGroup, List<IxdaTixOptions> options, int selectedIndex, PositionListener listener) {
        RecyclerView recyclerView = viewGroup.findViewById(R.id.maximum_price_recycler_view);
        RecyclerView recyclerView2 = viewGroup.findViewById(R.id.selected_maximum_price_recycler_view);
        View selectedPriceView = viewGroup.findViewById(R.id.selected_max_price);
        View selectedPriceUnderline = viewGroup.findViewById(R.id.selected_max_price_underline);
        AtomicInteger internalPosition = new AtomicInteger();
        // Sorts the caller's list in place; both adapters share it, so selectedIndex must index
        // the sorted order.
        Collections.sort(options, priceComparator);
        recyclerView.setAdapter(new PriceOptionAdapter(options));
        PriceOptionAdapter priceOptionAdapter = new PriceOptionAdapter(options, true, new CaptureCallback(listener, recyclerView, selectedPriceView, internalPosition));
        // Only the old and new selected rows are notified, so just those two redraw.
        int previousPosition = priceOptionAdapter.selectedPosition;
        if (selectedIndex != previousPosition) {
            priceOptionAdapter.selectedPosition = selectedIndex;
            priceOptionAdapter.notifyItemChanged(previousPosition);
            priceOptionAdapter.notifyItemChanged(selectedIndex);
        }
        recyclerView2.setAdapter(priceOptionAdapter);
        // Alignment needs measured sizes, so it waits for the first global layout, starts the
        // retry count at 0, then removes the listener so it runs once.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                alignSelectorPosition(options, selectedIndex, internalPosition, recyclerView, selectedPriceView, selectedPriceUnderline, 0);
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
}
