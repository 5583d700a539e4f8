package net.misarex;

import okhttp3.ResponseBody;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;

public class BodyReader implements Closeable {

  public final ResponseBody body;

  public BodyReader(ResponseBody body) {
    this.body = body;
  }

  public Reader getReader() {
    return body.charStream();
  }

  public String readString() throws IOException {
    return body.string();
  }

  @Override
  public void close() {
    // Closes the shared body, so other readers of the same body are affected too.
    body.close();
  }
}
