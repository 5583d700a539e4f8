package net.misarex;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;

import okio.BufferedSink;

/**
 * Passes contentLength(), contentType() and writing through to the delegate, while ProgressRequestBody adds progress
 * reporting.
 */
public class WrappedRequestBody extends ProgressRequestBody {

  public final RequestBody delegate;

  public WrappedRequestBody(RequestBody delegate) {
    this.delegate = delegate;
  }

  @Override
  public long contentLength() throws IOException {
    return delegate.contentLength();
  }

  @Override
  public MediaType contentType() {
    return delegate.contentType();
  }

  @Override
  public void writeBody(BufferedSink bufferedSink) throws IOException {
    delegate.writeTo(bufferedSink);
  }
}
