package com.velreren.net.adapter;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Why a request failed, with what is known of the response (status, headers, body) and of the
 * network (error number, time spent).
 */
public class HttpAdapterException extends Exception {
    public int statusCode;
    public byte[] data;
    public InputStream content;
    public long contentLength;
    public String stringContent;
    public String finalUrl;
    public Map<String, String> headers;
    public Map<String, List<String>> multiHeaders;
    public String httpVersion;
    public String protocolType;
    public boolean notModified;
    /** The cause as text; empty when there is none. */
    public String cause = "";
    public int errno;
    public long networkTimeMs;

    public HttpAdapterException(String message) {
        super(message);
    }
}
