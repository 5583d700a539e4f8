package net.misarex;

import okhttp3.RequestBody;

import app.http.ProgressReporter;

/**
 * A mechanism to communicate progress to a downstream listener. On the upstream, this is hooked up
 * to a ProgressSink.
 */
public class ProgressState implements ProgressReporter, ProgressSink.Listener {

  /**
   * The original RequestBody
   */
  public final RequestBody body;

  /**
   * The status listener to update with progress.
   */
  public ProgressReporter.Listener listener;

  /**
   * Only grows across writes. Nothing in this class resets it.
   */
  public long bytesWritten;

  public ProgressState(RequestBody body) {
    // listener starts null, and ProgressSink reports nothing until it is set.
    this.body = body;
  }
}
