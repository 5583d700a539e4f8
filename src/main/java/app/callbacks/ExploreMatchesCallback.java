/*
 * Handles the Retrofit response of an explore request for a detail page. A successful response
 * whose body holds at least one match is passed, with this callback, to a DispatchRunnable on a
 * new single-thread executor, so the follow-up work runs off the callback thread.
 */
package app.callbacks;

import com.soltator.elbevik.activities.PageDetailBaseActivity;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class ExploreMatchesCallback implements Callback<ExploreResult> {
    public final PageDetailBaseActivity activity;

    public ExploreMatchesCallback(PageDetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ExploreResult> call, Response<ExploreResult> response) {
        if (response.isSuccessful()) {
            ExploreResult exploreResult = response.body();
            // A null body, a null match list and an empty list all stop here, so the runnable is
            // only ever given a non-empty match list.
            if (exploreResult != null && exploreResult.matches != null && !exploreResult.matches.isEmpty()) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new DispatchRunnable(this, exploreResult));
                // shutdown still lets the one queued task finish, and the executor's thread then
                // ends, so no thread is left idle per response.
                executor.shutdown();
            }
        }
    }

    @Override
    public void onFailure(Call<ExploreResult> call, Throwable t) {

    }
}
