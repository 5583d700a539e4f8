/*
 * Shares one REST interface and two Resource-wrapped outputs between the wine-club lookup and the
 * subscription check, which are written as extensions on this class.
 */
package app.address

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.support2.Resource
import com.soltator.jsonModels.IxdaTix
import com.soltator.retrofit.SoltatorGoRestInterface
import com.soltator.retrofit.SoltatorSession

class IxdaTixIntermediateViewModel : ViewModel()
{
    val logTag = IxdaTixIntermediateViewModel::class.java.simpleName
    
    /**
     * Read from the session singleton once, when the view model is constructed.
     */
    val soltatorRestInterface: SoltatorGoRestInterface = SoltatorSession.getInstance().goSoltatorRestInterface
    val ixdaTixLiveData: MutableLiveData<Resource<IxdaTix>> = MutableLiveData()
    val subscriptionStatus: MutableLiveData<Resource<Boolean?>> = MutableLiveData()

}
