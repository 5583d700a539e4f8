/*
 * Serializable set of optional case filters mapped to JSON keys through JsonField: price bounds,
 * region, wine type and grape ids, a minimum rating, a style, a merchant, country codes and an
 * offers-only flag. Boxed types let any filter stay null.
 */
package com.soltator.restmanager.jsonModels;

import json.JsonField;

import java.io.Serializable;
import java.util.List;

public class CaseParameters implements Serializable {
  @JsonField("min_bottle_price")
  public Float minBottlePrice;
  @JsonField("max_case_price")
  public Float maxCasePrice;
  @JsonField("region_ids")
  public List<Long> regionIds;
  @JsonField("wine_type_ids")
  public List<Long> wineTypeIds;
  @JsonField("grape_ids")
  public List<Long> grapeIds;
  @JsonField("grape_filter")
  public String grapeFilter;
  @JsonField("min_rating")
  public Float minRating;
  /**
   * Maps to the wine_style_id key whatever the field is called.
   */
  @JsonField("wine_style_id")
  public Long dorvoTroId;
  @JsonField("merchant_id")
  public Long merchantId;
  @JsonField("country_codes")
  public List<String> countryCodes;
  @JsonField("offers_only")
  public Boolean offersOnly;
}
