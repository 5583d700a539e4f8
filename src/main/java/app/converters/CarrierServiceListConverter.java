/*
 * Room JSON converter for a CarrierService list, built on BaseConverter.
 */
package app.converters;

import com.soltator.databasemanager.othermodels.CarrierService;

import java.util.List;

public class CarrierServiceListConverter extends BaseConverter<List<CarrierService>> {
}
