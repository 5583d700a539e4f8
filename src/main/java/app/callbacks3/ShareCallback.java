/*
 * Receives the outcome of the Facebook share dialog opened from the review-actions screen. Only a
 * successful share finishes the posting listener; cancel and error leave it uncalled.
 */
package app.callbacks3;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.soltator.fragments.ReviewActionsFragment;

import app.about.WineDetailViewModel;

public class ShareCallback implements FacebookCallback {
    public final WineDetailViewModel.Listener callback;

    public ShareCallback(ReviewActionsFragment fragment, WineDetailViewModel.Listener callback2) {
        this.callback = callback2;
    }

    @Override
    public void onSuccess(Object o) {
        Sharer.Result result = (Sharer.Result) o;
        // The share result is cast but its contents are not used. Success alone triggers onDone.
        this.callback.onDone();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException e) {
    }
}
