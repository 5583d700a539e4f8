/*
 * Holds a promo page's offer title, editor's note, list of selling points and offer end date.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

public class PromoPageInformation implements Serializable {
    public String offer_title;
    public String editors_note;
    public java.util.List<String> selling_points;
    public java.util.Date offer_end_date;
}
