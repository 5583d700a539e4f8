/*
 * Deserializes a banner: the common fields come through BannerBase, then the banner type decides
 * any extra work. A WINE_PROMO banner parses payload.cards into a Card list, keeps the raw cards
 * JSON text, and saves each card's vintage data locally. The other known types need nothing more.
 * A null or unlisted type only logs a warning, and the banner is still returned.
 */
package com.soltator.gsonserializers;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BannerBase;
import com.soltator.jsonModels.Card;
import com.soltator.models.BannerType;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.network2.ApiClient;

import java.lang.reflect.Type;
import java.util.List;

import app.support2.VintageHelper;
import app.support2.SessionUtils;

public class BannerAdapter implements JsonDeserializer<Banner> {

    @Override
    public Banner deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        // The element is read as BannerBase rather than Banner so the context does not call this
        // deserializer again.
        BannerBase wrapper = context.deserialize(json, BannerBase.class);
        Banner banner = new Banner(wrapper);

        if (banner.type != null) {
            switch (banner.type) {
                case WINE_PROMO:
                    // Any exception in this block returns the banner as built up to that point.
                    // Examples are a missing payload, cards that are not an array, or a failing
                    // save. A failure after setCards leaves the cards set.
                    try {
                        JsonElement payloadData = json.getAsJsonObject().get("payload");
                        // The TypeToken keeps the List<Card> element type, which a plain
                        // List.class would lose.
                        Type listType = new TypeToken<List<Card>>() {}.getType();
                        JsonArray cardsArray = payloadData.getAsJsonObject().get("cards").getAsJsonArray();
                        List<Card> cards = ApiClient.gson.fromJson(cardsArray, listType);
                        banner.setCards(cards);
                        banner.setCardsJson(cardsArray.toString()); // what goes with the banner to the takeover's screen
                        // A card saves its user vintage when it has one. Only when that is null is
                        // its plain vintage saved instead.
                        for (Card card : cards) {
                            UserVintageBackend userVintage = card.user_vintage;
                            if (userVintage != null) {
                                SessionUtils.saveUserVintage(userVintage);
                            } else {
                                VintageBackend vintage = card.vintage;
                                if (vintage != null) {
                                    VintageHelper.saveVintage(vintage, false);
                                }
                            }
                        }
                    } catch (Exception e) {
                        return banner;
                    }
                    break;
                case SURVEY:
                    break;
                case DEAL_SUBSCRIBE:
                case BAND_PROMO:
                    // No additional parsing
                    break;
                // Unlisted types still return the banner, so a new server type shows up only as a
                // log warning.
                default:
                    CoreApplication.app.logWarning("Non mapped BannerType");
            }
        } else {
            CoreApplication.app.logWarning("Non mapped BannerType");
        }

        return banner;

    }

}
