/*
 * Holds a price: a primitive float amount, a nullable discount_from_price, a currency, two address
 * strings and a Deal.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

public class CheckoutPrice implements Serializable {
    public long id;
    public float amount;
    public Float discount_from_price;
    public String currency;
    public String importer_address;
    public String producer_address;
    public Deal deal;
}
