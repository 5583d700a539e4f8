/*
 * Gson-mapped entry that describes one merchandizing campaign as a typed, prioritised list of
 * items plus name/value meta fields, and turns it into a MerchandizingCampaign.
 * matchesFirebaseTweak checks the meta fields against a remote config value. toCampaign builds the
 * campaign with its section and index, then fillCampaign copies item values onto it, chosen by
 * item name. hasCampaign checks the same conditions toCampaign needs, so callers can test before
 * they convert.
 */
package com.soltator.restmanager;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import java.io.Serializable;
import java.util.List;

import app.support2.RemoteConfigManager;

public class MerchandizingEntry implements Serializable
{
  public enum CampaignType
  {
    /**
     * Constant names must match the JSON type strings. toCampaign passes name() to setType, which
     * upper-cases it, so bazooka becomes Type.BAZOOKA.
     */
    bazooka, article
  }

  @SerializedName("id")
  public int contentId;

  @SerializedName("type")
  public CampaignType campaignType;

  @SerializedName("section")
  public String section;

  /**
   * Copied into the campaign location's index by toCampaign.
   */
  @SerializedName("priority")
  public int priority;

  @SerializedName("meta")
  public List<MetaField> meta;

  @SerializedName("items")
  public List<ItemField> items;



  public static class MetaField implements Serializable
  {
    @SerializedName("name")
    public String fieldName;

    @SerializedName("value")
    public Object fieldValue;
  }

  public static class ItemField implements Serializable
  {

    @SerializedName("type")
    public String itemType;

    @SerializedName("name")
    public ItemKey nameMeta;

    @SerializedName("image")
    public ItemImage image;

    @SerializedName("value")
    public String itemValue;

    public static class ItemImage implements Serializable {
      @SerializedName("media")
      public MediaType media;

      @SerializedName("location")
      public String location;
    }

    public enum ItemKey {
      headline_color, headline, url, background_image,
      action_button, image,
      pitch, content
    }
    public enum MediaType {
      mobile, desktop
    }

  }

  /**
   * Returns false only when meta holds both firebase_tweak_key and firebase_tweak_value and the
   * remote config string for that key differs from the value's text. With no meta, or with either
   * field missing, it returns true. If a name repeats, the last occurrence wins. Example: key
   * promo with value on passes only when the remote string for promo is exactly "on".
   */
  public boolean matchesFirebaseTweak()
  {
    Object firebaseTweakKey = null;
    Object firebaseTweakValue = null;

    if (meta != null)
    {
      for (MetaField metaField : meta)
      {
        if ("firebase_tweak_key".equals(metaField.fieldName))
          firebaseTweakKey = metaField.fieldValue;
        else
        if ("firebase_tweak_value".equals(metaField.fieldName))
          firebaseTweakValue = metaField.fieldValue;
      }

      if (null != firebaseTweakKey && null != firebaseTweakValue)
      {
        String remoteString = RemoteConfigManager.getInstance().getStringValue(firebaseTweakKey.toString());
        if (!firebaseTweakValue.toString().equals(remoteString))
          return false;
      }
    }

    return true;
  }

  public MerchandizingCampaign toCampaign()
  {
    // Gson leaves an unrecognised type string as a null enum, so such entries produce no campaign,
    // and neither do entries without items.
    if (null == items || items.isEmpty() || null == campaignType)
      return null;

    MerchandizingCampaign campaign = new MerchandizingCampaign();
    campaign.cmsContentId = contentId;
    campaign.setType(campaignType.name());
    campaign.config = new MerchandizingConfig();
    campaign.config.location = new MerchandizingConfig.Location();
    campaign.config.location.setSection(section);
    campaign.config.location.index = priority;
    // fillCampaign walks items without a null check, so it depends on the check above having
    // passed.
    fillCampaign(campaign);
    return campaign;
  }

  /**
   * Items are matched in list order. Each item sets at most one field, and a later item with the
   * same name overwrites an earlier one. The image test comes before action_button, pitch and
   * content. So an item with a mobile image and a non-empty location is handled only as an image,
   * and if its name is neither background_image nor image, nothing is set.
   */
  public void fillCampaign(MerchandizingCampaign campaign) {
    for (ItemField item : items) {
      if (ItemField.ItemKey.headline_color.equals(item.nameMeta)) {
        campaign.headlineColor = item.itemValue;
      }
      else
      if (ItemField.ItemKey.headline.equals(item.nameMeta)) {
        campaign.headline = item.itemValue;
      }
      else
      if (ItemField.ItemKey.url.equals(item.nameMeta)) {
        campaign.deeplink = item.itemValue;
      }
      else
      if (item.image != null &&  ItemField.MediaType.mobile.equals(item.image.media) && !TextUtils.isEmpty(item.image.location)) {
        if (ItemField.ItemKey.background_image.equals(item.nameMeta))
          campaign.cardBackgroundImage = item.image.location;
        else
        if (ItemField.ItemKey.image.equals(item.nameMeta)) {
          // A fresh Image replaces any earlier one, so only the last image item's mobile location
          // is kept.
          campaign.image = new MerchandizingCampaign.Image();
          campaign.image.mobile = item.image.location;
        }
      }
      else
      if (ItemField.ItemKey.action_button.equals(item.nameMeta)) {
        campaign.actionButton = item.itemValue;
      } else if (ItemField.ItemKey.pitch.equals(item.nameMeta)) {
        campaign.pitch = item.itemValue;
      } else if (ItemField.ItemKey.content.equals(item.nameMeta)) {
        campaign.content = item.itemValue;
      }
    }
  }

  /** A campaign can be made only from an entry of a known type that has items. */
  public boolean hasCampaign()
  {
    return campaignType != null && items != null && !items.isEmpty();
  }

  /**
   * Builds a new campaign on each call and returns null in the same cases as toCampaign.
   */
  public MerchandizingCampaign getCampaign()
  {
    return toCampaign();
  }
}
