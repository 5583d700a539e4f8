/*
 * Holds one market-settings row keyed by country_code, which MarketSettingsDao uses as the TEXT
 * primary key. The two flags are Boolean objects, so null stays distinct from false through
 * storage and back.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "MARKET_SETTINGS".
 */
public class MarketSettings {

    private String country_code;
    /**
     * Null means unset; the DAO writes it as SQL NULL, not 0.
     */
    private Boolean has_vc;
    private Boolean has_deals;

    public MarketSettings() {
    }

    public MarketSettings(String country_code) {
        this.country_code = country_code;
    }

    public MarketSettings(String country_code, Boolean has_vc, Boolean has_deals) {
        this.country_code = country_code;
        this.has_vc = has_vc;
        this.has_deals = has_deals;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public Boolean getHas_vc() {
        return has_vc;
    }

    public void setHas_vc(Boolean has_vc) {
        this.has_vc = has_vc;
    }

    public Boolean getHas_deals() {
        return has_deals;
    }

    public void setHas_deals(Boolean has_deals) {
        this.has_deals = has_deals;
    }

}
