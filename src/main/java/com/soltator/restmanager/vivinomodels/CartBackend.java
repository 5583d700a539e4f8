package com.soltator.restmanager.vivinomodels;

import android.text.TextUtils;

import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.PurchaseOrderBody;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A shopping cart at one merchant: its wines, where it ships to and what it costs.
 */
public class CartBackend implements Serializable {

	/** Delivery instructions of the last order at each merchant, by merchant id. */
	private static final Map<Long, String> storedDeliveryInstructions = new HashMap<>();

	public long id;

	public long merchant_id;

	public MerchantBackend merchant;

	public List<CartItemBackend> items;

	public boolean valid;

	public Currency currency;

	public BigDecimal subtotal_amount;

	public BigDecimal shipping_amount;

	public BigDecimal total_amount;

	public int total_bottle_count;

	public Coupon coupon_discount;

	public String shipping_country;

	public String shipping_state;

	public String shipping_zip;

	public boolean ice_pack;

	public BigDecimal ice_pack_option_amount;

	public String carrier_service_system_id;

	public List<CarrierService> carrier_service_details;

	public String pickup_location_id;

	public PickupLocation pickup_location_details;

	public Long purchase_order_id;

	public boolean three_ds;

	public Date updated_at;

	/** Payment kinds the merchant takes as flags (1 card, 2 invoice); card when the backend names none. */
	public int payment_methods = 1;

	private InstructionsBackend getDeliveryInstructions() {
		if (merchant == null || merchant.shipping_options == null) {
			return null;
		}
		return merchant.shipping_options.deliveryInstructions;
	}

	/** The merchant takes delivery instructions, optional or required. */
	public boolean supportsDeliveryInstructions() {
		InstructionsBackend instructions = getDeliveryInstructions();
		return instructions != null && instructions.support != null
				&& (instructions.support == InstructionsBackend.OPTIONAL || instructions.support == InstructionsBackend.REQUIRED);
	}

	/** The merchant does not ship without delivery instructions. */
	public boolean isDeliveryInstructionsRequired() {
		InstructionsBackend instructions = getDeliveryInstructions();
		return instructions != null && instructions.support != null && instructions.support == InstructionsBackend.REQUIRED;
	}

	/** Keeps the instructions an order was placed with, for the next order at this merchant. */
	public void storeDeliveryInstructions(PurchaseOrderBody order) {
		if (order == null || TextUtils.isEmpty(order.shipping_instructions)) {
			return;
		}
		synchronized (storedDeliveryInstructions) {
			storedDeliveryInstructions.put(merchant_id, order.shipping_instructions);
		}
	}

	/** The instructions of the last order at this merchant, or null. */
	public OptionBackend getPreviouslyStoredDeliveryInstructions() {
		String text;
		synchronized (storedDeliveryInstructions) {
			text = storedDeliveryInstructions.get(merchant_id);
		}
		if (text == null) {
			return null;
		}
		OptionBackend option = new OptionBackend();
		option.name = text;
		return option;
	}

	public IcePacksBackend.Support getIcePackSupportValue() {
		if (merchant == null || merchant.shipping_options == null || merchant.shipping_options.ice_packs == null) {
			return null;
		}
		return merchant.shipping_options.ice_packs.support;
	}

	public boolean supportsIcePack() {
		return getIcePackSupportValue() != null;
	}

	/** Whether checkout explains that the bank may ask to confirm the payment (3-D Secure). */
	public boolean show3DSInfo() {
		return three_ds;
	}

	public boolean hasAtLeastOneValidItem() {
		if (items == null) {
			return false;
		}
		for (CartItemBackend item : items) {
			if (item != null && item.valid) {
				return true;
			}
		}
		return false;
	}
}
