package com.galvera.Galvera.communication.http;

/**
 * Callback interface used by the HTTP class for callback data.
 * 
 */
public interface RequestCallback2 {
  /**
   * Called when the request is completed successfully.
   * 
   * @param response
   */
  void onSuccess(Object response);

  /**
   * Called when bytes of the request body have been written.
   * 
   * @param progress
   *            Number of bytes written so far.
   */
  void onProgress(long progress);

  /**
   * Called if the operation encounters an error.
   * 
   * @param exception
   *            The error that occurred.
   */
  void onError(Exception exception);
}
