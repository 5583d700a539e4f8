/*
 * Holds a promotion's type, of which ENGAGEMENT_CARD is the only one, along with its header,
 * subheader, action button string and background image.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

public class Promotion implements Serializable {
    public enum PromotionType {
        ENGAGEMENT_CARD
    }

    public PromotionType type;
    public String header;
    public String subheader;
    public String action_button;
    public String backgroundImage;
}
