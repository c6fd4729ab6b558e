package org.velreren.video.module.download.eventbus;

/**
 * The download counter the my page shows (IDownloadApi.getDisplayInfoForMyMain). The download module
 * answers null for it and no caller reads one, so it carries no fields yet.
 */
public class DownloadCounterMessage {
}
