/*
 * Extension that enqueues the valid-shipping-locations request for a location id and country code.
 * ShippingLocationCallback then judges the given Address against the reply.
 */
package app.address

import android.location.Address
import android.util.Log
import app.support2.Resource
import com.soltator.retrofit.SoltatorSession

fun AddressFinderViewModel.shippingLocationCoroutine(locationId: Long, countryCode: String, address: Address)
{
	try
	{
		SoltatorSession.getInstance()
			.goSoltatorRestInterface
			.getValidShippingLocations(locationId, countryCode)
			.enqueue(ShippingLocationCallback(this, address))
	}
	catch (e: Throwable)
	{
		val exceptionMsg = "\uD83D\uDE33️ Skipping! validateShippingLocation() due to Exception ${e.localizedMessage}"
		Log.e(logTag, exceptionMsg)

		// Unlike the callback's failure path, this error carries no throwable.
		this.validationResult.postValue(Resource.Error(e.localizedMessage, null))
	}
}
