package org.velreren.video.module.api.download;

/**
 * Told whether binding the download service succeeded.
 */
public interface BindCallback {
    void bindSuccess();

    void bindFail(String failReason);
}
