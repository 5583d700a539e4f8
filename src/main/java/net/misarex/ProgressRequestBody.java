package net.misarex;

import du.j0_2;

import java.io.IOException;

import su.h_2;
import su.r_2;
import su.v_2;

/**
 * This is an overrideable replacement for {@link j0_2}.
 */
public abstract class ProgressRequestBody extends j0_2 {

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
  public void e(h_2 sink) throws IOException {
    // Subclasses implement writeBody, not e, so that the progress wrapping always applies.
    if (listener == null) {
      writeBody(sink);
    } else {
      h_2 progressSink = r_2.a(new ProgressSink(sink, listener));
      // Flushing pushes anything still held by the wrapper through ProgressSink before e returns.
      writeBody(progressSink);
      ((v_2) progressSink).flush();
    }
  }

  public abstract void writeBody(h_2 sink) throws IOException;
}
