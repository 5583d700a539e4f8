package net.misarex;

import okhttp3.HttpUrl;

import java.util.List;

import app.http.BodyProvider;
import app.http.UrlBuilder;

/**
 * This is a wrapper for an HttpUrl.
 */
public class HttpUrlImpl implements BodyProvider {

  /**
   * equals and hashCode both depend only on this field, so it must not change while the object is
   * a hash key.
   */
  public HttpUrl url;

  public HttpUrlImpl(HttpUrl url) {
    this.url = url;
  }

  public HttpUrl getHttpUrl() {
    return url;
  }

  public boolean equals(Object other) {
    // Equal to any BodyProvider whose getHttpUrl equals this url, not only to another
    // HttpUrlImpl.
    return other instanceof BodyProvider && url.equals(((BodyProvider) other).getHttpUrl());
  }

  public int hashCode() {
    return url.hashCode();
  }

  public String toString() {
    return url.toString();
  }

  static public class Builder implements UrlBuilder {

    public HttpUrl.Builder urlBuilder;

    public Builder(HttpUrl.Builder builder) {
      this.urlBuilder = builder;
    }

    public Builder() {
      this.urlBuilder = new HttpUrl.Builder();
    }

    @Override
    public BodyProvider build() {
      return new HttpUrlImpl(urlBuilder.build());
    }

    @Override
    public UrlBuilder parse(String url) {
      // The returned builder is new, and this builder's own state is left unchanged.
      HttpUrl existing = HttpUrl.get(url);
      Builder answer = new Builder();
      // Copy the encoded parts of the parsed url
      answer.urlBuilder.scheme(existing.scheme());
      String username = existing.encodedUsername();
      HttpUrl.Companion companion = HttpUrl.Companion;
      // The username and password are encoded with the same character set and flags.
      answer.urlBuilder.encodedUsername(username);
      String password = existing.encodedPassword();
      answer.urlBuilder.encodedPassword(password);
      answer.urlBuilder.host(existing.host());
      answer.urlBuilder.port(existing.port());

      List<String> segments = existing.encodedPathSegments();
      for (String v : segments) {
        answer.urlBuilder.addEncodedPathSegment(v);
      }

      answer.urlBuilder.encodedQuery(existing.encodedQuery());
      String fragment = existing.encodedFragment();
      answer.urlBuilder.encodedFragment(fragment);
      return answer;
    }
  }
}
