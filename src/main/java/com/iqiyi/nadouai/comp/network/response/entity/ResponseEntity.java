package com.iqiyi.nadouai.comp.network.response.entity;

/**
 * Envelope of a server response as the parsers decode it: the status code, the server's message,
 * the timestamp and the payload (parsed data or the raw data string).
 */
public class ResponseEntity<T> {
    private String code;
    private String message;
    private long timestamp;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /** The server marks success with code A00000; a missing code is a failure. */
    public boolean isSuccess() {
        return "A00000".equals(code);
    }
}
