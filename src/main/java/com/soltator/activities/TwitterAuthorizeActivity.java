/*
 * Gets Twitter authorization when no session exists, saves the user name to preferences on
 * success, and then finishes. When already logged in, it finishes at once with RESULT_OK.
 * onActivityResult forwards request code 140 to the helper, which completes the authorization
 * flow.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.soltator.CoreApplication;

import twitter.ApiCallback;
import twitter.TwitterException;
import twitter.TwitterSession;

import result.Result;

import twitterauth.TwitterAuthHelper;

import app.support2.TwitterSessionUtil;

/**
 * This overlay activity is responsible for getting access to use Twitter.
 */

public class TwitterAuthorizeActivity extends BaseActivity {

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper is created only when no session exists.
		if (!TwitterSessionUtil.isLoggedIn()) {
			this.twitterAuthHelper = new TwitterAuthHelper();
			this.twitterAuthHelper.authorize(this, new ApiCallback<TwitterSession>() {

				// A failure closes the activity without setting a result, so the caller gets
				// RESULT_CANCELED.
				@Override public void onFailure(TwitterException exception) {
					finish();
				}

				@Override public void onSuccess(Result result) {
					// The name is written with apply(), so it is saved in the background without
					// blocking.
					CoreApplication.instance.getPreferences().edit().putString("twitter_user_name",
						((TwitterSession) result.data).getUserName()).apply();
					finish();
					setResult(Activity.RESULT_OK);
				}
			});
		} else {
			finish();
			setResult(Activity.RESULT_OK);
		}
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 140 goes only to the helper, and only if one was created; every other code goes to
		// the base class.
		if (requestCode == 140) {
			if (this.twitterAuthHelper != null) {
				this.twitterAuthHelper.onActivityResult(requestCode, resultCode, data);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Stays null when a session already existed in onCreate.
	 */
	public TwitterAuthHelper twitterAuthHelper;
}
