/*
 * Serializable placement and targeting settings for a campaign: id, location (page, section and
 * index), allowed states, validity window, split test range and a remote config tweak. Section
 * names and validity dates arrive as strings and are converted in their setters. A single static
 * UTC formatter parses the dates, and a value that fails to parse leaves its field null instead of
 * failing the whole object.
 */
package com.soltator.restmanager.jsonModels;

import android.util.Log;

import json.JsonField;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MerchandizingConfig implements Serializable {
    /**
     * The trailing Z is matched as literal text, so parsed times use the formatter's time zone,
     * which is set to UTC.
     */
    public final static String DATE_FORMAT_UTCZ =  "yyyy-MM-dd'T'HH:mm:ss'Z'";
    @JsonField("campaign_id")
    public String campaignId;

    public MerchandizingConfig() {
    }

    public MerchandizingConfig(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    @JsonField("location")
    public Location location;

    @JsonField("states")
    public List<String> states;

    public static class Validity implements Serializable {

        public Validity() {}

        @JsonField("valid_from")
        public Date getValidFrom() {
            return validFrom;
        }

        @JsonField("valid_until")
        public Date getValidUntil() {
            return validUntil;
        }

        private Date validFrom;
        private Date validUntil;

        @JsonField("valid_from")
        public void setValidFrom(String validFrom) {
            try
            {
                // A string in DATE_FORMAT_UTCZ form parses as UTC time. Any failure, including a
                // null argument, stores null and logs the error instead of throwing.
                this.validFrom = simpleDateFormat.parse(validFrom);
            } catch (Exception e) {
                this.validFrom = null;
                Log.e(TAG, "Exception", e);
            }
        }

        @JsonField("valid_until")
        public void setValidUntil(String validUntil) {
            try
            {
                this.validUntil = simpleDateFormat.parse(validUntil);
            } catch (Exception e) {
                this.validUntil = null;
                Log.e(TAG, "Exception", e);
            }
        }
    }

    @JsonField("validity")
    public Validity validity;


    public static class SplitTest implements Serializable {
        @JsonField("key")
        public String key;

        @JsonField("min")
        public int min;

        /**
         * min and max stay 0 when the keys are absent.
         */
        @JsonField("max")
        public int max;
    }

    @JsonField("split_test")
    public SplitTest splitTest;

    @JsonField("firebase_tweak")
    public FirebaseTweak firebaseTweak;

    public static class FirebaseTweak implements Serializable {
        @JsonField("key")
        public String key;

        /**
         * Raw untyped value; its JSON type is kept as given.
         */
        @JsonField("valid_value")
        public Object valid_value;
    }

    public enum Section {
        TOP, ABOVE_SUPERCARDS, IN_SUPERCARDS, BELOW_SUPERCARDS
    }

    public static class Location implements Serializable {

        public Location() {}

        @JsonField("page")
        public String page;

        @JsonField("section")
        public Section getSection() {
            return section;
        }

        @JsonField("section")
        public void setSection(String section) {
            try
            {
                // Upper-cases with the root locale, so "in_supercards" becomes IN_SUPERCARDS. An
                // unknown or null name is swallowed, leaving section unchanged, which is null on a
                // new Location.
                this.section = Section.valueOf(section.toUpperCase(Locale.ROOT));
            } catch (Exception e) {
            }
        }

        @JsonField("index")
        public int index;

        private Section section;
    }

    private static final String TAG = MerchandizingConfig.class.getSimpleName();

    /**
     * Every Validity setter shares this one formatter. SimpleDateFormat keeps mutable state while
     * parsing, so concurrent parses need outside synchronisation.
     */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_UTCZ, Locale.ENGLISH);

    static {
        // Runs once when the class loads, before any setter can parse, so the literal Z is read as
        // UTC.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
}
