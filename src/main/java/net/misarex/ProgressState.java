package net.misarex;

import du.j0_2;

import app.http.ProgressReporter;

/**
 * A mechanism to communicate progress to a downstream listener. On the upstream, this is hooked up
 * to a ProgressSink.
 */
public class ProgressState implements ProgressReporter, ProgressSink.Listener {

  /**
   * The original RequestBody
   */
  public final j0_2 body;

  /**
   * The status listener to update with progress.
   */
  public ProgressReporter.Listener listener;

  /**
   * Only grows across writes. Nothing in this class resets it.
   */
  public long bytesWritten;

  public ProgressState(j0_2 body) {
    // listener starts null, and ProgressSink reports nothing until it is set.
    this.body = body;
  }
}
