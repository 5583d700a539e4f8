package app.network;

import app.http.HeadersAndBody;

import functional.Function;

/**
 * Maps a HeadersAndBody result to its body and drops the headers.
 */
public class ResponseUnwrapper implements Function {
	public ResponseUnwrapper(HttpService httpService) {
	}

	@Override
	public Object apply(Object o) {
		return ((HeadersAndBody) o).body;
	}
}
