package net.misarex;

import du.c0_2;
import du.j0_2;

import java.io.IOException;

import su.h_2;

/**
 * Passes a(), b() and writing through to the delegate, while ProgressRequestBody adds progress
 * reporting.
 */
public class WrappedRequestBody extends ProgressRequestBody {

  public final j0_2 delegate;

  public WrappedRequestBody(j0_2 delegate) {
    this.delegate = delegate;
  }

  @Override
  public long a() throws IOException {
    return delegate.a();
  }

  @Override
  public c0_2 b() {
    return delegate.b();
  }

  @Override
  public void writeBody(h_2 bufferedSink) throws IOException {
    delegate.e(bufferedSink);
  }
}
