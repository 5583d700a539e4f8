package net.misarex;

import okhttp3.OkHttpClient;

import app.http.HttpClient;

/**
 * Declares no methods, so HttpClient has none left to implement.
 */
public class OkHttpClientWrapper implements HttpClient {
  public final OkHttpClient client;

  public OkHttpClientWrapper(OkHttpClient client) {
    this.client = client;
  }

}
