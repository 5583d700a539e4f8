/*
 * ViewModel that holds the current field errors as plain LiveData, with no Resource wrapper.
 */
package app.address

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltator.jsonModels.address.FieldError

class FieldErrorViewModel : ViewModel()
{
    val logTag = FieldErrorViewModel::class.java.simpleName
    
    val errors = MutableLiveData<List<FieldError>>()
}
