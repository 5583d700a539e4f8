/*
 * Retrofit callback that checks a geocoded Android Address against the server's valid shipping
 * locations and posts the verdict to validationResult. A successful reply with a body is walked
 * country entry by country entry. An entry matches when its map holds the lowercased country code
 * and, where a state restriction applies, the admin area equals some state value. The first match
 * posts COUNTRY_SUPPORTED, and running out of entries posts COUNTRY_NOT_SUPPORTED. Other replies
 * post ApiError with the parsed server message, and transport failures post Error.
 */
package app.address

import android.location.Address
import android.text.TextUtils
import android.util.Log
import app.address.AddressFinderViewModel.CountrySupport
import app.support2.Resource
import com.soltator.jsonModels.address.FieldListEntry
import com.soltator.jsonModels.address.ValidShippingLocations
import errors.ErrorParser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

class ShippingLocationCallback(
	private val viewModel: AddressFinderViewModel,
	private val address: Address
)
	: Callback<ValidShippingLocations>
{
    override fun onResponse(
        call: Call<ValidShippingLocations>,
        response: Response<ValidShippingLocations>
    )
    {
        // Read before the status check so that a 2xx reply with a null body falls into the error
        // branch below.
        val validShippingLocations = response.body()

        if (response.isSuccessful() && validShippingLocations != null)
        {
            // Is the country code among the valid ones?
            countryLoop@ for (countryMap in validShippingLocations.country?.entries.orEmpty())
            {
                // The country code is lowercased independently of the device locale, so only
                // lowercase keys can match.
                if (countryMap?.containsKey(address.countryCode.lowercase(Locale.ROOT)) == true)
                {
                    // This state list is shared by all country entries, so a failed state check
                    // fails the same way for any later entry that also holds the code.
                    val state: FieldListEntry = validShippingLocations.state

                    // Only check the state when there is a restriction on the state selection
                    if (!address.adminArea.isNullOrEmpty() && !state.entries.isNullOrEmpty())
                    {
                        // Is the admin area (state) one of the valid ones?
                        val adminArea = address.adminArea
                        var stateFound = false
                        stateLoop@ for (stateMap in state.entries.orEmpty())
                        {
                            for (stateCode in stateMap)
                            {
                                // Only map values are compared, never keys, and without regard to
                                // case. For example, the admin area "california" matches a value
                                // "California", while empty values are skipped.
                                if (!TextUtils.isEmpty(stateCode.value) &&
                                    adminArea?.equals(stateCode.value, true) == true
                                )
                                {
                                    stateFound = true
                                    // The labeled break leaves both the inner map loop and the
                                    // outer list loop at the first match.
                                    break@stateLoop
                                }
                            }
                        }

                        // State NOT in valid states, try the next country entry
                        if (!stateFound)
                        {
                            continue@countryLoop
                        }
                    }

					// Posted once the country matches and the state check either passed or did not
					// apply.
					viewModel.validationResult.postValue(Resource.Success(Pair<CountrySupport, String?>(CountrySupport.COUNTRY_SUPPORTED, null)))
                    // Returning here keeps the not-supported result below from also being posted
                    // for the same reply.
                    return
                }
            }

            // Address in unsupported country
			viewModel.validationResult.postValue(Resource.Success(Pair<CountrySupport, String?>(CountrySupport.COUNTRY_NOT_SUPPORTED, null)))
        }
        else
        {
            // Reached for non-2xx replies and for 2xx replies with no body. The safe calls post a
            // null message when nothing can be parsed.
            val errorResponse = ErrorParser.parseErrorResponse(response)
            val errorMessage = errorResponse?.error?.message

			// Carries the raw HTTP status code, so a 2xx reply with an empty body is reported with
			// its success code.
			viewModel.validationResult.postValue(Resource.ApiError(response.raw().code, errorMessage))
        }
    }

    /**
     * Logs the localized message under the view model's tag, then posts it with the throwable
     * attached.
     */
    override fun onFailure(call: Call<ValidShippingLocations>, t: Throwable)
    {
        val errorMsg = "‼️ Failed validating shipping location ${t.localizedMessage}"
        val tag = viewModel.logTag
        Log.e(tag, errorMsg)

		viewModel.validationResult.postValue(Resource.Error(t.localizedMessage, t))
    }
}
