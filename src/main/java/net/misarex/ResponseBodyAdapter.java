package net.misarex;

import okhttp3.OkHttpClient;

import app.http.HttpContent;

/**
 * Declares no methods, so HttpContent has none left to implement.
 */
public class ResponseBodyAdapter implements HttpContent {
  public final OkHttpClient client;

  public ResponseBodyAdapter(OkHttpClient client) {
    this.client = client;
  }

}
