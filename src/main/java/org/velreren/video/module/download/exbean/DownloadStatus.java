package org.velreren.video.module.download.exbean;

/**
 * State of a download task. The ordinal is what download records and cfg files store, so new
 * states go at the end.
 */
public enum DownloadStatus {
    DEFAULT,
    WAITING,
    DOWNLOADING,
    PAUSING,
    FINISHED,
    FAILED,
    STARTING
}
