/*
 * Gson-mapped mixed case: its contents, total price, average rating, merchant id and free-shipping
 * flag. sameContents compares two cases by building a canonical string for each from vintage id
 * and quantity pairs sorted by vintage id. The order of the contents lists therefore does not
 * matter.
 */
package com.soltator.restmanager.jsonModels;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.callbacks3.ValueParserFunction;

public class MixedCase implements Serializable {
  @SerializedName("contents")
  public List<MixedContent> contents;
  @SerializedName("total_price")
  public float totalPrice;
  @SerializedName("average_rating")
  public float averageRating;
  @SerializedName("merchant_id")
  public long merchantId;
  @SerializedName("qualify_free_shipping")
  public boolean qualifyFreeShipping;

  /**
   * Skips null contents, null items and null vintages, and returns null if none remain. A repeated
   * vintage id keeps only its last quantity. Example: vintage 7 with quantity 2 and vintage 3 with
   * quantity 1 are sorted as 3 then 7, each formatted by ValueParserFunction.mixedCaseParser, then
   * joined with commas.
   */
  private String generateContentsString(final List<MixedContent> mixedContents){
    if(mixedContents == null || mixedContents.isEmpty()){
      return null;
    }

    Map<Long, Integer> contentMap = new HashMap<>();
    for (MixedContent mixedContent : mixedContents) {
      final long key;
      if(mixedContent == null
          || mixedContent.item == null
          || mixedContent.item.vintage == null){
        continue;
      }
      key = mixedContent.item.vintage.getId();
      contentMap.put(key, mixedContent.quantity);
    }

    if(contentMap.isEmpty()){
      return null;
    }

    return contentMap.entrySet()
        .stream()
        .sorted(Map.Entry.comparingByKey())
        .map(e -> (String) ValueParserFunction.mixedCaseParser.apply(e))
        .collect(Collectors.joining(","));
  }

  /**
   * Both public methods return the key, a hyphen and the value, so key 3 with value 1 gives "3-1".
   */
  public static String toEntryString(Map.Entry entry){
    return entryToString(entry);
  }

  public static String fromEntry(Map.Entry entry){
    return entryToString(entry);
  }

  private static String entryToString(Map.Entry entry){
    return entry.getKey() + "-" + entry.getValue();
  }

  /**
   * Returns false when either case has no contents or no usable vintages, so two empty cases never
   * count as the same.
   */
  public boolean sameContents(MixedCase m){
    if(contents == null || contents.isEmpty() || m == null
        || m.contents == null || m.contents.isEmpty()){
      return false;
    }

    String current = generateContentsString(this.contents);
    String other = generateContentsString(m.contents);
    if (TextUtils.isEmpty(current) || TextUtils.isEmpty(other)) {
      return false;
    }

    return current.equals(other);
  }
}
