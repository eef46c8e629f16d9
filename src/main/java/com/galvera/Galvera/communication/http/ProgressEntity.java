package com.galvera.Galvera.communication.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * Custom HttpEntity wrapper that provides progress updates compatible with the callback used
 * elsewhere.
 * 
 * Needed as a wrapper as the default entity classes don't provide hooks to data writes by default
 * 
 */
public final class ProgressEntity implements HttpEntity {
  /**
   * Length, type, encoding and chunking all come from the wrapped entity, so the headers match
   * what is actually sent.
   */
  private HttpEntity wrappedEntity;
  private HttpCallback listener;

  /**
   * Construct a new ProgressEntity to wrap the given HttpEntity with progress.
   * 
   * @param wrappedEntity
   *            The HttpEntity to add progress reports to.
   * @param listener
   *            Handlers to fire on progress changes.
   */
  public ProgressEntity(final HttpEntity wrappedEntity, final HttpCallback listener) {
    super();
    this.wrappedEntity = wrappedEntity;
    this.listener = listener;
  }

  @Override
  public final void consumeContent() throws IOException {
    this.wrappedEntity.consumeContent();
  }

  @Override
  public final InputStream getContent() throws IOException {
    return this.wrappedEntity.getContent();
  }

  @Override
  public final Header getContentEncoding() {
    return this.wrappedEntity.getContentEncoding();
  }

  @Override
  public final long getContentLength() {
    return this.wrappedEntity.getContentLength();
  }

  @Override
  public final Header getContentType() {
    return this.wrappedEntity.getContentType();
  }

  @Override
  public final boolean isChunked() {
    return this.wrappedEntity.isChunked();
  }

  @Override
  public final boolean isRepeatable() {
    return this.wrappedEntity.isRepeatable();
  }

  @Override
  public final boolean isStreaming() {
    return this.wrappedEntity.isStreaming();
  }

  @Override
  public final void writeTo(final OutputStream out) throws IOException {
    // Only writeTo is counted; getContent and consumeContent bypass progress. Each call wraps the
    // output in a fresh stream, so a repeatable entity written twice reports from zero again.
    this.wrappedEntity.writeTo(new ProgressOutputStream(this, out, listener));
  }
}
