package app.network;

import app.api.ApiResponse;
import app.http.HttpResponse;

import functional.Function;

/**
 * Passes the HttpResponse, the ApiResponse type and the service's Gson to the helper, then runs
 * the result on the service's job queue.
 */
public class ServiceCallMapper implements Function {
	public final HttpService service;

	public ServiceCallMapper(HttpService service) {

		this.service = service;
	}

	@Override
	public Object apply(Object o) {
		return service.session.execute(com.salesforce.android.service.common.http.a_2.b((HttpResponse) o, ApiResponse.class, service.gson));
	}
}
