package net.misarex;

import du.e0_2;

import app.http.HttpContent;

/**
 * Declares no methods, so HttpContent has none left to implement.
 */
public class ResponseBodyAdapter implements HttpContent {
  public final e0_2 source;

  public ResponseBodyAdapter(e0_2 source) {
    this.source = source;
  }

}
