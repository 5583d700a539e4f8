package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * The ship-to rules of a country's address form: whether a cart sent there needs a recipient
 * name and an address line.
 */
public class ShipTo implements Serializable {

	public boolean recipient_name;

	public boolean address_line;

	public boolean zip;

	public boolean state;
}
