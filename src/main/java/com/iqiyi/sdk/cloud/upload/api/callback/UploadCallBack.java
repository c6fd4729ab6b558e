package com.iqiyi.sdk.cloud.upload.api.callback;

import com.iqiyi.sdk.cloud.upload.api.entity.UploadData;
import com.iqiyi.sdk.cloud.upload.api.entity.UploadResult;

/** Told how an upload goes: its progress in percent, its result or its failure. */
public interface UploadCallBack {

    void onProgress(int progress);

    void onSuccess(UploadData uploadData, UploadResult result);

    void onFail(int errorCode, String errorMessage);
}
