package net.misarex;

import okhttp3.Headers;
import okhttp3.Response;

import app.http.HttpRequest;
import app.http.HttpResponse;

/**
 * This wraps the response from {@link Response}
 */
public class ResponseWrapper implements HttpResponse {

  public final Response response;

  public ResponseWrapper(Response response) {
    this.response = response;
  }


  @Override
  public int getStatusCode() {
    return response.code();
  }

  @Override
  public BodyReader getPayload() {
    // A new BodyReader is made on every call, and all of them share the same body.
    return new BodyReader(response.body());
  }

  @Override
  public Headers getHeaders() {
    return response.headers();
  }

  @Override
  public HttpRequest getSource() {
    // A new RequestWrapper is made on every call.
    return new RequestWrapper(response.request());
  }

  @Override
  public String toString() {
    return response.toString();
  }

  @Override
  public void close() {
    // Closes the wrapped response itself.
    response.close();
  }
}
