/*
 * Builds JSON HTTP requests against a base URL made from a community URL plus the path
 * services/data/v44.0/support, and reports whether the device has an active network. Each request
 * carries an Accept-Language header set to the user's language while localizeHeaders is true, or
 * to the default language otherwise. ErrorRetryCallback watches a call's outcome. A 400 whose JSON
 * error list holds a language error turns localizeHeaders off for the whole service and reissues
 * the request with the default language through the session queue. Other outcomes go straight to
 * its own BasicAsync.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.Primitives;

import app.api.ApiError;
import app.http.HttpErrorException;
import app.http.JsonRequest;
import app.http.OAuthConfig;
import app.http.HttpRequestBuilder;
import app.http.RequestMetadata;

import app.net.Connectivity;

import async.Async;
import async.BasicAsync;

import jobs.JobQueue;

import logging.Logger;

import net.misarex.HttpUrlImpl;
import net.misarex.RequestWrapper;

import okhttp3.HttpUrl;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class HttpService implements Connectivity {
	public static final Logger log = new Logger(HttpService.class.getSimpleName(), null, 0);
	public final JobQueue session;
	public final Context context;
	public final HttpUrl communityUrl;
	public final String language;
	public final String defaultLanguage;
	public final OAuthConfig oauthConfig;
	public final Gson gson;
	/**
	 * True only while language and defaultLanguage differ; once ErrorRetryCallback clears it,
	 * nothing here sets it back, so later requests from this instance use the default language.
	 */
	public boolean localizeHeaders;

	public HttpService(Builder builder) {
		GsonBuilder jsonBuilder = new GsonBuilder();
		// The zone is parsed, so a trailing Z reads as UTC, for example 2020-01-31T12:00:00Z.
		jsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
		gson = jsonBuilder.create();

		log.log(1, "Initializing HttpService with community URL {}", new Object[]{builder.communityUrl});
		communityUrl = builder.communityUrl;
		context = builder.context;
		// Copied as the builder holds it. The Builder constructor does not set session, so it must
		// be assigned on the builder before this runs, because retries and ServiceCallMapper
		// execute on it.
		session = builder.session;
		language = builder.language;
		defaultLanguage = builder.defaultLanguage;
		// language must be non-null, since equals is called on it.
		localizeHeaders = !language.equals(defaultLanguage);
		oauthConfig = builder.oauthConfig;
	}

	public HttpRequestBuilder newRequest(HttpUrl req) {
		String localizedLanguage;
		if (localizeHeaders) {
			localizedLanguage = language;
		} else {
			localizedLanguage = defaultLanguage;
		}

		Map<String, String> headers = new HashMap<>();
		headers.put("Accept", "application/json");
		headers.put("Accept-Language", localizedLanguage);

		return createRequest(req, headers);
	}

	public final HttpRequestBuilder createRequest(HttpUrl req, Map<String, String> headers) {
		RequestWrapper.Builder requestBuilder = new RequestWrapper.Builder();
		requestBuilder.requestBuilder.url(req);
		// header() replaces any earlier value with the same name, so each map key yields exactly
		// one header.
		for (String key : headers.keySet()) {
			String value = headers.get(key);
			requestBuilder.requestBuilder.header(key, value);
		}

		return requestBuilder;
	}

	@Override
	public boolean isConnected() {
		boolean isConnected = false;
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = (manager == null) ? null : manager.getActiveNetworkInfo();
		// A missing connectivity service, no active network, or an inactive one all count as
		// disconnected.
		if (net != null && net.isConnected()) {
			isConnected = true;
		}

		return isConnected;
	}

	public static class Builder {
		public final Context context;
		public JobQueue session;
		public RequestMetadata client;
		public HttpUrl communityUrl;
		public final String language;
		public final String defaultLanguage;
		public OAuthConfig oauthConfig;

		public Builder(final Context context, final String communityUrl, final String defaultLanguage, final String language, final OAuthConfig oauthConfig) {

			this.context = context;
			final HttpUrlImpl.Builder builder = new HttpUrlImpl.Builder();
			final HttpUrlImpl.Builder base = (HttpUrlImpl.Builder) builder.parse(communityUrl);
			// addPathSegments splits on the slash, so this adds two segments before v44.0 and
			// support.
			base.urlBuilder.addPathSegments("services/data");
			base.urlBuilder.addPathSegment("v44.0");
			base.urlBuilder.addPathSegment("support");

			this.communityUrl = ((HttpUrlImpl) base.build()).url;

			this.defaultLanguage = defaultLanguage;
			this.language = language;
			this.oauthConfig = oauthConfig;
		}
	}

	public class ErrorRetryCallback<T> implements Async.ResultHandler<T>, Async.ErrorHandler, Async.CompleteHandler {
		public final BasicAsync<T> listener = new BasicAsync<>();
		/**
		 * The URL the retry is sent to; only this URL and responseType carry over to the retry.
		 */
		public final HttpUrl baseUrl;
		public final Class<T> responseType;

		public ErrorRetryCallback(final HttpUrl baseUrl, final Class<T> responseType) {
			this.baseUrl = baseUrl;
			this.responseType = responseType;
		}

		@Override
		public void handleError(final Async<?> call, final Throwable t) {
			boolean needsRetry = false;
			if (t instanceof HttpErrorException) {
				final HttpErrorException e = (HttpErrorException) t;
				final int statusCode = e.statusCode;
				final String responseBody = e.responseBody;
				// Only a 400 with a body is inspected, and the body is read as an array of
				// ApiError.
				if (statusCode == 400 && responseBody != null) {
					try { // try clause for Gson
						Object localeErrorCheck = gson.fromJson(responseBody, (Type) ApiError[].class);
						ApiError[] localeErrorCheck1 = Primitives.wrap(ApiError[].class).cast(localeErrorCheck);
						// A null parse result leaves needsRetry false.
						if (localeErrorCheck1 != null) {
							for (final ApiError err : localeErrorCheck1) {
								if (err.isLanguageError()) {
									needsRetry = true;
									break;
								}
							}
						}
					} catch (JsonSyntaxException ex) {
						// don't handle it if it's not json, just pass it on
					}
				}
			}
			if (needsRetry) {
				// Cleared before newRequest so the retry's Accept-Language is the default
				// language.
				localizeHeaders = false;
				final HttpRequestBuilder retryRequestBuilder = newRequest(baseUrl);
				final RequestWrapper retryRequest = new RequestWrapper((RequestWrapper.Builder) retryRequestBuilder);
				// listener, not this callback, is registered as the retry call's handler, so an
				// error on the retry is not checked again for a language error here.
				final Async<?> retryCall = session.execute(JsonRequest.create(oauthConfig, retryRequest, responseType, gson));
				((BasicAsync) retryCall).addHandler(listener);
			} else {
				// Any other failure, including non-JSON bodies and 400s without a language error,
				// is passed to listener unchanged.
				listener.setError(t);
			}
		}

		@Override
		public void handleComplete(final Async<?> call) {
			listener.complete();
		}

		@Override
		public void handleResult(final Async<?> call, final T response) {
			listener.setResult(response);
		}
	}
}
