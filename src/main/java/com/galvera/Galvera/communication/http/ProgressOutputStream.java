package com.galvera.Galvera.communication.http;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Helper class to delegate to output stream used in a progress entity, with appropriate callback
 * notifications
 * 
 */
final class ProgressOutputStream extends OutputStream {
  /**
   * Running total since this stream was created, never reset; onProgress receives this total, not
   * the size of the last write.
   */
  private long bytesWritten;
  private OutputStream delegate;
  final ProgressEntity entity;

  private HttpCallback listener;

  /**
   * Wraps around the given delegate to provide progress hooks around the write operations.
   * 
   * @param entity
   *            The ProgressEntity that owns this stream.
   * @param delegate
   *            Output stream writer to delegate operations to.
   * @param listener
   *            Listener to fire progress callbacks to.
   */
  public ProgressOutputStream(final ProgressEntity entity, final OutputStream delegate,
          final HttpCallback listener) {
    super();

    this.entity = entity;
    this.delegate = delegate;
    this.listener = listener;
  }

  @Override
  public final void close() throws IOException {
    this.delegate.close();
  }

  @Override
  public final void flush() throws IOException {
    this.delegate.flush();
  }

  @Override
  public final void write(final int oneByte) throws IOException {
    this.delegate.write(oneByte);
    bytesWritten += 1;
    // One callback per write call, so single-byte writes produce a callback per byte.
    notifyProgress();
  }

  @Override
  public final void write(final byte[] buffer) throws IOException {
    this.delegate.write(buffer);
    bytesWritten += buffer.length;
    notifyProgress();
  }

  @Override
  public final void write(final byte[] buffer, final int offset, final int count)
          throws IOException {
    this.delegate.write(buffer, offset, count);
    // Adds count, not buffer.length: writing 10 bytes from a 4096-byte buffer adds 10.
    bytesWritten += count;
    notifyProgress();
  }

  /**
   * notify progress handlers that progress has been made
   */
  private void notifyProgress() {
    // Runs on the thread doing the write, the AsyncTask background thread, not the main thread. A
    // null listener just skips reporting.
    if (listener != null) {
      listener.onProgress(this.bytesWritten);
    }
  }
}
