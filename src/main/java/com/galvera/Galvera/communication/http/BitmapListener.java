package com.galvera.Galvera.communication.http;

/**
 * 
 * Callback interface used when wanting to request a file from an url which is a bitmap
 * 
 */
public interface BitmapListener extends HttpCallback {
}
