package com.soltator.restmanager.jsonModels;

import java.io.Serializable;
import java.util.Currency;

/**
 * The market prices are given in.
 */
public class MarketBackend implements Serializable {

	public Currency currency;
}
