package com.iqiyi.webcontainer.dependent;

/**
 * Takes over the web panel's downloads: when set, a download the page starts is handed here
 * instead of the panel's own download handling.
 */
public interface DownloadListenerDelegate {
    void interceptDownloadListener(String url, String userAgent, String contentDisposition, String mimeType,
                                   long contentLength);
}
