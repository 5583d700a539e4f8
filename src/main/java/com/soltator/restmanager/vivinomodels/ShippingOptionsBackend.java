package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What a merchant offers beyond plain shipping.
 */
public class ShippingOptionsBackend implements Serializable {

	public IcePacksBackend ice_packs;

	@SerializedName("delivery_instructions")
	public InstructionsBackend deliveryInstructions;
}
