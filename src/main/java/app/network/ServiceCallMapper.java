/*
 * Turns an HttpResponse into a job on the service's session that reads its JSON as an ApiResponse
 * with the service's Gson, returning whatever execute returns.
 */
package app.network;

import app.api.ApiResponse;
import app.http.HttpResponse;

import functions.Mapper;

public class ServiceCallMapper implements Mapper {
	public final HttpService service;

	public ServiceCallMapper(HttpService service) {

		this.service = service;
	}

	@Override
	public Object apply(Object o) {
		return service.session.execute(app.http.JsonRequest.read((HttpResponse) o, ApiResponse.class, service.gson));
	}
}
