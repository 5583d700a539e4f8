package cards;

import soltator.web.app.R;

/**
 * The engagement cards, each with its id (the "engagement_id" extra), picture and texts.
 * EngagementActivity sends its button by the card's position here: the first three open the
 * style page, the next three the rankings, then find friends, the wine-list scanner and quick
 * compare help, and position 13 the wine adventure. The later cards have screens of their own
 * (explorer, the offer to buy, the wine club).
 */
public enum WineClubTier {
    THREE(3, R.string.engagement_style_title, R.string.engagement_style_text, R.string.engagement_style_button),
    FOUR(4, R.string.engagement_style_title, R.string.engagement_style_text, R.string.engagement_style_button),
    FIVE(5, R.string.engagement_style_title, R.string.engagement_style_text, R.string.engagement_style_button),
    SIX(6, R.string.engagement_rank_title, R.string.engagement_rank_text, R.string.engagement_rank_button),
    SEVEN(7, R.string.engagement_rank_title, R.string.engagement_rank_text, R.string.engagement_rank_button),
    EIGHT(8, R.string.engagement_rank_title, R.string.engagement_rank_text, R.string.engagement_rank_button),
    NINE(9, R.string.engagement_friends_title, R.string.engagement_friends_text, R.string.engagement_friends_button),
    TEN(10, R.string.engagement_count_title, R.string.engagement_scanner_text, R.string.engagement_scanner_button),
    ELEVEN(11, R.string.engagement_count_title, R.string.engagement_compare_text, R.string.engagement_compare_button),
    TWELVE(12, R.string.engagement_count_title, R.string.engagement_share_text, R.string.engagement_share_button),
    THIRTEEN(13, R.string.engagement_share_title, R.string.engagement_share_text, R.string.engagement_share_button),
    FOURTEEN(14, R.string.engagement_share_title, R.string.engagement_share_text, R.string.engagement_share_button),
    FIFTEEN(15, R.string.engagement_share_title, R.string.engagement_share_text, R.string.engagement_share_button),
    TWENTY(20, R.string.engagement_adventure_title, R.string.engagement_adventure_text, R.string.engagement_adventure_button),
    SIXTEEN(16, R.string.engagement_explorer_title, R.string.engagement_explorer_text, R.string.engagement_explorer_button),
    SEVENTEEN(17, R.string.engagement_share_title, R.string.engagement_share_text, R.string.engagement_share_button),
    EIGHTEEN(18, R.string.engagement_share_title, R.string.engagement_share_text, R.string.engagement_share_button),
    NINETEEN(19, R.string.engagement_buy_title, 0, 0),
    TWENTY_ONE(21, R.string.engagement_club_title, R.string.engagement_club_text, R.string.engagement_club_button),
    TWENTY_TWO(22, R.string.engagement_club_title, R.string.engagement_club_text, R.string.engagement_club_button),
    TWENTY_THREE(23, R.string.engagement_club_title, R.string.engagement_club_text, R.string.engagement_club_button),
    TWENTY_FOUR(24, R.string.engagement_club_title, R.string.engagement_club_text, R.string.engagement_club_button);

    /** A card's id and resources; a resource id of 0 means the card has none. */
    public static final class Info {
        public final int id;
        public final int drawableId;
        public final int titleId;
        public final int subtitleId;
        public final int buttonTextId;

        Info(int id, int drawableId, int titleId, int subtitleId, int buttonTextId) {
            this.id = id;
            this.drawableId = drawableId;
            this.titleId = titleId;
            this.subtitleId = subtitleId;
            this.buttonTextId = buttonTextId;
        }
    }

    /** The title and text a sharing card shows. */
    public static final class Content {
        public final int title;
        public final int text;

        Content(int title, int text) {
            this.title = title;
            this.text = text;
        }
    }

    public final Info info;
    /** The card as the wine-club card compares it (the same id and resources as info). */
    public final Info type;
    public final Content content;

    WineClubTier(int id, int titleId, int subtitleId, int buttonTextId) {
        info = new Info(id, R.drawable.engagement_card_image, titleId, subtitleId, buttonTextId);
        type = info;
        content = new Content(titleId, subtitleId);
    }

    /** The card with this id, or null. */
    public static WineClubTier fromId(int id) {
        for (WineClubTier tier : values()) {
            if (tier.info.id == id) {
                return tier;
            }
        }
        return null;
    }
}
