package com.iqiyi.sdk.cloud.upload.http.entity;

/** Told how many bytes of a request body have been written, of how many. */
public interface ProgressResponseListener {

    void onResponseProgress(long bytes, long totalBytes, boolean done);
}
