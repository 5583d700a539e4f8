package net.misarex;

import du.k0_2;
import du.z_2;

import app.http.HttpRequest;
import app.http.HttpResponse;

/**
 * This wraps the response from {@link du.k0_2}
 */
public class ResponseWrapper implements HttpResponse {

  public final k0_2 response;

  public ResponseWrapper(k0_2 response) {
    this.response = response;
  }


  @Override
  public int getStatusCode() {
    return response.x;
  }

  @Override
  public BodyReader getPayload() {
    // A new BodyReader is made on every call, and all of them share the same body.
    return new BodyReader(response.I1);
  }

  @Override
  public z_2 getHeaders() {
    return response.H1;
  }

  @Override
  public HttpRequest getSource() {
    // A new RequestWrapper is made on every call.
    return new RequestWrapper(response.c);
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
