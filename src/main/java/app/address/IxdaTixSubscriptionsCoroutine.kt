/*
 * Extension that enqueues the request for all of the user's subscriptions and hands the club to
 * the callback. A throw while enqueuing posts an Error carrying the exception.
 */
package app.address

import app.support2.Resource
import com.soltator.jsonModels.IxdaTix

fun IxdaTixIntermediateViewModel.ixdaTixSubscriptionsCoroutine(club: IxdaTix)
{
    try
    {
        soltatorRestInterface.getIxdaTixUserSubscriptions()
            .enqueue(IxdaTixSubscriptionsCallback(this, club))
    }
    catch (e: Throwable)
    {
        subscriptionStatus.postValue(Resource.Error(null, e))
    }
}
