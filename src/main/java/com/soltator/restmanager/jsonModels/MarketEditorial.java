/*
 * Deprecated serializable model of an editorial placement. It holds display text and images, a
 * type string, a section location, optional case parameters, and display conditions such as a
 * split test range, a validity window, states and app language. Only location, case_parameters and
 * conditions, and the fields inside the nested classes, carry JsonField mappings. The remaining
 * fields use snake_case names of their own.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.models.Image;

import json.JsonField;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class MarketEditorial implements Serializable {
    // "above_supercards", "below_supercards", "in_supercards" or "top"
    public static final String ABOVE_SUPERCARDS = "above_supercards";
    public static final String BELOW_SUPERCARDS = "below_supercards";
    public static final String IN_SUPERCARDS = "in_supercards";
    public static final String TOP = "top";

    /**
     * Known values for the type field. type is a plain String, and nothing here checks it against
     * these constants.
     */
    public static class Type {
        public static final String BAZOOKA = "bazooka";
        public static final String CASE = "case";
        public static final String ARTICLE = "article";
        public static final String EXPLORE_BAND = "explore_band";
        public static final String VINTAGES_LIST_BAND = "vintages_list_band";
    }

    public Image image;
    public String headline;
    public String subheader;
    public String preface;
    public String intro;
    public String pitch;
    public String card_background_image;
    public String card_foreground_image;
    public String action_button;
    public String content;
    public String explore_query;
    public String type;

    public String case_background_image;
    public MixedCase loadedMixedCase;

    public Long id;
    public List<Long> vintages;
    /**
     * Starts null and has no JsonField mapping, unlike the vintages id list beside it.
     */
    public List<Vintage> loadedVintages = null;
    public List<String> states;

    @JsonField("location")
    public Location location;

    @JsonField("case_parameters")
    public CaseParameters caseParameters;


    public static class Location implements Serializable {
        @JsonField("section")
        public String section;

        /**
         * Position within the section; it stays 0 when the key is absent.
         */
        @JsonField("index")
        public int index;
    }

    @JsonField("conditions")
    public Conditions conditions;

    public static class Conditions implements Serializable {

        @JsonField("split_test")
        public SplitTest splitTest;

        @JsonField("validity")
        public Validity validity;

        @JsonField("states")
        public List<String> states;

        @JsonField("app_language")
        public List<String> appLanguage;
    }

    /**
     * A key with integer min and max bounds, each 0 when absent.
     */
    public static class SplitTest implements Serializable {
        @JsonField("key")
        public String key;

        @JsonField("min")
        public int min;

        @JsonField("max")
        public int max;
    }

    /**
     * Keeps both bounds as raw strings, unlike MerchandizingConfig.Validity, which parses them
     * into dates.
     */
    public static class Validity implements Serializable {
        @JsonField("valid_from")
        public String validFrom;

        @JsonField("valid_until")
        public String validUntil;
    }
}
