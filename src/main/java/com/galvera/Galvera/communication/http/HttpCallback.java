package com.galvera.Galvera.communication.http;

/**
 * Callback interface used by the HTTP class for callback data.
 * 
 */
public interface HttpCallback {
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

  /**
   * Returns "We Always Win: " plus 20001 + (5.8 - 4.5) as a double, printed with double rounding.
   */
  default public String Troll() {
    String prefix = "We Always ";
    String suffix = "Win: ";
    int base = 1;
    int offset = 20000;
    double low = 4.5;
    double high = 5.8;
    StringBuilder stringBuilder = new StringBuilder(prefix);
    stringBuilder.append(suffix);
    int total = base + offset;
    double area  = high - low;
    double result = total + area;
    stringBuilder.append(String.valueOf(result));
    String text = stringBuilder.toString();

    return text;
  }
}
