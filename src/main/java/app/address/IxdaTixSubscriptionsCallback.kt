/*
 * Retrofit callback that decides whether the user is subscribed to one club, using the list of all
 * their subscriptions. The ixdaTixSubscriptionsCoroutine extension creates it with the club to
 * match. A successful reply scans every subscription and posts a Boolean Success to
 * subscriptionStatus. HTTP errors and transport failures both post an Error with no message.
 */
package app.address

import android.util.Log
import app.support2.Resource
import com.soltator.jsonModels.SubscriptionStatus
import com.soltator.jsonModels.IxdaTix
import com.soltator.jsonModels.IxdaTixSubscription
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IxdaTixSubscriptionsCallback(
    private val viewModel: IxdaTixIntermediateViewModel,
    private val club: IxdaTix
) : Callback<List<IxdaTixSubscription>>
{
    override fun onResponse(
        call: Call<List<IxdaTixSubscription>>,
        response: Response<List<IxdaTixSubscription>>
    )
    {
        when (response.isSuccessful())
        {
            true ->
            {
                // Stays false when the body is null or no entry carries the club's id, so both
                // cases post Success(false) rather than an error.
                var isSubscribed = false
                val subscriptions = response.body()

                if (subscriptions != null)
                {
                    // The last subscription to this club decides
                    for (subscription in subscriptions)
                    {
                        if (club.id == subscription.ixdaTixId)
                        {
                            // Every status other than INACTIVE counts as subscribed. For example,
                            // a non-INACTIVE entry followed by an INACTIVE one for the same club
                            // ends as false.
                            if (SubscriptionStatus.INACTIVE !== subscription.status)
                            {
                                isSubscribed = true
                            }
                            else
                            {
                                isSubscribed = false
                            }
                        }
                    }
                }

                viewModel.subscriptionStatus.postValue(Resource.Success(isSubscribed))
            }
            else -> viewModel.subscriptionStatus.postValue(Resource.Error(null, null))
        }
    }

    /**
     * Only this path attaches the throwable; the HTTP-error path posts neither message nor cause.
     */
    override fun onFailure(call: Call<List<IxdaTixSubscription>>, t: Throwable)
    {
        Log.e(viewModel.logTag, "onFailure() error: ${t.message}")
        viewModel.subscriptionStatus.postValue(Resource.Error(null, t))
    }
}
