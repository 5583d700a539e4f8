package app.callbacks;

import com.soltator.elbevik.activities.PageDetailBaseActivity;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExploreMatchesCallback implements sz.d_2<ExploreResult> {
    public final PageDetailBaseActivity activity;

    public ExploreMatchesCallback(PageDetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(sz.b_2<ExploreResult> call, sz.y_2<ExploreResult> response) {
        if (response.a()) {
            ExploreResult exploreResult = response.b;
            // Only a non-null result with at least one match starts any work. Each such response
            // gets its own single-thread executor to run ExploreMatchesRunnable.
            if (exploreResult != null && exploreResult.matches != null && !exploreResult.matches.isEmpty()) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new ExploreMatchesRunnable(this, exploreResult));
            }
        }
    }

    /**
     * Failures do nothing here.
     */
    @Override
    public void b(sz.b_2<ExploreResult> call, Throwable t) {

    }
}
