/*
 * A price listing with an id, a merchant and a price. The merchant and price getters create empty
 * objects on first access, so callers never receive null from them.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.MerchantBackend;

import java.io.Serializable;

public class PriceListing implements Serializable
{

    private static final long serialVersionUID = 3886228169386451991L;

    private String id;
    private MerchantBackend merchant;
    private PriceSpecial price;

    public String getId()
    {
        return this.id;
    }

    public MerchantBackend getMerchant()
    {
        // Stores the new empty MerchantBackend, so later calls and toString see the same instance.
        if (this.merchant == null)
        {
            this.merchant = new MerchantBackend();
        }
        return this.merchant;
    }

    /**
     * Same lazy creation as getMerchant, with an empty PriceSpecial.
     */
    public PriceSpecial getPrice()
    {
        if (this.price == null)
        {
            this.price = new PriceSpecial();
        }
        return this.price;
    }

    @Override
    public String toString()
    {
        // Reads fields directly, so a merchant or price never requested through its getter prints
        // as null.
        return "PriceListing [id=" + this.id + ", merchant=" + this.merchant + ", price=" + this.price + "]";
    }

}
