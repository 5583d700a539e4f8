package net.misarex;

import okhttp3.ResponseBody;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;

public class BodyReader implements Closeable {

  public final ResponseBody source;

  public BodyReader(ResponseBody source) {
    this.source = source;
  }

  public Reader getReader() {
    return source.charStream();
  }

  public String readString() throws IOException {
    return source.string();
  }

  @Override
  public void close() {
    // Closes the shared source, so other readers of the same body are affected too.
    source.close();
  }
}
