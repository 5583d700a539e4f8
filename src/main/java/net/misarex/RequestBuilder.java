package net.misarex;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.nio.charset.StandardCharsets;

import app.http.RequestBodyBuilder;

public class RequestBuilder implements RequestBodyBuilder {

  public MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();

  @Override
  public RequestBodyBuilder addFormDataPart(String name, String value) {
    // The byte length is taken once and used both for the range check and for the part body.
    byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
    int length = bytes.length;
    okhttp3.internal.Util.checkOffsetAndCount(bytes.length, 0, length);
    // Add the value as a part without a file name
    multipartBuilder.addPart(MultipartBody.Part.createFormData(name, null, RequestBody.create(bytes, null, 0, length)));
    return this;
  }

}
