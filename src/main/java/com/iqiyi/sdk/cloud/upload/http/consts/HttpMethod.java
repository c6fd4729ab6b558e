package com.iqiyi.sdk.cloud.upload.http.consts;

/** The HTTP methods the upload requests use. */
public enum HttpMethod {
    GET,
    POST
}
