package com.galvera.Galvera.communication.http;

/**
 * Defined Http methods
 * 
 */
public enum HttpMethod {
  /**
   * Only these four map to request classes in ApiClient.createRequest.
   */
  GET, POST, PUT, DELETE;
}
