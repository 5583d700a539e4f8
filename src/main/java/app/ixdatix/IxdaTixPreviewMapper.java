/*
 * Supplies two LiveData-producing mappings bound to an IxdaTixMixedCaseViewModel. One starts a
 * club-list request for a given string; the other returns a mixed-case preview for a chosen
 * option, taken from the view model's cache when possible. Each invoke returns a new
 * MutableLiveData that first holds null or a cached value. IxdaTixPreviewCallback or
 * MixedCaseCallback later fills it and reports status through mixedCaseStatus or costsStatus.
 */
package app.ixdatix;

import androidx.lifecycle.MutableLiveData;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.retrofit.SoltatorSession;

import java.util.Locale;
import java.util.Objects;

import io.AnalyticsTracker;
import app.featured.NetworkState;
import checkout3.IxdaTixUtils;

/**
 * Mapper whose _switch selects the mapping. 0 turns a string into club live data, and any other
 * value turns IxdaTixOptions into mixed-case live data.
 */
public final class IxdaTixPreviewMapper implements kotlin.jvm.functions.Function1 {

    public final int _switch;

    public final IxdaTixMixedCaseViewModel viewModel;


    /**
     * Each call creates its own LiveData, so the results of an earlier request land only in the
     * object returned for that request.
     */
    @Override
    public final Object invoke(Object obj) {
        switch(_switch) {
            case 0:
    
            IxdaTixMixedCaseViewModel ixdaTixViewModel2 = this.viewModel;
            String str = (String) obj;

            Objects.requireNonNull(ixdaTixViewModel2);
            MutableLiveData liveData = new MutableLiveData();
            liveData.postValue((Object) null);
            ixdaTixViewModel2.mixedCaseStatus.postValue(NetworkState.RUNNING);

            // The string goes where IxdaTixViewModel passes the state code, together with the
            // shared acquisition source.
            SoltatorSession.getInstance().getRestInterface()
                    .getWineClubs(str, IxdaTixUtils.acquisitionSource)
                    .enqueue(new IxdaTixPreviewCallback(ixdaTixViewModel2, liveData));

                return liveData;

            default:
            
            IxdaTixMixedCaseViewModel ixdaTixViewModel22 = this.viewModel;
            IxdaTixOptions ixdaTixOptions = (IxdaTixOptions) obj;

            Objects.requireNonNull(ixdaTixViewModel22);
            MutableLiveData liveData2 = new MutableLiveData();
            // The key combines the club id, the option position and the current slug;
            // MixedCaseCallback stores responses under the same three values.
            IxdaTixMixedCaseViewModel.CacheKey cacheKey = new IxdaTixMixedCaseViewModel.CacheKey(ixdaTixViewModel22.ixdaTixId, ixdaTixOptions.position, ixdaTixViewModel22.clubSlug.getValue());

            boolean cacheStatus = ixdaTixViewModel22.cache.get(cacheKey) != null;

            // A cache hit returns at once with no request, leaving costsStatus and tracking
            // untouched.
            if (cacheStatus) {
               liveData2.postValue(ixdaTixViewModel22.cache.get(cacheKey));
            } else {
               liveData2.postValue((Object) null);
               // The slug read here travels with the callback, so the response is cached under the
               // slug the request was made with, even if clubSlug changes in the meantime.
               String str2 = ixdaTixViewModel22.clubSlug.getValue();
               ixdaTixViewModel22.costsStatus.postValue(NetworkState.RUNNING);
               Locale locale = CoreApplication.locale;

            SoltatorSession.getInstance().getRestInterface()
                    .getIxdaTixPreview(ixdaTixViewModel22.ixdaTixId, ixdaTixOptions.position, null)
                    .enqueue(new MixedCaseCallback(ixdaTixViewModel22, liveData2, ixdaTixOptions, str2));

               AnalyticsTracker.getInstance().track(ixdaTixViewModel22.trackingAction,
                        new Object[]{"Club ID", ixdaTixViewModel22.ixdaTixId,
                                "Type", ixdaTixViewModel22.getTrackingLabel(),
                                "Page", "Preview",
                                "Action", "Request sent"});
            }

            return liveData2;
       }
    }

    public IxdaTixPreviewMapper(IxdaTixMixedCaseViewModel ixdaTixViewModel2, int i) {
        this._switch = i;
        this.viewModel = ixdaTixViewModel2;
                }
}
