/*
 * Strips a HeadersAndBody result down to its body, dropping the headers; the HttpService argument
 * is not kept.
 */
package app.network;

import app.http.HeadersAndBody;

import functions.Mapper;

public class ResponseUnwrapper implements Mapper {
	public ResponseUnwrapper(HttpService httpService) {
	}

	@Override
	public Object apply(Object o) {
		return ((HeadersAndBody) o).body;
	}
}
