/*
 * Serializable, Gson-mapped shop record: name, shop id, url, wine-selling flag and location id,
 * with accessors, a full constructor and a readable toString for logs.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BoughtAt implements Serializable {
  /**
   * Fixes the Java serialization identity; changing it makes instances serialized earlier
   * unreadable.
   */
  private static final long serialVersionUID = 5571959310045487779L;
  @SerializedName("name")
  private String name;
  @SerializedName("shop_id")
  private String shopId;
  @SerializedName("url")
  private String url;
  @SerializedName("wineselling")
  private boolean wineSelling;

  @SerializedName("location_id")
  private Long locationId;

  /**
   * These two fields have no annotation, so Gson maps them by field name. They have no accessors
   * and are left out of toString and the full constructor.
   */
  public int wines;

  public boolean has_verified_wine_list;


  public Long getLocationId() {
    return locationId;
  }

  public String getName() {
    return name;
  }

  public String getShopId() {
    return shopId;
  }

  public String getUrl() {
    return url;
  }

  /**
   * There is no matching setter, so wineSelling is set only by Gson or by the full constructor.
   */
  public boolean getWineSelling() {
    return wineSelling;
  }

  public void setLocationId(Long locationId) {
    this.locationId = locationId;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setShopId(String shopId) {
    this.shopId = shopId;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("BoughtAt [name=");
    builder.append(name);
    builder.append(", shop_id=");
    builder.append(shopId);
    builder.append(", url=");
    builder.append(url);
    builder.append(", wineselling=");
    builder.append(wineSelling);
    builder.append(", location_id=");
    builder.append(locationId);
    builder.append("]");
    return builder.toString();
  }

  public BoughtAt() {
    super();
  }

  /**
   * Sets every annotated field. wines and has_verified_wine_list keep their defaults of 0 and
   * false.
   */
  public BoughtAt(String name, String shopId, String url, boolean wineSelling, Long locationId) {
    super();
    this.name = name;
    this.shopId = shopId;
    this.url = url;
    this.wineSelling = wineSelling;
    this.locationId = locationId;
  }
}
