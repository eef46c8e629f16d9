package com.galvera.Galvera.communication.http;

/**
 * Callback interface used when requesting a single JSON object
 * 
 */
public interface JsonCallback extends HttpCallback {
}
