/*
 * Adapts a backend cart, with an optional full order, to the summary source interface, so the
 * summary block can show a cart the way it shows orders. Nearly every getter reads a cart field at
 * call time, so later edits to the same cart object show on the next render. Tax and discount
 * totals are fixed at zero, tax counts as included, and there is no plain order, remaining amount
 * or updating state. Line rows are built on demand as views over the cart's item list.
 */
package app.support2;

import android.net.Uri;
import android.text.TextUtils;

import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Presents a cart (and, once checked out, its full order) through the summary interface. Amounts
 * the cart does not carry (tax, discount) count as zero.
 */
public class CartLoader implements CartOps.OrderSummaryHelper.OrderSourceKind {
    public final CartOps.OrderSummaryHelper calculator;
    public final CartBackend cart;
    /**
     * May be null; it is passed out unchanged and nothing else here reads it.
     */
    public final PurchaseOrderFull orderFull;

    public CartLoader(CartOps.OrderSummaryHelper calculator, CartBackend cart, PurchaseOrderFull orderFull) {
        this.calculator = calculator;
        this.cart = cart;
        this.orderFull = orderFull;
    }

    @Override
    public BigDecimal getItemsTotal() {
        // Same value as getSubtotal; the summary falls back to it when the cart's total_amount is
        // null, so the subtotal is shown instead.
        return cart.subtotal_amount;
    }

    @Override
    public Long getMerchantId() {
        return cart.merchant_id;
    }

    @Override
    public BigDecimal getShippingTotal() {
        return cart.shipping_amount;
    }

    @Override
    public String getZip() {
        return cart.shipping_zip;
    }

    @Override
    public String getCountry() {
        return cart.shipping_country;
    }

    @Override
    public PurchaseOrder getPurchaseOrder() {
        return null;
    }

    @Override
    public PurchaseOrderFull getPurchaseOrderFull() {
        return orderFull;
    }

    @Override
    public Currency getCurrency() {
        return cart.currency;
    }

    @Override
    public CartOps.OrderSummaryHelper.ItemSource getItem(int i) {
        // Expects i from 0 to getLineItemCount() - 1 and a non-null items list; the row is a live
        // view, so later edits to the item show through it.
        final CartItemBackend item = cart.items.get(i);
        return new CartOps.OrderSummaryHelper.ItemSource() {
            @Override
            public BigDecimal getTotalPrice() {
                // Unit price times bottles, e.g. 12.5 each for 3 bottles gives 37.5; with no price
                // the result is null and the summary leaves the price text empty.
                return item.price != null ? BigDecimal.valueOf(item.price.amount).multiply(BigDecimal.valueOf(item.bottle_count)) : null;
            }

            @Override
            public BigDecimal getDiscountedPrice() {
                // Cart lines carry no per-line discount, which matches isDiscounted being false.
                return null;
            }

            @Override
            public Currency getCurrency() {
                return cart.currency;
            }

            @Override
            public int getItemCount() {
                return item.bottle_count;
            }

            @Override
            public VintageBackend getVintage() {
                return item.vintage;
            }

            @Override
            public boolean isValid() {
                return item.valid;
            }

            @Override
            public boolean isDiscounted() {
                return false;
            }
        };
    }

    @Override
    public Uri getMerchantImage() {
        MerchantBackend merchant = cart.merchant;
        if (merchant != null && merchant.image != null && merchant.image.variations != null) {
            // Only the medium square variation is used; a missing merchant, image or variation set
            // gives null.
            return merchant.image.variations.medium_square;
        }
        return null;
    }

    @Override
    public String getCouponCode() {
        // Can return an empty code; hasDiscount treats an empty code as no discount.
        return cart.coupon_discount != null ? cart.coupon_discount.code : null;
    }

    @Override
    public boolean isValid() {
        return cart.valid;
    }

    @Override
    public BigDecimal getTotal() {
        return cart.total_amount;
    }

    @Override
    public BigDecimal getDiscountTotal() {
        return BigDecimal.ZERO;
    }

    @Override
    public String getMerchantName() {
        MerchantBackend merchant = cart.merchant;
        // An empty name becomes null, so the summary clears the merchant name view instead of
        // showing a blank string.
        return merchant == null || TextUtils.isEmpty(merchant.getName()) ? null : merchant.getName();
    }

    @Override
    public boolean isTaxIncluded() {
        return true;
    }

    @Override
    public BigDecimal getSubtotal() {
        return cart.subtotal_amount;
    }

    @Override
    public boolean hasItems() {
        return cart.items != null && !cart.items.isEmpty();
    }

    @Override
    public CartBackend getCart() {
        return cart;
    }

    @Override
    public BigDecimal getTaxTotal() {
        return BigDecimal.ZERO;
    }

    @Override
    public boolean hasDiscount() {
        return cart.coupon_discount != null && !TextUtils.isEmpty(cart.coupon_discount.code);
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
        return cart.coupon_discount != null ? cart.coupon_discount.message : null;
    }

    @Override
    public int getLineItemCount() {
        // A null list counts as zero lines, so the render loop never calls getItem on it.
        return cart.items != null ? cart.items.size() : 0;
    }

    @Override
    public String getState() {
        return cart.shipping_state;
    }

    @Override
    public boolean isMerchantAvailable() {
        MerchantBackend merchant = cart.merchant;
        // As for a placed order: only a visible merchant in status 3 counts as available.
        return merchant != null && !merchant.hidden && merchant.getStatus() != null && merchant.getStatus() == 3;
    }

    @Override
    public String getMerchantDescription() {
        MerchantBackend merchant = cart.merchant;
        return merchant == null || TextUtils.isEmpty(merchant.getDescription()) ? null : merchant.getDescription();
    }

    @Override
    public Long getCartId() {
        return cart.id;
    }
}
