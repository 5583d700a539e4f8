/*
 * Extension that fetches the wine clubs for the session's state code and acquisition source and
 * picks the one whose id equals clubId. The result goes to ixdaTixLiveData. execute() blocks the
 * calling thread until the reply arrives, so every outcome is posted from that thread.
 */
package app.address

import android.util.Log
import app.support2.Resource
import checkout3.IxdaTixUtils
import com.soltator.jsonModels.IxdaTix
import com.soltator.retrofit.SoltatorSession

fun IxdaTixIntermediateViewModel.wineClubsCoroutine(clubId: Long)
{
    try
    {
        val response = soltatorRestInterface
            .getWineClubs(SoltatorSession.getStateCode(), IxdaTixUtils.acquisitionSource)
            .execute()

        // The body is checked before the status, so a null body posts Error whatever the HTTP
        // code.
        when (val wineClubs = response.body())
        {
            null -> ixdaTixLiveData.postValue(Resource.Error(null, null))
            else ->
            {
                when (response.isSuccessful())
                {
                    true ->
                    {
                        // Linear scan that keeps the first club with a matching id and ignores
                        // later duplicates.
                        var ixdaTixEntry: IxdaTix? = null
                        loop@ for (ixdaTix in wineClubs)
                        {
                            if (clubId == ixdaTix.id)
                            {
                                ixdaTixEntry = ixdaTix
                                break@loop
                            }
                        }

                        // A missing club posts an Error with neither message nor throwable, the
                        // same shape as an HTTP failure.
                        when (ixdaTixEntry)
                        {
                            null -> ixdaTixLiveData.postValue(Resource.Error(null, null))
                            else -> ixdaTixLiveData.postValue(Resource.Success(ixdaTixEntry))
                        }
                    }
                    else -> ixdaTixLiveData.postValue(Resource.Error(null, null))
                }
            }
        }
    }
    catch (e: Throwable)
    {
        // Network and parsing exceptions from execute() land here, and only this path attaches a
        // throwable.
        Log.e(logTag, "onFailure() error: ${e.message}")
        ixdaTixLiveData.postValue(Resource.Error(null, e))
    }
}
