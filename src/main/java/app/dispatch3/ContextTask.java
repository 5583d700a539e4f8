/*
 * Writes the app's install profile, either directly or by handing the work to a fresh
 * single-thread executor first. A kind-0 task creates the executor and queues a kind-1 copy of
 * itself with the same context, and that copy calls ProfileInstaller.writeProfile when the worker
 * thread runs it.
 */
package app.dispatch3;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ContextTask implements Runnable {

    public final Context context;
    // 0 hands the work to a single background thread, anything else runs the profile installer directly.
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Context context = this.context;
                // Core size 0, at most one thread and keep-alive 0 let the single worker thread
                // end as soon as the unbounded queue is empty.
                ThreadPoolExecutor executorService = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
                // The kind-1 copy takes the default branch on the worker thread, so the profile
                // write happens off the calling thread.
                executorService.execute(new ContextTask(context, 1));
                break;
            }
            default:
                ProfileInstaller.writeProfile(context);
                break;
        }
    }

    public ContextTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }
}
