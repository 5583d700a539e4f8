package net.misarex;

import du.l0_2;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;

public class BodyReader implements Closeable {

  public final l0_2 source;

  public BodyReader(l0_2 source) {
    this.source = source;
  }

  public Reader getReader() {
    return source.b();
  }

  public String readString() throws IOException {
    return source.l();
  }

  @Override
  public void close() {
    // Closes the shared source, so other readers of the same body are affected too.
    source.close();
  }
}
