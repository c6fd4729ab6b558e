package com.iqiyi.sdk.cloud.upload.http.entity;

/** The answer of an upload request: its code ("A00000" on success) and its data. */
public class HttpResult {
    public String code;
    public Object data;
}
