package net.misarex;

import okio.BufferedSource;

public class SourceWrapper {

  public final Object source;

  public SourceWrapper(BufferedSource source) {
    // Only a BufferedSource can be passed in, although the field is typed Object.
    this.source = source;
  }
}
