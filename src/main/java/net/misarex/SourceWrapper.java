package net.misarex;

import du.j_2;

public class SourceWrapper {

  public final Object source;

  public SourceWrapper(j_2 source) {
    // Only a j_2 can be passed in, although the field is typed Object.
    this.source = source;
  }
}
