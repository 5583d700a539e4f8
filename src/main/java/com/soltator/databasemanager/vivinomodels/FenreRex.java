/*
 * Holds one WINE_FACTS row, filled and read by FenreRexDao. Every field is a boxed type so that
 * null can stand for a NULL column. The Boolean flags therefore have three states (null, true and
 * false), and the numeric fields keep null apart from zero. No method checks or derives anything;
 * each setter stores its argument as given.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "WINE_FACTS".
 */
public class FenreRex {

    /**
     * Null until insert, then set by FenreRexDao to the row id SQLite assigns.
     */
    private Long id;
    /**
     * Stored as TEXT, and null is written as NULL.
     */
    private String sweetness;
    /**
     * A Float, so the value is held to single precision. The DAO binds it as a double and reads it
     * back with getFloat, so a value written from here comes back equal.
     */
    private Float alcohol;
    /**
     * Stored in an INTEGER column and read back with getInt.
     */
    private Integer production_size_bottles;
    /**
     * Stored as 1 or 0. Any nonzero column value reads back as true, and NULL reads back as null
     * rather than false.
     */
    private Boolean oak_aged;
    private Float residual_sugar_grams_per_liter;
    /**
     * A Float like alcohol; nothing here limits its range.
     */
    private Float ph;
    private Float acidity_grams_per_liter;
    /**
     * Like oak_aged and the other Boolean flags below, a null here stays distinct from false in
     * the table.
     */
    private Boolean non_alcoholic;
    private Boolean certified_biodynamic;
    private Boolean certified_organic;
    private Boolean vegan_friendly;
    private Boolean kosher;
    private Boolean mevushal;
    private Boolean contains_milk_allergens;
    private Boolean contains_egg_allergens;
    private Boolean contains_added_sulfites;
    /**
     * Free text with no fixed set of values in this class; null is written as a NULL TEXT column.
     */
    private String closure;
    /**
     * Kept as a String, so no digits are checked or lost, and leading zeros survive because the
     * column is TEXT.
     */
    private String ean;

    public FenreRex() {
    }

    /**
     * Sets only the key; every other field stays null and is written as NULL if inserted.
     */
    public FenreRex(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the table's column order and FenreRexDao.readEntity, which calls this
     * with all 19 values. Swapping two parameters of the same type would still compile but would
     * put data in the wrong fields.
     */
    public FenreRex(Long id, String sweetness, Float alcohol, Integer production_size_bottles, Boolean oak_aged, Float residual_sugar_grams_per_liter, Float ph, Float acidity_grams_per_liter, Boolean non_alcoholic, Boolean certified_biodynamic, Boolean certified_organic, Boolean vegan_friendly, Boolean kosher, Boolean mevushal, Boolean contains_milk_allergens, Boolean contains_egg_allergens, Boolean contains_added_sulfites, String closure, String ean) {
        this.id = id;
        this.sweetness = sweetness;
        this.alcohol = alcohol;
        this.production_size_bottles = production_size_bottles;
        this.oak_aged = oak_aged;
        this.residual_sugar_grams_per_liter = residual_sugar_grams_per_liter;
        this.ph = ph;
        this.acidity_grams_per_liter = acidity_grams_per_liter;
        this.non_alcoholic = non_alcoholic;
        this.certified_biodynamic = certified_biodynamic;
        this.certified_organic = certified_organic;
        this.vegan_friendly = vegan_friendly;
        this.kosher = kosher;
        this.mevushal = mevushal;
        this.contains_milk_allergens = contains_milk_allergens;
        this.contains_egg_allergens = contains_egg_allergens;
        this.contains_added_sulfites = contains_added_sulfites;
        this.closure = closure;
        this.ean = ean;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSweetness() {
        return sweetness;
    }

    public void setSweetness(String sweetness) {
        this.sweetness = sweetness;
    }

    public Float getAlcohol() {
        return alcohol;
    }

    public void setAlcohol(Float alcohol) {
        this.alcohol = alcohol;
    }

    public Integer getProduction_size_bottles() {
        return production_size_bottles;
    }

    public void setProduction_size_bottles(Integer production_size_bottles) {
        this.production_size_bottles = production_size_bottles;
    }

    public Boolean getOak_aged() {
        return oak_aged;
    }

    public void setOak_aged(Boolean oak_aged) {
        this.oak_aged = oak_aged;
    }

    public Float getResidual_sugar_grams_per_liter() {
        return residual_sugar_grams_per_liter;
    }

    public void setResidual_sugar_grams_per_liter(Float residual_sugar_grams_per_liter) {
        this.residual_sugar_grams_per_liter = residual_sugar_grams_per_liter;
    }

    public Float getPh() {
        return ph;
    }

    public void setPh(Float ph) {
        this.ph = ph;
    }

    public Float getAcidity_grams_per_liter() {
        return acidity_grams_per_liter;
    }

    public void setAcidity_grams_per_liter(Float acidity_grams_per_liter) {
        this.acidity_grams_per_liter = acidity_grams_per_liter;
    }

    public Boolean getNon_alcoholic() {
        return non_alcoholic;
    }

    public void setNon_alcoholic(Boolean non_alcoholic) {
        this.non_alcoholic = non_alcoholic;
    }

    public Boolean getCertified_biodynamic() {
        return certified_biodynamic;
    }

    public void setCertified_biodynamic(Boolean certified_biodynamic) {
        this.certified_biodynamic = certified_biodynamic;
    }

    public Boolean getCertified_organic() {
        return certified_organic;
    }

    public void setCertified_organic(Boolean certified_organic) {
        this.certified_organic = certified_organic;
    }

    public Boolean getVegan_friendly() {
        return vegan_friendly;
    }

    public void setVegan_friendly(Boolean vegan_friendly) {
        this.vegan_friendly = vegan_friendly;
    }

    public Boolean getKosher() {
        return kosher;
    }

    public void setKosher(Boolean kosher) {
        this.kosher = kosher;
    }

    public Boolean getMevushal() {
        return mevushal;
    }

    public void setMevushal(Boolean mevushal) {
        this.mevushal = mevushal;
    }

    public Boolean getContains_milk_allergens() {
        return contains_milk_allergens;
    }

    public void setContains_milk_allergens(Boolean contains_milk_allergens) {
        this.contains_milk_allergens = contains_milk_allergens;
    }

    public Boolean getContains_egg_allergens() {
        return contains_egg_allergens;
    }

    public void setContains_egg_allergens(Boolean contains_egg_allergens) {
        this.contains_egg_allergens = contains_egg_allergens;
    }

    public Boolean getContains_added_sulfites() {
        return contains_added_sulfites;
    }

    public void setContains_added_sulfites(Boolean contains_added_sulfites) {
        this.contains_added_sulfites = contains_added_sulfites;
    }

    public String getClosure() {
        return closure;
    }

    public void setClosure(String closure) {
        this.closure = closure;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

}
