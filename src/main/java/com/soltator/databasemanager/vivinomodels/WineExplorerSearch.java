/*
 * Holds one set of wine search filters as a plain data object that WineExplorerSearchDao writes to
 * and reads from a single table row. Multi-valued filters are kept as ArrayLists, which the DAO
 * stores as JSON text, while scalar filters map to their own columns. Every field is a nullable
 * wrapper, so an unset filter is null and is stored as SQL NULL. The id stays null until the row
 * is first inserted.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.WineType;
import java.util.ArrayList;

/**
 * Entity mapped to table "WINE_EXPLORER_SEARCH".
 */
public class WineExplorerSearch implements java.io.Serializable {

    /**
     * Primary key. It is null for a search not yet saved and is then filled with the SQLite row id
     * after insert, which is how the DAO's hasKey tells saved instances from unsaved ones.
     */
    private Long id;
    /**
     * Each list filter is persisted as one JSON array string per column; for example grape_ids [3,
     * 7] is stored as the text [3,7]. An empty list round-trips as an empty array, which is
     * distinct from null: null is stored as NULL and read back as null.
     */
    private ArrayList<WineType> wine_types;
    private ArrayList<String> country_codes;
    private ArrayList<Long> grape_ids;
    private ArrayList<Long> region_ids;
    private ArrayList<Long> wine_style_ids;
    private ArrayList<Long> food_pairing_ids;
    private ArrayList<Long> bottle_size_ids;
    private ArrayList<Integer> wine_years;
    /**
     * Prices are written as SQLite REAL doubles and read back with getFloat. Since the stored
     * double came from a float, narrowing it on read returns the same value, so 12.5 stays 12.5.
     */
    private Float price_range_minimum;
    private Float price_range_maximum;
    private String currency;
    private Float average_rating;
    /**
     * The taste scales are Integer rather than int, so zero can be a real filter value distinct
     * from an unset one (null).
     */
    private Integer acidity;
    private Integer intensity;
    private Integer fizziness;
    private Integer sweetness;
    private Integer tannin;
    /**
     * Boolean flags are stored as 1 or 0 and read back as true for any nonzero value; null stays
     * null, so each flag has three states.
     */
    private Boolean wsa;
    private Integer wsa_year;
    private Boolean natural;

    public WineExplorerSearch() {
    }

    /**
     * Sets only the key; every filter stays null, which the DAO stores as NULL columns.
     */
    public WineExplorerSearch(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the table's column order, and the DAO's readEntity passes cursor
     * columns to this constructor by position. Reordering parameters here would silently shift
     * values between fields of the same type. The lists are stored as passed, not copied, so later
     * changes through the caller's references appear in this object.
     */
    public WineExplorerSearch(Long id, ArrayList<WineType> wine_types, ArrayList<String> country_codes, ArrayList<Long> grape_ids, ArrayList<Long> region_ids, ArrayList<Long> wine_style_ids, ArrayList<Long> food_pairing_ids, ArrayList<Long> bottle_size_ids, ArrayList<Integer> wine_years, Float price_range_minimum, Float price_range_maximum, String currency, Float average_rating, Integer acidity, Integer intensity, Integer fizziness, Integer sweetness, Integer tannin, Boolean wsa, Integer wsa_year, Boolean natural) {
        this.id = id;
        this.wine_types = wine_types;
        this.country_codes = country_codes;
        this.grape_ids = grape_ids;
        this.region_ids = region_ids;
        this.wine_style_ids = wine_style_ids;
        this.food_pairing_ids = food_pairing_ids;
        this.bottle_size_ids = bottle_size_ids;
        this.wine_years = wine_years;
        this.price_range_minimum = price_range_minimum;
        this.price_range_maximum = price_range_maximum;
        this.currency = currency;
        this.average_rating = average_rating;
        this.acidity = acidity;
        this.intensity = intensity;
        this.fizziness = fizziness;
        this.sweetness = sweetness;
        this.tannin = tannin;
        this.wsa = wsa;
        this.wsa_year = wsa_year;
        this.natural = natural;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ArrayList<WineType> getWine_types() {
        return wine_types;
    }

    /**
     * Like every list setter here, this keeps the caller's list itself, so edits made to it after
     * this call are seen by the next DAO write.
     */
    public void setWine_types(ArrayList<WineType> wine_types) {
        this.wine_types = wine_types;
    }

    public ArrayList<String> getCountry_codes() {
        return country_codes;
    }

    public void setCountry_codes(ArrayList<String> country_codes) {
        this.country_codes = country_codes;
    }

    public ArrayList<Long> getGrape_ids() {
        return grape_ids;
    }

    public void setGrape_ids(ArrayList<Long> grape_ids) {
        this.grape_ids = grape_ids;
    }

    public ArrayList<Long> getRegion_ids() {
        return region_ids;
    }

    public void setRegion_ids(ArrayList<Long> region_ids) {
        this.region_ids = region_ids;
    }

    public ArrayList<Long> getWine_style_ids() {
        return wine_style_ids;
    }

    public void setWine_style_ids(ArrayList<Long> wine_style_ids) {
        this.wine_style_ids = wine_style_ids;
    }

    public ArrayList<Long> getFood_pairing_ids() {
        return food_pairing_ids;
    }

    public void setFood_pairing_ids(ArrayList<Long> food_pairing_ids) {
        this.food_pairing_ids = food_pairing_ids;
    }

    public ArrayList<Long> getBottle_size_ids() {
        return bottle_size_ids;
    }

    public void setBottle_size_ids(ArrayList<Long> bottle_size_ids) {
        this.bottle_size_ids = bottle_size_ids;
    }

    public ArrayList<Integer> getWine_years() {
        return wine_years;
    }

    public void setWine_years(ArrayList<Integer> wine_years) {
        this.wine_years = wine_years;
    }

    public Float getPrice_range_minimum() {
        return price_range_minimum;
    }

    public void setPrice_range_minimum(Float price_range_minimum) {
        this.price_range_minimum = price_range_minimum;
    }

    public Float getPrice_range_maximum() {
        return price_range_maximum;
    }

    public void setPrice_range_maximum(Float price_range_maximum) {
        this.price_range_maximum = price_range_maximum;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Float getAverage_rating() {
        return average_rating;
    }

    public void setAverage_rating(Float average_rating) {
        this.average_rating = average_rating;
    }

    public Integer getAcidity() {
        return acidity;
    }

    public void setAcidity(Integer acidity) {
        this.acidity = acidity;
    }

    public Integer getIntensity() {
        return intensity;
    }

    public void setIntensity(Integer intensity) {
        this.intensity = intensity;
    }

    public Integer getFizziness() {
        return fizziness;
    }

    public void setFizziness(Integer fizziness) {
        this.fizziness = fizziness;
    }

    public Integer getSweetness() {
        return sweetness;
    }

    public void setSweetness(Integer sweetness) {
        this.sweetness = sweetness;
    }

    public Integer getTannin() {
        return tannin;
    }

    public void setTannin(Integer tannin) {
        this.tannin = tannin;
    }

    public Boolean getWsa() {
        return wsa;
    }

    public void setWsa(Boolean wsa) {
        this.wsa = wsa;
    }

    public Integer getWsa_year() {
        return wsa_year;
    }

    public void setWsa_year(Integer wsa_year) {
        this.wsa_year = wsa_year;
    }

    public Boolean getNatural() {
        return natural;
    }

    public void setNatural(Boolean natural) {
        this.natural = natural;
    }

}
