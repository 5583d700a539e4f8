/*
 * Refreshes the cached set of languages supported by the translation service, at most once a day.
 * It reuses the stored access token if it was issued under eight minutes ago and otherwise
 * requests a new one. It then calls the language endpoint with the token as a bearer header. The
 * language keys and the call time are saved only when the response carries a translation map, so
 * any other outcome leaves the timestamp unchanged and the next run tries again.
 */
package com.soltator.workers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import retrofit2.Response;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.Language;

import dagger.hilt.android.EntryPointAccessors;

import app.network2.TranslateRestProvider;
import app.network2.TranslateTokenRestProvider;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class LoadBingSupportedLanguageWorker extends ConnectedWorker {

	public LoadBingSupportedLanguageWorker(Context context, WorkerParameters workerParams) {
		super(context, workerParams);
	}

	@Override
	public ListenableWorker.Result doWork() {
		// A stored 0 means the languages were never fetched. A stored time 25 hours ago exceeds
		// the one-day window and triggers a refresh, while one 2 hours ago skips straight to
		// Success.
		long lastCallToGetSupportedLanguages = CoreApplication.application.getPreferences().getLong("PREF_KEY_BING_TIME_SINCE_LAST_GET_SUPPORTED_LANGUAGE_CALL", 0);
		if (lastCallToGetSupportedLanguages == 0 || System.currentTimeMillis() - lastCallToGetSupportedLanguages > TimeUnit.DAYS.toMillis(1)) {
			String token = CoreApplication.application.getPreferences().getString("PREF_KEY_BING_ACCESS_TOKEN", null);
			long lastCallToGetToken = CoreApplication.application.getPreferences().getLong("PREF_KEY_BING_TIME_SINCE_LAST_TOKEN_CALL", 0);
			// A token issued less than 8 minutes ago is reused for the language request.
			boolean tokenExpired = token == null || lastCallToGetToken == 0 || System.currentTimeMillis() - lastCallToGetToken > TimeUnit.MINUTES.toMillis(8);
			// Passes when a new token is needed or the cached token is non-empty; a recent but
			// empty cached token skips the whole refresh.
			if (tokenExpired || !TextUtils.isEmpty(token)) {
				try {
					// Response.success wraps the cached token so both paths read it from
					// response.body below.
					Response<String> response = tokenExpired ? EntryPointAccessors.fromApplication(getApplicationContext(), TranslateTokenRestProvider.class).getTranslateTokenRestInterface().issueToken().execute() : Response.success(token);
					if (response.isSuccessful()) {
						token = response.body();
						if (token != null && !TextUtils.isEmpty(token)) {
							// Only a freshly issued token and its issue time are stored, so
							// reusing a cached token does not extend its eight-minute window.
							if (tokenExpired) {
								CoreApplication.application.getPreferences().edit().putString("PREF_KEY_BING_ACCESS_TOKEN", token).apply();
								CoreApplication.application.getPreferences().edit().putLong("PREF_KEY_BING_TIME_SINCE_LAST_TOKEN_CALL", System.currentTimeMillis()).apply();
							}

							Response<Language> languageResponse = EntryPointAccessors.fromApplication(getApplicationContext(), TranslateRestProvider.class).getTranslateRestInterface().getLanguagesForTranslate("Bearer " + token).execute();
							if (languageResponse.isSuccessful()) {
								Language language = languageResponse.body();
								if (language != null && language.translation != null) {
									Set<String> languagesSet = new HashSet<>(language.translation.size());
									// Only the map keys are kept, since the values are Void.
									for (Map.Entry<String, Void> entry : language.translation.entrySet()) {
										languagesSet.add(entry.getKey());
									}
									CoreApplication.application.getPreferences().edit().putStringSet("PREF_KEY_BING_SUPPORTED_LANGUAGES", languagesSet).apply();
									// The timestamp is written only after the language set has
									// been stored.
									CoreApplication.application.getPreferences().edit().putLong("PREF_KEY_BING_TIME_SINCE_LAST_GET_SUPPORTED_LANGUAGE_CALL", System.currentTimeMillis()).apply();
								}
							} else {
								Log.e("LoadBingSupportedLanguageWorker", "Error calling getLanguagesForTranslate");
							}
						}
					}
				} catch (IOException ioe) {
					Log.e("LoadBingSupportedLanguageWorker", "IOException", ioe);
					// Retry covers I/O failures of either request; error statuses are only logged
					// or ignored and end in Success.
					return new ListenableWorker.Result.Retry();
				}
			}
		}
		return new ListenableWorker.Result.Success();
	}

}
