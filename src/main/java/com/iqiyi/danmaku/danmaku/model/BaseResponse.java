package com.iqiyi.danmaku.danmaku.model;

/**
 * Reply of a danmaku server request: code ("A00000" on success), msg and the typed data.
 */
public class BaseResponse<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public void setMessage(String message) {
        this.msg = message;
    }

    public T getData() {
        return data;
    }
}
