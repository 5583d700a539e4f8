package tasks;

/** Called on the UI thread when a background task is done. */
public abstract class CompletionCallback {
    public abstract void onComplete();
}
