/*
 * Mutable holder for one upload's settings: target url, body bytes, content type, method,
 * boundary, timeouts, listener and extra fields. Unset fields keep Java defaults (null, 0, false).
 */
package app.network;

import java.util.HashMap;

/**
 * Configuration for upload operations.
 */
public final class UploadConfig {

    public String url;
    public byte[] data;
    public String contentType;
    public String method;

    public boolean async;
    public String boundary;
    public UploadListener listener;

    public int readTimeout;
    public int connectTimeout;

    public HashMap<String, String> extraFields;
    public int[] extraInts;

}
