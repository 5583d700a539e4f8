/*
 * Facebook share result handler: cancel and error are ignored, and on success the listener, which
 * must be a MultiTaskCallback for the cast, is asked to refresh the review. The activity argument
 * is not stored.
 */
package com.soltator.activities;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import app.dispatch3.MultiTaskCallback;

public class ShareCallback implements FacebookCallback {
    public final ReviewActivity.ShareListener callback;

    public ShareCallback(ReviewActivity reviewActivity, ReviewActivity.ShareListener shareListener) {
        callback = shareListener;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException facebookException) {
    }

    @Override
    public void onSuccess(Object obj) {
        ((MultiTaskCallback) callback).refreshReview();
    }
}
