/*
 * Room JSON converter for a Coupon, built on BaseConverter.
 */
package app.converters;

import com.soltator.databasemanager.othermodels.Coupon;

public class CouponConverter extends BaseConverter<Coupon> {
}
