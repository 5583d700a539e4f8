/*
 * Serializable display model of a merchandizing campaign: text, images, deeplink, explore query,
 * case data and vintage ids, plus a MerchandizingConfig for placement and a CMS content id. The
 * type is accepted as a string and held as an enum.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.databasemanager.vivinomodels.Vintage;

import json.JsonField;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class MerchandizingCampaign implements Serializable {
    public enum Type {
        ARTICLE, CASE, BAZOOKA, EXPLORE_BAND, VINTAGES_LIST_BAND
    }

    @JsonField("headline")
    public String headline;

    @JsonField("subheader")
    public String subheader;

    /**
     * Has no JsonField mapping; MerchandizingEntry.fillCampaign fills it from items.
     */
    public String headlineColor;

    @JsonField("pitch")
    public String pitch;

    @JsonField("content")
    public String content;

    @JsonField("card_background_image")
    public String cardBackgroundImage;

    @JsonField("card_foreground_image")
    public String cardForegroundImage;

    @JsonField("action_button")
    public String actionButton;

    @JsonField("deeplink")
    public String deeplink;

    @JsonField("explore_query")
    public String exploreQuery;

    @JsonField("image")
    public Image image;

    public static class Image implements Serializable {
        @JsonField("mobile")
        public String mobile;

        @JsonField("desktop")
        public String desktop;
    }

    @JsonField("type")
    public Type getType() {
        return type;
    }

    @JsonField("type")
    public void setType(String type) {
        // Upper-cases with the root locale before valueOf, so "bazooka" becomes BAZOOKA. An
        // unknown name throws IllegalArgumentException, and a null throws NullPointerException.
        this.type = Type.valueOf(type.toUpperCase(Locale.ROOT));
    }
    private Type type;

    @JsonField("case_background_image")
    public String caseBackgroundImage;

    /**
     * Starts non-null, so config fields can be set without creating the config first.
     */
    public MerchandizingConfig config = new MerchandizingConfig();

    public Integer cmsContentId;

    @JsonField("case_parameters")
    public CaseParameters caseParameters;
    public MixedCase loadedMixedCase;

    public List<Long> vintages;
    public List<Vintage> loadedVintages = null;
}
