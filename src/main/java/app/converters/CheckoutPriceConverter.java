/*
 * Room JSON converter for a CheckoutPrice, built on BaseConverter.
 */
package app.converters;

import com.soltator.databasemanager.othermodels.CheckoutPrice;

public class CheckoutPriceConverter extends BaseConverter<CheckoutPrice> {
}
