package net.misarex;

import du.d0_2;
import du.j0_2$a_2$a;

import app.http.RequestBodyBuilder;

public class RequestBuilder implements RequestBodyBuilder {

  public d0_2.a_2 headersBuilder = new d0_2.a_2();

  @Override
  public RequestBodyBuilder addHeader(String name, String value) {
    // The byte length is taken once and used both for the range check and for the part body.
    byte[] bytes = value.getBytes(et.a_2.b);
    int length = bytes.length;
    eu.c_2.c(bytes.length, 0, length);
    // Add the value as a part without a file name
    headersBuilder.b(d0_2.c_2.a_2.b(name, null, new j0_2$a_2$a(bytes, null, length, 0)));
    return this;
  }

}
