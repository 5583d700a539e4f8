package net.misarex;

import okhttp3.Request;

import app.http.BodyProvider;
import app.http.HttpRequest;
import app.http.HttpRequestBuilder;

public class RequestWrapper implements HttpRequest {

  public Request request;

  public RequestWrapper(Request request) {
    this.request = request;
  }

  @Override
  public BodyProvider getUrl() {
    // Each call builds a new wrapper. Wrappers compare equal through HttpUrlImpl.equals.
    return new HttpUrlImpl(request.url());
  }

  @Override
  public String toString() {
    return request.toString();
  }

  public RequestWrapper(Builder builder) {
    // Every call builds a new request from the builder's current settings.
    this.request = builder.requestBuilder.build();
  }

  /**
   * A helper class
   */
  public static class Builder implements HttpRequestBuilder {

    public final Request.Builder requestBuilder;

    public Builder() {
      this.requestBuilder = new Request.Builder();
    }

    @Override
    public HttpRequestBuilder useGet() {
      // Returns this so calls can be chained.
      requestBuilder.method("GET", null);
      return this;
    }
  }
}
