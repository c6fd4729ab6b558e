package com.iqiyi.bundle.download;

/**
 * The state of the bundle downloader; a new manager starts in NONE.
 */
public enum DownloaderState {
    NONE
}
