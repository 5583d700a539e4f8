/*
 * Extension that enqueues an asynchronous prefill request for a country code and prefix. A throw
 * while building or enqueuing the call posts an Error directly.
 */
package app.address

import app.support2.Resource
import com.soltator.retrofit.SoltatorSession

fun AddressFinderViewModel.addressLookupCoroutine(countryCode: String, prefix: String)
{
    try
    {
        SoltatorSession.getInstance()
            .goSoltatorRestInterface
            .getAddressFormatAutocompletePrefill(countryCode, prefix)
            .enqueue(AddressLookupCallback(this))
    }
    catch (e: Throwable)
    {
        prefillResult.postValue(Resource.Error(e.localizedMessage, e))
    }
}
