package net.misarex;

import java.io.IOException;

import app.upload.ProgressForwarder;
import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

/**
 * A wrapper for a Sink that notifies on write of some number of bytes.
 */
public class ProgressSink extends ForwardingSink {

  /**
   * We collect the current state of the original request here.
   */
  public final Listener state;

  public ProgressSink(Sink sink, Listener listener) {
    super(sink);
    state = listener;
  }

  @Override
  public void write(Buffer source, long byteCount) throws IOException {
    // Bytes are counted only after the delegate write returns, so a failed write is not counted.
    super.write(source, byteCount);
    // Throws ClassCastException unless the Listener is a ProgressState and its listener is a
    // ProgressForwarder.
    ProgressState state = (ProgressState) this.state;
    state.bytesWritten += byteCount;
    if (state.listener != null) {
      // For example, 512 of 2048 gives 0.25. With a length of zero, float division gives infinity
      // or NaN and does not throw.
      long length = state.body.contentLength();
      ((ProgressForwarder) state.listener).target.onProgress((float) state.bytesWritten / length);
    }
  }

  /**
   * Marker for the state that receives the write progress.
   */
  public interface Listener {

  }
}
