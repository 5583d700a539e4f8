/*
 * A shared Handler.Callback that returns false for every message, so the Handler falls back to its
 * own handleMessage.
 */
package app.listeners;

import android.os.Handler;
import android.os.Message;

public final class NoOpHandlerCallback implements Handler.Callback {
  public static final NoOpHandlerCallback instance = new NoOpHandlerCallback();

  @Override
  public final boolean handleMessage(Message message) {
    return false;
  }
}
