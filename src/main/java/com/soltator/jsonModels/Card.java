/*
 * Gson model of one card: its metadata, user vintage, vintage, price, section type, message and
 * priority. Serializable, so the whole card, nested Metadata included, can be written out as one
 * object.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserDorvoTroBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.DorvoTroBackend;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

import app.model.SectionType;

public class Card implements Serializable
{

    @SerializedName("metadata")
    public Metadata metadata;

    @SerializedName("user_vintage")
    public UserVintageBackend user_vintage;

    @SerializedName("vintage")
    public VintageBackend vintage;

    @SerializedName("price")
    public PriceAvailabilityResponse price;

    /**
     * Gson converts the card_type_text string into a SectionType value.
     */
    @SerializedName("card_type_text")
    public SectionType cardType;

    @SerializedName("message")
    public String message;

    /**
     * Primitive, so a card without a priority reads as 0.
     */
    @SerializedName("priority")
    public int priority;

    /**
     * Boxed numbers here, such as wine_id and toplistRank, stay null when absent, unlike priority;
     * Date and Locale fields rely on whatever Gson adapters the parser has.
     */
    public static class Metadata implements Serializable
    {

        @SerializedName("wine_style")
        public DorvoTroBackend wine_style;

        @SerializedName("wine_id")
        public Long wine_id;

        @SerializedName("toplist")
        public TopListBackend toplist;

        @SerializedName("wishlisted_at")
        public Date wishlisted_at;

        @SerializedName("user_wine_style")
        public UserDorvoTroBackend user_wine_style;

        @SerializedName("toplist_rank")
        public Long toplistRank;

        @SerializedName("checkout_price")
        public CheckoutPriceBackend checkout_price;

        @SerializedName("locale")
        public Locale locale;

    }
}
