/*
 * Holds three Resource-wrapped LiveData outputs that the callbacks and extensions in this package
 * fill through postValue, so observers can tell success from error.
 */
package app.address

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.support2.Resource
import com.soltator.jsonModels.AddressWSPayload

class AddressFinderViewModel : ViewModel()
{
    val logTag = AddressFinderViewModel::class.java.simpleName
    
    val prefillResult = MutableLiveData<Resource<Map<String, String>>>()
    /**
     * The shipping validation code always posts this String as null.
     */
    val validationResult = MutableLiveData<Resource<Pair<CountrySupport, String?>>>()
    val addressResults = MutableLiveData<Resource<List<AddressWSPayload>>>()
    
    enum class CountrySupport
    {
        COUNTRY_NOT_SUPPORTED,
        COUNTRY_SUPPORTED,
    }
}
