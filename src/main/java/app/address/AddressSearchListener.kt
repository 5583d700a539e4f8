/*
 * Adapts AddressFinderClient's listener to the view model. It posts search results as Success and
 * error messages as Error on addressResults, without a throwable.
 */
package app.address

import app.support2.AddressFinderClient
import app.support2.Resource
import com.soltator.jsonModels.AddressWSPayload

class AddressSearchListener(val viewModel: AddressFinderViewModel) : AddressFinderClient.AddressListener
{
    override fun onResults(list: List<AddressWSPayload>)
    {
        viewModel.addressResults.postValue(Resource.Success(list))
    }

    override fun onError(msg: String)
    {
        viewModel.addressResults.postValue(Resource.Error(msg, null))
    }
}
