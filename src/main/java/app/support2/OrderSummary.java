/*
 * Presents a PurchaseOrder through the OrderSourceKind interface that CartOps.OrderSummaryHelper
 * reads. Getters read the order's fields directly, walking the shipping, address and merchant
 * links and returning null where one is missing. Sums combine several order amounts, each passed
 * through OrderSummaryHelper.safeAmount with the calculator given at construction. Whether tax is
 * included decides which amounts are added. Values with no source in the order, such as totals,
 * cart, coupon code and notice, come back as null.
 */
package app.support2;

import android.net.Uri;
import android.text.TextUtils;

import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.Shipping;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

public class OrderSummary implements CartOps.OrderSummaryHelper.OrderSourceKind {
    /**
     * Used only as the argument to every safeAmount call.
     */
    public final CartOps.OrderSummaryHelper calculator;
    public final PurchaseOrder order;

    public OrderSummary(CartOps.OrderSummaryHelper calculator, PurchaseOrder order) {
        this.calculator = calculator;
        this.order = order;
    }

    @Override
    public BigDecimal getItemsTotal() {
        // Returned as stored, without going through safeAmount.
        return this.order.items_total_sum;
    }

    @Override
    public Long getMerchantId() {
        Merchant merchant = this.order.merchant;
        return merchant != null ? Long.valueOf(merchant.getId()) : null;
    }

    @Override
    public BigDecimal getShippingTotal() {
        PurchaseOrder purchaseOrder = this.order;
        // With shipping tax included, the shipping total is the sum plus the tax, for example 5.00
        // + 1.00 = 6.00; otherwise the stored sum is returned as is.
        if (purchaseOrder.shipping_tax_included) {
            return CartOps.OrderSummaryHelper.safeAmount(this.calculator, purchaseOrder.items_shipping_sum).add(CartOps.OrderSummaryHelper.safeAmount(this.calculator, this.order.shipping_tax));
        }
        return purchaseOrder.items_shipping_sum;
    }

    @Override
    public String getZip() {
        Shipping shipping = this.order.shipping;
        if (shipping != null) {
            Address address = shipping.address;
            if (address != null) {
                return address.zip;
            }
        }
        return null;
    }

    @Override
    public String getCountry() {
        Shipping shipping = this.order.shipping;
        if (shipping != null) {
            Address address = shipping.address;
            if (address != null) {
                return address.country;
            }
        }
        return null;
    }

    @Override
    public PurchaseOrder getPurchaseOrder() {
        return this.order;
    }

    /**
     * Full order, coupon code, total, subtotal, cart, remaining amount, notice and cart id all
     * return null here, so callers must handle null for each of them.
     */
    @Override
    public PurchaseOrderFull getPurchaseOrderFull() {
        return null;
    }

    @Override
    public Currency getCurrency() {
        return this.order.currency_code;
    }

    @Override
    public CartOps.OrderSummaryHelper.ItemSource getItem(int i) {
        // i indexes order.items directly, so it must be below getLineItemCount.
        final PurchaseItem purchaseItem = this.order.items.get(i);
        return new CartOps.OrderSummaryHelper.ItemSource() {
            @Override
            public BigDecimal getTotalPrice() {
                // With tax included, the stored line total is used. Otherwise the price is rebuilt
                // as unit price times unit count, for example 12.50 × 3 = 37.50.
                if (OrderSummary.this.order.items_tax_included) {
                    return purchaseItem.total_amount;
                }
                return purchaseItem.unit_price.multiply(BigDecimal.valueOf(purchaseItem.unit_count));
            }

            @Override
            public BigDecimal getDiscountedPrice() {
                // Lines carry no discount in this view: there is no discounted price and
                // isDiscounted is false.
                return null;
            }

            @Override
            public Currency getCurrency() {
                return OrderSummary.this.order.currency_code;
            }

            @Override
            public int getItemCount() {
                // Returns the bottle count, which comes from a field separate from the unit_count
                // used for the price.
                return purchaseItem.bottleCount;
            }

            @Override
            public VintageBackend getVintage() {
                return purchaseItem.vintage;
            }

            @Override
            public boolean isValid() {
                return true;
            }

            @Override
            public boolean isDiscounted() {
                return false;
            }
        };
    }

    @Override
    public Uri getMerchantImage() {
        MerchantBackend merchant = this.order.merchant;
        if (merchant != null) {
            WineImageBackend wineImageBackend = merchant.image;
            if (wineImageBackend != null) {
                ImageVariations variations = wineImageBackend.variations;
                if (variations != null) {
                    // Returns the medium square variation, or null if the merchant, its image or
                    // its variations are missing.
                    return variations.medium_square;
                }
            }
        }
        return null;
    }

    @Override
    public String getCouponCode() {
        return null;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public BigDecimal getTotal() {
        return null;
    }

    @Override
    public BigDecimal getDiscountTotal() {
        PurchaseOrder purchaseOrder = this.order;
        // Tax-included orders also add the coupon tax: coupon 10 + coupon tax 2 + order discount 3
        // gives 15, against 13 without the tax.
        if (purchaseOrder.items_tax_included) {
            return CartOps.OrderSummaryHelper.safeAmount(this.calculator, purchaseOrder.coupon_discount_sum).add(CartOps.OrderSummaryHelper.safeAmount(this.calculator, this.order.coupon_discount_tax)).add(CartOps.OrderSummaryHelper.safeAmount(this.calculator, this.order.order_discount));
        }
        return CartOps.OrderSummaryHelper.safeAmount(this.calculator, purchaseOrder.coupon_discount_sum).add(CartOps.OrderSummaryHelper.safeAmount(this.calculator, this.order.order_discount));
    }

    @Override
    public String getMerchantName() {
        Merchant merchant = this.order.merchant;
        // A missing merchant and an empty name are both reported as null.
        if (merchant == null || TextUtils.isEmpty(merchant.getName())) {
            return null;
        }
        return this.order.merchant.getName();
    }

    @Override
    public boolean isTaxIncluded() {
        return this.order.items_tax_included;
    }

    @Override
    public BigDecimal getSubtotal() {
        return null;
    }

    @Override
    public boolean hasItems() {
        List<PurchaseItem> list = this.order.items;
        return list != null && !list.isEmpty();
    }

    @Override
    public CartBackend getCart() {
        return null;
    }

    @Override
    public BigDecimal getTaxTotal() {
        // Item tax plus shipping tax minus coupon tax, for example 8 + 1 - 2 = 7, whether or not
        // tax is included in prices.
        return CartOps.OrderSummaryHelper.safeAmount(this.calculator, this.order.items_tax_sum).add(CartOps.OrderSummaryHelper.safeAmount(this.calculator, this.order.shipping_tax)).subtract(CartOps.OrderSummaryHelper.safeAmount(this.calculator, this.order.coupon_discount_tax));
    }

    @Override
    public boolean hasDiscount() {
        // Returns true when any of the three discount amounts is above zero, compared as doubles.
        // Unlike getDiscountTotal, coupon tax counts here even when tax is not included.
        if (CartOps.OrderSummaryHelper.safeAmount(this.calculator, this.order.coupon_discount_sum).doubleValue() > 0.0d || CartOps.OrderSummaryHelper.safeAmount(this.calculator, this.order.coupon_discount_tax).doubleValue() > 0.0d || CartOps.OrderSummaryHelper.safeAmount(this.calculator, this.order.order_discount).doubleValue() > 0.0d) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isUpdating() {
        return false;
    }

    @Override
    public BigDecimal getRemainingAmount() {
        return null;
    }

    @Override
    public String getNotice() {
        return null;
    }

    @Override
    public int getLineItemCount() {
        // Reads items without the null check that hasItems makes, so check hasItems first when
        // items may be absent.
        return this.order.items.size();
    }

    @Override
    public String getState() {
        Shipping shipping = this.order.shipping;
        if (shipping != null) {
            Address address = shipping.address;
            if (address != null) {
                return address.state;
            }
        }
        return null;
    }

    @Override
    public boolean isMerchantAvailable() {
        MerchantBackend merchant = this.order.merchant;
        // Only a visible merchant in status 3 counts as available.
        if (merchant == null || merchant.hidden || merchant.getStatus() != 3) {
            return false;
        }
        return true;
    }

    @Override
    public String getMerchantDescription() {
        Merchant merchant = this.order.merchant;
        if (merchant == null || TextUtils.isEmpty(merchant.getDescription())) {
            return null;
        }
        return this.order.merchant.getDescription();
    }

    @Override
    public Long getCartId() {
        return null;
    }
}
