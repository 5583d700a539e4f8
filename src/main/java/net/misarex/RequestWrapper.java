package net.misarex;

import du.g0_2;

import app.http.BodyProvider;
import app.http.HttpRequest;
import app.http.HttpRequestBuilder;

public class RequestWrapper implements HttpRequest {

  public g0_2 request;

  public RequestWrapper(g0_2 request) {
    this.request = request;
  }

  @Override
  public BodyProvider getUrl() {
    // Each call builds a new wrapper. Wrappers compare equal through HttpUrlImpl.equals.
    return new HttpUrlImpl(request.b);
  }

  @Override
  public String toString() {
    return request.toString();
  }

  public RequestWrapper(Builder builder) {
    // Every call builds a new request from the builder's current settings.
    this.request = builder.builder.b();
  }

  /**
   * A helper class
   */
  public static class Builder implements HttpRequestBuilder {

    public final g0_2.a_2 builder;

    public Builder() {
      this.builder = new g0_2.a_2();
    }

    @Override
    public HttpRequestBuilder useGet() {
      // Returns this so calls can be chained.
      builder.e("GET", null);
      return this;
    }
  }
}
