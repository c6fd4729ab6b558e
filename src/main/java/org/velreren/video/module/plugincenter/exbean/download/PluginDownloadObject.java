package org.velreren.video.module.plugincenter.exbean.download;

import java.io.Serializable;

/**
 * The download state of a plugin's file, kept on its OnLineInstance (stored there under the
 * "mFileDownloadStatus.*" keys) and handed on with each download state switch.
 */
public class PluginDownloadObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String downloadPath;
    public int reason;
    public int currentStatus;
    public long downloadedBytes;
    public long totalSizeBytes;
    public String originalUrl;
    public String downloadUrl;
    public String errorCode;

    /**
     * The failure's code text, "" when there is none; OnLineInstance reads the error number from
     * it.
     */
    public String getErrorReason() {
        return errorCode == null ? "" : errorCode;
    }
}
