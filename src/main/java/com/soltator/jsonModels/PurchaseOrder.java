/*
 * Holds a placed order as Gson reads it from JSON and hands it between Android components as a
 * Parcelable. The parcel holds nothing but the whole object in Java-serialized form, so the
 * CREATOR and writeToParcel must stay in step. Every nested type written with it must implement
 * Serializable.
 */
package com.soltator.jsonModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

/**
 * A placed order with its wines, addresses and sums. It travels between screens as a parcel
 * holding its serialized form.
 */
public class PurchaseOrder implements Serializable, Parcelable {

	public static final Creator<PurchaseOrder> CREATOR = new Creator<PurchaseOrder>() {
		@Override
		public PurchaseOrder createFromParcel(Parcel in) {
			// Reads back the single serialized object that writeToParcel writes, then casts it to
			// PurchaseOrder.
			return (PurchaseOrder) in.readSerializable();
		}

		@Override
		public PurchaseOrder[] newArray(int size) {
			return new PurchaseOrder[size];
		}
	};

	public String id;

	public Status status;

	public java.util.Date created_at;

	public OrderType order_type;

	public MerchantBackend merchant;

	public List<PurchaseItem> items;

	public Shipping shipping;

	public Billing billing;

	public PickupLocation pickup_location_details;

	public Currency currency_code;

	public int items_units_sum;

	public BigDecimal items_total_sum;

	public BigDecimal items_tax_sum;

	public boolean items_tax_included;

	public BigDecimal items_shipping_sum;

	public BigDecimal shipping_tax;

	public boolean shipping_tax_included;

	public BigDecimal coupon_discount_sum;

	public BigDecimal coupon_discount_tax;

	public BigDecimal order_discount;

	/** The tokens that allow changing this order, by target status. */
	public Tokens tokens;

	public static class Tokens implements Serializable {
		/**
		 * Named exactly like Status.Cancelled, the status that this token allows.
		 */
		public String Cancelled;
	}

	@Override
	public int describeContents() {
		// Zero, because no file descriptors are written into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the order with all its items and nested objects as one serializable value, so
		// writing throws if any of them is not Serializable.
		dest.writeSerializable(this);
	}
}
