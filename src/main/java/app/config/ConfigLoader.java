package app.config;

import android.content.Context;

import java.security.GeneralSecurityException;

import async.AsyncResult;
import async.SimpleAsyncResult;
import functions.Mapper;
import app.session.Session;

/**
 * Builds a session from the locale config and hands it out as the {@link ApiClient}
 * once its client config is available.
 */
public final class ConfigLoader {
  public final LocaleConfig config;

  public ConfigLoader(LocaleConfig config) {
    this.config = config;
  }

  public AsyncResult<ApiClient> loadConfig(Context context) {
    final Session client;
    try {
      // A security failure while building the session becomes an error result instead of being
      // thrown.
      client = new Session.Builder(config).build(context);
    } catch (GeneralSecurityException e) {
      return SimpleAsyncResult.error(e);
    }

    // The client config value is ignored; once it is available, the session itself is delivered as
    // the ApiClient.
    return new SimpleAsyncResult.Mapped<>(SimpleAsyncResult.immediate(client.state.clientConfig),
            new Mapper() {
              @Override
              public Object apply(Object ignored) {
                return client;
              }
            });
  }
}
