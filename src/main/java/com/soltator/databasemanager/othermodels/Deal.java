/*
 * Wraps a deal's promo page information as its only field.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

public class Deal implements Serializable {
    public PromoPageInformation promo_page_information;
}
