/*
 * Retrofit callback that turns the autocomplete prefill reply into a Resource on prefillResult. A
 * non-2xx reply posts the HTTP status message, and a transport failure posts the throwable's
 * message.
 */
package app.address

import app.support2.Resource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddressLookupCallback(private val viewModel: AddressFinderViewModel) : Callback<Map<String, String>>
{
	override fun onResponse(call: Call<Map<String, String>>, response: Response<Map<String, String>>)
	{
        when (response.isSuccessful())
        {
            // A 2xx reply with no body still posts Success, carrying a null map.
            true -> viewModel.prefillResult.postValue(Resource.Success(response.body()))
            false -> viewModel.prefillResult.postValue(Resource.Error(response.raw().message, null))
        }
    }

    override fun onFailure(call: Call<Map<String, String>>, t: Throwable)
    {
        viewModel.prefillResult.postValue(Resource.Error(t.localizedMessage, t))
    }
}
