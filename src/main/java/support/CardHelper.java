package support;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.Card;

import java.util.List;

/** The card a banner promotes and the wine of a card. */
public class CardHelper {
    /** The banner's first card, or null when it has none. */
    public static Card cardFromBanner(Banner banner) {
        List<Card> cards = banner != null ? banner.getCards() : null;
        return cards != null && !cards.isEmpty() ? cards.get(0) : null;
    }

    /** The card's vintage, else the vintage of the card's user vintage. */
    public static Vintage vintageFromCard(Card card) {
        if (card.vintage != null) {
            return card.vintage;
        }
        return card.user_vintage != null ? card.user_vintage.vintage : null;
    }
}
