package net.misarex;

import okhttp3.RequestBody;

import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;

/**
 * This is an overrideable replacement for {@link RequestBody}.
 */
public abstract class ProgressRequestBody extends RequestBody {

  /**
   * When null, the body is written directly with no progress tracking.
   */
  public ProgressSink.Listener listener;

  /**
   * Wrap the normal write to a sink with a progress sink.
   *
   * @param sink The sink to write to.
   * @throws IOException if writing fails
   */
  @Override
  public void writeTo(BufferedSink sink) throws IOException {
    // Subclasses implement writeBody, not writeTo, so that the progress wrapping always applies.
    if (listener == null) {
      writeBody(sink);
    } else {
      BufferedSink progressSink = Okio.buffer(new ProgressSink(sink, listener));
      // Flushing pushes anything still held by the wrapper through ProgressSink before writeTo returns.
      writeBody(progressSink);
      progressSink.flush();
    }
  }

  public abstract void writeBody(BufferedSink sink) throws IOException;
}
