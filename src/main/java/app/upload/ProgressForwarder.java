package app.upload;

import app.http.ProgressReporter;

/**
 * Passes the upload progress, a fraction of the body written, on to its target.
 */
public class ProgressForwarder implements ProgressReporter.Listener {

    public final Target target;

    public ProgressForwarder(Target target) {
        this.target = target;
    }

    public interface Target {
        void onProgress(float progress);
    }
}
