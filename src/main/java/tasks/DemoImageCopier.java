package tasks;

import android.app.Activity;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Copies the demo wine list photo shipped in the assets (same name as the target file) into the
 * given file off the UI thread, then calls the callback on the UI thread. A file already copied is
 * kept.
 */
public class DemoImageCopier {
    public final Activity activity;
    public final CompletionCallback callback;

    public DemoImageCopier(Activity activity, CompletionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void execute(final File file) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!file.exists()) {
                    try (InputStream in = activity.getAssets().open(file.getName());
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } catch (IOException e) {
                        Log.e("DemoImageCopier", "copy failed", e);
                        file.delete();
                    }
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete();
                    }
                });
            }
        });
        executor.shutdown();
    }
}
