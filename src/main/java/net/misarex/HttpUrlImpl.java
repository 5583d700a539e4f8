package net.misarex;

import du.a0_2;

import java.util.List;

import app.http.BodyProvider;
import app.http.UrlBuilder;

/**
 * This is a wrapper for an a0_2 url.
 */
public class HttpUrlImpl implements BodyProvider {

  /**
   * equals and hashCode both depend only on this field, so it must not change while the object is
   * a hash key.
   */
  public a0_2 url;

  public HttpUrlImpl(a0_2 url) {
    this.url = url;
  }

  public a0_2 getRequestBody() {
    return url;
  }

  public boolean equals(Object other) {
    // Equal to any BodyProvider whose getRequestBody equals this url, not only to another
    // HttpUrlImpl.
    return other instanceof BodyProvider && url.equals(((BodyProvider) other).getRequestBody());
  }

  public int hashCode() {
    return url.hashCode();
  }

  public String toString() {
    return url.j;
  }

  static public class Builder implements UrlBuilder {

    public a0_2.a_2 urlBuilder;

    public Builder(a0_2.a_2 builder) {
      this.urlBuilder = builder;
    }

    public Builder() {
      this.urlBuilder = new a0_2.a_2();
    }

    @Override
    public BodyProvider build() {
      return new HttpUrlImpl(urlBuilder.e());
    }

    @Override
    public UrlBuilder parse(String url) {
      // The returned builder is new, and this builder's own state is left unchanged.
      a0_2 existing = a0_2.j(url);
      Builder answer = new Builder();
      // Copy the encoded parts of the parsed url
      answer.urlBuilder.q(existing.b);
      String username = existing.f();
      a0_2.b_2 companion = a0_2.l;
      // The username and password are encoded with the same character set and flags.
      answer.urlBuilder.b = a0_2.b_2.a(companion, username, 0, 0, " \"':;<=>@[]^`{}|/\\?#", true,
          false, false, false, null, 243);
      String password = existing.b();
      answer.urlBuilder.c = a0_2.b_2.a(companion, password, 0, 0, " \"':;<=>@[]^`{}|/\\?#", true,
          false, false, false, null, 243);
      answer.urlBuilder.j(existing.e);
      answer.urlBuilder.m(existing.f);

      List<String> segments = existing.d();
      for (String v : segments) {
        answer.urlBuilder.n(v, 0, v.length(), false, true);
      }

      answer.urlBuilder.h(existing.e());
      String fragment = existing.a();
      answer.urlBuilder.h = fragment != null
          ? a0_2.b_2.a(a0_2.l, fragment, 0, 0, "", true, false, false, true, null, 179) : null;
      return answer;
    }
  }
}
